/*
 * Adds the console's look to the base launcher: text colour, background style and font, each set
 * once when the system is ready and again when an EventBus event reports a settings change. The
 * start animation fades the console in after goodToGo and again on each new intent.
 */
package com.ss.arison

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import com.ss.arison.events.ConsoleStyleEvent
import com.ss.arison.events.FontChangeEvent
import com.ss.arison.multiple.BaseThemePreviewLauncher
import org.greenrobot.eventbus.Subscribe

/**
 * A launcher whose console (the view R.id.console) has a theme colour, a style, a font and a start
 * animation.
 */
abstract class BaseConsoleLauncher : BaseThemePreviewLauncher() {

    var themeTextColor = Color.WHITE
        private set

    private var consoleStyle = 0

    open fun setupThemeColor(textColor: Int) {
        // Kept so that later style changes can apply the same text colour again.
        themeTextColor = textColor
        mConsoleHelper.setTextColor(textColor)
    }

    open fun setupConsoleThemeColor(bgColor: Int, textColor: Int) {
        // Sets the background and the text colour but not themeTextColor, so the next
        // applyConsoleStyle brings back the theme colour.
        findViewById<View>(R.id.console)?.setBackgroundColor(bgColor)
        mConsoleHelper.setTextColor(textColor)
    }

    fun currentConsoleStyle(): Int = consoleStyle

    fun applyConsoleStyle(style: Int) {
        consoleStyle = style
        setupConsoleThemeColor(styleBackground(style), themeTextColor)
    }

    @Subscribe
    open fun onConsoleStyleChanged(event: ConsoleStyleEvent) {
        // The event carries no data; the style is read again from the configuration.
        applyConsoleStyle(configurations.getConsoleStyle())
    }

    open fun applyTypeface(typeface: Typeface) {
        mConsoleHelper.setTypeface(typeface)
    }

    @Subscribe
    open fun onFontChangeEvent(event: FontChangeEvent) {
        consoleTypeface = Typeface.createFromAsset(assets, event.assetPath())
        applyTypeface(consoleTypeface)
    }

    /** Fades the console in again, as when home is pressed on the home screen. */
    open fun restartAnimation() {
        animateConsole {}
    }

    open fun runStartAnimation(then: () -> Unit) {
        animateConsole(then)
    }

    private fun animateConsole(then: () -> Unit) {
        // Without a console view the callback runs at once, so then still runs.
        val console = findViewById<View>(R.id.console) ?: return then()
        console.alpha = 0f
        console.animate().alpha(1f).setDuration(300).withEndAction { then() }
    }

    override fun onSystemReady() {
        super.onSystemReady()
        // The text colour is set before the style because applyConsoleStyle reuses themeTextColor;
        // white is the default.
        setupThemeColor(configurations.getTextColor(Color.WHITE))
        applyConsoleStyle(configurations.getConsoleStyle())
        applyTypeface(typeface)
    }

    override fun goodToGo() {
        super.goodToGo()
        runStartAnimation {}
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        restartAnimation()
    }

    companion object {
        /** Style 0 is a bare console; the others sit on a dimmed background. */
        fun styleBackground(style: Int): Int = if (style == 0) Color.TRANSPARENT else 0x99000000.toInt()
    }
}
