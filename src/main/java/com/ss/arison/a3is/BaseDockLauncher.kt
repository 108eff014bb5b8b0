/*
 * Provides a dock-mode launcher base that finds the dock views once the content view is set and
 * shows or hides the keyboard and `bp` from resource flags. The landscape flag is read in
 * `onInitCreate`, so `onContentViewSet` sees the default portrait value if it runs first. When the
 * input method hides or shows, the result display switches away and back. App add and remove
 * events post a delayed result refresh.
 */
package com.ss.arison.a3is

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.arison.BaseAppDrawerLauncher
import com.ss.arison.FlagResources
import com.ss.arison.IdRes
import com.ss.arison.events.FontChangeEvent
import indi.shinado.piping.pipes.impl.manage.OnAppAddEvent
import indi.shinado.piping.pipes.impl.manage.OnAppRemoveEvent
import org.greenrobot.eventbus.Subscribe

abstract class BaseDockLauncher : BaseAppDrawerLauncher() {

    /**
     * Defaults to false until `onInitCreate` reads the landscape flag.
     */
    private var isLandscape: Boolean = false

    /**
     * Set only when hiding the input method switched the result display, so showing it again
     * restores the configured display once and never overrides a display nothing here changed.
     */
    private var resultHiddenByIme = false

    lateinit var selectionsList: RecyclerView
    lateinit var dropHereView: TextView

    lateinit var bp: View
    lateinit var keyboard: View

    override fun isDockMode(): Boolean {
        return true
    }

    /**
     * Each app add or remove posts its own refresh 100 ms later, which resets the console helper
     * before restarting the pipe manager; the log line runs at once, before the refresh.
     */
    private fun scheduleResultRefresh() {
        mainHandler().postDelayed({
            mConsoleHelper.reset()
            pipeManager.start()
        }, 100)

        log("refreshResultDisplay")
    }

    override fun goodToGo() {
        // A subclass that returns true here must later call `startAfterCheck` itself, or the base
        // `goodToGo` never runs.
        if (shouldDeferGoodToGo()) {
            return
        }
        startAfterCheck()
    }

    open fun startAfterCheck() {
        super.goodToGo()
    }

    open fun shouldDeferGoodToGo(): Boolean = false

    override fun onAppAddEvent(event: OnAppAddEvent?) {
        super.onAppAddEvent(event)
        scheduleResultRefresh()
    }

    override fun onAppRemoveEvent(event: OnAppRemoveEvent?) {
        super.onAppRemoveEvent(event)
        scheduleResultRefresh()
    }

    override fun onContentViewSet() {
        super.onContentViewSet()
        selectionsList = findViewById(IdRes.selections)
        dropHereView = findViewById(IdRes.drop_here_to_add_view)
        bp = findViewById(IdRes.bp_results)
        keyboard = findViewById(IdRes.home_keyboard)
        // If the keyboard is disabled, both views are hidden; in landscape only the keyboard is
        // hidden and `bp` keeps its layout visibility; otherwise both are shown.
        if (resources.getBoolean(FlagResources.keyboard_disabled)) {
            bp.visibility = View.GONE
            keyboard.visibility = View.GONE
        } else if (isLandscape) {
            keyboard.visibility = View.GONE
        } else {
            bp.visibility = View.VISIBLE
            keyboard.visibility = View.VISIBLE
        }
    }

    override fun onInitCreate() {
        super.onInitCreate()
        isLandscape = that.resources.getBoolean(FlagResources.landscape)
    }

    override fun onInputMethodHidden() {
        super.onInputMethodHidden()
        // The result display is left untouched when a subclass turns results off.
        if (!shouldShowResults()) return
        resultHiddenByIme = true
        resultView.changeResultDisplay(4)
    }

    override fun onInputMethodShown() {
        super.onInputMethodShown()
        if (!shouldShowResults()) return
        if (resultHiddenByIme) {
            resultHiddenByIme = false
            resultView.changeResultDisplay(configurations.getResultView())
        }
    }

    @Subscribe
    fun onTerminalFontChangeEvent(event: FontChangeEvent) {
        // The font comes from the asset path in the event, and `applyTypeface` does nothing unless
        // a subclass overrides it.
        val typeface = Typeface.createFromAsset(that.assets, event.assetPath())
        applyTypeface(typeface)
    }

    override fun collapseInput() {
        super.collapseInput()
        // Collapsing the input also runs the hidden-input handling, so the result display switches
        // even without an input method callback.
        onInputMethodHidden()
    }

    override fun hideInputMethod(force: Boolean): Boolean {
        // Hides nothing and always reports false, without calling the base implementation.
        return false
    }

    open fun applyTypeface(typeface: Typeface) = Unit

    open fun shouldShowResults(): Boolean = true

}
