/*
 * Carries the list of plug-in ids that an event delivers; the list may be null.
 */
package com.ss.arison.multiple

/** The plug-ins to show, slot by slot; a third id goes to the extra slot. */
class PluginsChangedEvent(private val ids: List<Int>?) {
    fun pluginIds(): List<Int>? = ids
}
