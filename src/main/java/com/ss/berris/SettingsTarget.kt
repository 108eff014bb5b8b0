/*
 * Packs the launcher's full class name and a package name into a Bundle. ConfigurationFragment
 * reads the class name back and shows its simple name.
 */
package com.ss.berris

import android.app.Activity
import android.content.Context
import android.os.Bundle

/** The bundle that tells the settings screen which launcher it configures. */
class SettingsTarget {

    fun create(context: Context, launcher: Activity, packageName: String): Bundle = Bundle().apply {
        putString(LAUNCHER, launcher.javaClass.name)
        putString(PACKAGE, packageName)
    }

    companion object {
        const val LAUNCHER = "target_launcher"
        const val PACKAGE = "target_package"
    }
}
