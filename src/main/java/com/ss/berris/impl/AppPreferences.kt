/*
 * Reads two records from its own preferences file. premium stays false, and the profile stays
 * empty, until something stores them.
 */
package com.ss.berris.impl

import android.content.Context

/**
 * The app's own records: whether the user has paid (nothing in this program sells, so it stays
 * unpaid) and the profile the build runs under.
 */
class AppPreferences(context: Context) {

    private val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun isPremium(): Boolean = prefs.getBoolean("premium", false)

    fun getProfile(): String = prefs.getString("profile", "") ?: ""
}
