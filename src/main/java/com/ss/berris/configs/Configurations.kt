/*
 * Wraps one preferences file. Typed getters fall back to resource defaults or fixed values.
 * Prefixed keys ("used_", "times_", "last_", "swipe_") keep the records kept per key apart from
 * the plain settings.
 */
package com.ss.berris.configs

import android.content.Context
import com.ss.arison.FlagResources
import com.ss.arison.IntegerResources

/** The launcher's settings, with the defaults from the resources. */
class Configurations(context: Context) {

    private val res = context.resources
    private val prefs = context.getSharedPreferences("configurations", Context.MODE_PRIVATE)

    /**
     * Also returns the default when a null is read.
     */
    fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default

    fun set(key: String, value: String) = prefs.edit().putString(key, value).apply()

    /** True the first time it is asked for the key. */
    fun isFirstTimeUsing(key: String): Boolean {
        // The flag is written on the first call, so the answer is used up: a second call with the
        // same key returns false.
        val first = !prefs.getBoolean("used_$key", false)
        if (first) prefs.edit().putBoolean("used_$key", true).apply()
        return first
    }

    /**
     * Shares the records of isFirstTimeUsing, so a call to either one with a given key uses up the
     * other's first time.
     */
    fun isFirstTimeWith(key: String): Boolean = isFirstTimeUsing(key)

    fun getCampaignDisplayTimes(key: String): Int = prefs.getInt("times_$key", 0)

    /** Records a display of the campaign, or sets its count. */
    fun updateCampaignLastDisplayTime(key: String, times: Int = getCampaignDisplayTimes(key) + 1) =
        prefs.edit().putInt("times_$key", times).putLong("last_$key", System.currentTimeMillis()).apply()

    val iconPack: String
        get() = prefs.getString("icon_pack", "") ?: ""

    fun getTextColor(default: Int): Int = prefs.getInt("text_color", default)

    fun getResultView(): Int = prefs.getInt("result_view", res.getInteger(IntegerResources.df_result_view))

    fun getConsoleStyle(): Int = prefs.getInt("console_style", res.getInteger(IntegerResources.df_consoleStyle))

    fun setConsoleStyle(style: Int) = prefs.edit().putInt("console_style", style).apply()

    fun showPlugins(): Boolean = prefs.getBoolean("show_plugins", res.getBoolean(FlagResources.df_showPlugins))

    fun setShowPlugins(show: Boolean) = prefs.edit().putBoolean("show_plugins", show).apply()

    /** The console font's asset path; empty for the system's monospace. */
    var font: String
        get() = prefs.getString("font", "") ?: ""
        set(value) = prefs.edit().putString("font", value).apply()

    var instantRun: Boolean
        get() = prefs.getBoolean("instant_run", false)
        set(value) = prefs.edit().putBoolean("instant_run", value).apply()

    /**
     * Swipes stay on unless false was stored for that key.
     */
    fun isSwipeEnabled(key: String): Boolean = prefs.getBoolean("swipe_$key", true)
}
