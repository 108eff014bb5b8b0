/*
 * Builds and drives the view of one slot: createView stacks the content, then a cover that takes
 * taps until the slot is active, and setActive shows or hides that cover. Subclasses fill in the
 * content and the lifecycle hooks, and the base leaves them empty. createView must run before
 * setActive or setConsoleThemeColor, because both touch views that it makes.
 */
package com.ss.arison.plugins

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ss.aris.open.console.impl.DeviceConsole
import com.ss.arison.BaseConsoleLauncher
import com.ss.common.Logger

/**
 * A plug-in slot. This base is the empty slot: it holds nothing and stays inactive. An inactive
 * plug-in is covered; a tap on the cover activates it, then runs the unlock action.
 */
open class Plugin(val slot: Int, val id: Int, protected val activity: Activity, protected val container: ViewGroup) {

    private lateinit var frame: FrameLayout
    private lateinit var cover: View
    private var unlockAction: (() -> Unit)? = null

    var isActive = false
        private set

    open fun initialize() {}

    /** The slot's view, its frame in the style of the console, in the console's typeface. */
    fun createView(consoleStyle: Int): View {
        frame = FrameLayout(activity)
        frame.setBackgroundColor(BaseConsoleLauncher.styleBackground(consoleStyle))
        createContent()?.let { frame.addView(it) }
        // The typeface goes on after the content, so a subclass can style the views that
        // createContent just made. The activity must be a DeviceConsole, or the cast throws.
        applyTypeface((activity as DeviceConsole).typeface)
        cover = View(activity)
        cover.setBackgroundColor(0x66000000)
        cover.setOnClickListener { unlock() }
        // The cover is added last, so it lies above the content and takes its taps.
        frame.addView(cover, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Applies the state held before the view existed, now that cover is set.
        setActive(isActive)
        return frame
    }

    protected open fun createContent(): View? = null

    /** Runs the plug-in's start, then calls then. */
    open fun runThen(then: () -> Unit) = then()

    open fun setActive(active: Boolean) {
        isActive = active
        cover.visibility = if (active) View.GONE else View.VISIBLE
    }

    fun setUnlockAction(key: String, action: () -> Unit) {
        Logger.d("Plugin", "unlock action of slot $slot: $key")
        unlockAction = action
    }

    private fun unlock() {
        // Empty slots, which PluginFactory gives the id -1, never activate.
        if (id == -1) return
        setActive(true)
        unlockAction?.invoke()
    }

    open fun pause() {}

    open fun resume() {}

    open fun destroy() {}

    open fun setThemeColor(color: Int) {}

    open fun setConsoleThemeColor(bgColor: Int, textColor: Int) {
        frame.setBackgroundColor(bgColor)
    }

    open fun applyTypeface(typeface: Typeface) {}
}
