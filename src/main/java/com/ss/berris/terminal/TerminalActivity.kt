/*
 * Hosts a fragment chosen by name. A numeric name is resolved to one of three fragment classes,
 * and each pause and resume is reported to ActivityTracker. The launch helper starts this activity
 * through FragmentHostActivity.start.
 */
package com.ss.berris.terminal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ss.berris.configs.ConfigurationFragment
import com.ss.berris.configs.instantrun.InstantRunConfigFragment
import com.ss.berris.themes.ThemeStore2Fragment
import com.ss.berris.tracking.ActivityTracker
import com.ss.common.activities.FragmentHostActivity

open class TerminalActivity : FragmentHostActivity() {

    // A numeric fragment name selects one of the built-in fragments
    override fun getFragmentName(intent: Intent?): String {
        var superResult = super.getFragmentName(intent)
        return try {
            // A non-numeric name makes toInt throw, and the catch returns it unchanged, so full
            // class names pass straight through. A number other than 1, 2 or 3 becomes an empty
            // name.
            when (superResult.toInt()) {
                1 -> superResult = ConfigurationFragment::class.java.name
                2 -> superResult = ThemeStore2Fragment::class.java.name
                3 -> superResult = InstantRunConfigFragment::class.java.name
                else -> superResult = ""
            }
            superResult
        } catch (e: Exception) {
            superResult
        }
    }


    override fun onPause() {
        super.onPause()
        // super.onPause runs before the tracker is told.
        ActivityTracker.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        // super.onResume runs before the tracker is told.
        ActivityTracker.onResume(this)
    }
    companion object Launcher {
        fun launch(context: Context, cls: Class<out Fragment>, bundle: Bundle, resultCode: Int){
            // Always hosts the fragment in TerminalActivity itself, passing the bundle and
            // resultCode on to FragmentHostActivity.start.
            FragmentHostActivity.start(context, TerminalActivity::class.java, cls, bundle, resultCode)
        }
    }
}
