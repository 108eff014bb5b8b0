package com.ss.arison.events

/** The plug-ins were turned on or off in the settings. */
class PluginsEnableEvent(val isEnabled: Boolean)
