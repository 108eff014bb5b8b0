package com.ss.arison.events

/** The console style was changed in the settings. */
class ConsoleStyleEvent
