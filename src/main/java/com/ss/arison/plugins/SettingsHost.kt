/*
 * The contract through which plug-ins read and store settings and swap the plug-in of a slot.
 */
package com.ss.arison.plugins

/** Keeps the plug-ins' settings and which plug-in each slot holds. */
interface SettingsHost {
    fun getSetting(key: String): String?

    fun putSetting(key: String, value: String)

    /** Puts the plug-in with this id in the 1-based slot index. */
    fun replacePlugin(index: Int, id: Int)
}
