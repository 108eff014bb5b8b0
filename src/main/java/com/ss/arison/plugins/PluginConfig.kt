/*
 * Reads and writes one preferences file. It holds the plug-in id of each slot under the keys
 * "slot0" to "slot4", and the plug-ins' settings under a "setting_" prefix that keeps them apart
 * from the slot keys.
 */
package com.ss.arison.plugins

import android.content.Context
import com.ss.arison.IntegerResources

/** The plug-in id saved for each slot, and the plug-ins' settings, kept across restarts. */
class PluginConfig(private val context: Context) {

    private val prefs = context.getSharedPreferences("plugins", Context.MODE_PRIVATE)

    private val defaults = intArrayOf(
        IntegerResources.slot0_default_id, IntegerResources.slot1_default_id, IntegerResources.slot2_default_id,
        IntegerResources.slot3_default_id, IntegerResources.slot4_default_id
    )

    /**
     * The default is looked up before the read, so a slot outside 0 to 4 throws even when an id is
     * stored for it.
     */
    fun getPluginAt(slot: Int): Int = prefs.getInt("slot$slot", context.resources.getInteger(defaults[slot]))

    fun setPluginAt(slot: Int, id: Int) = prefs.edit().putInt("slot$slot", id).apply()

    fun getSetting(key: String): String? = prefs.getString("setting_$key", null)

    fun putSetting(key: String, value: String) = prefs.edit().putString("setting_$key", value).apply()
}
