/*
 * Gives the base dock launcher the activity_dock layout and applies a new console font through the
 * console helper.
 */
package com.ss.arison.a3is

import android.graphics.Typeface
import com.ss.arison.R

/** The dock launcher: its layout, and the console font applied when it changes. */
class DockLauncher : BaseDockLauncher() {

    override fun getLayoutId(): Int = R.layout.activity_dock

    override fun applyTypeface(typeface: Typeface) = mConsoleHelper.setTypeface(typeface)
}
