/*
 * Checks and changes which app the system uses as home, both through the home intent of
 * ACTION_MAIN with CATEGORY_HOME.
 */
package com.ss.berris.home

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings

/** The system's choice of home app. */
class HomeSettings(private val context: Context) {

    /** 1 once this app is the default home, else 0. */
    fun checkResult(): Int {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        // Only the default match counts, and a null result gives 0.
        val info = context.packageManager.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY)
        return if (info?.activityInfo?.packageName == context.packageName) 1 else 0
    }

    /**
     * Opens the system's home settings and returns -1, as a hint on what to pick should follow;
     * without that screen, opens the system's chooser of home apps and returns 0.
     */
    fun launch(): Int = try {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
        context.startActivity(Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        -1
    } catch (e: ActivityNotFoundException) {
        // Only a missing settings screen is caught. The chooser lists every home app and has no
        // title.
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        context.startActivity(Intent.createChooser(home, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        0
    }
}
