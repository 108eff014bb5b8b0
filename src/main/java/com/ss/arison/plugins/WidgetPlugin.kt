/*
 * Bridges a BaseWidget into the slot lifecycle. initialize links and creates the widget, and
 * createContent stacks the widget's view above a one-line path label. Changes in the active state
 * become resume and pause calls on the widget.
 */
package com.ss.arison.plugins

import android.app.Activity
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.aris.open.console.Console
import com.ss.arison.widget.BaseWidget

/** A plug-in that hosts a widget, with the path that the widget reports below it. */
class WidgetPlugin(slot: Int, id: Int, activity: Activity, container: ViewGroup, val widget: BaseWidget) :
    Plugin(slot, id, activity, container) {

    private lateinit var pathView: TextView

    override fun initialize() {
        // Set before onCreate, so the widget can reach this plug-in, for instance through
        // setCurrentPath, from its start.
        widget.plugin = this
        widget.onCreate(activity, activity as Console)
    }

    override fun createContent(): View {
        val content = LinearLayout(activity)
        content.orientation = LinearLayout.VERTICAL
        // A height of 0 with a weight of 1 gives the widget all the space that the path label
        // leaves.
        content.addView(widget.getView(container), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        pathView = TextView(activity)
        pathView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        pathView.setSingleLine()
        content.addView(pathView)
        return content
    }

    fun setCurrentPath(path: String) {
        // pathView exists only after createView, so an earlier call throws.
        pathView.text = path
    }

    override fun runThen(then: () -> Unit) {
        setActive(true)
        widget.enter(then, true)
    }

    override fun setActive(active: Boolean) {
        // Only a change reaches the widget, so the setActive call inside createView, and repeated
        // calls, resume or pause nothing.
        if (active != isActive) {
            if (active) widget.onResume() else widget.onPause()
        }
        super.setActive(active)
    }

    /**
     * Forwarded whatever isActive says.
     */
    override fun pause() = widget.onPause()

    override fun resume() = widget.onResume()

    override fun destroy() = widget.onDestroy()

    override fun setThemeColor(color: Int) {
        widget.setTextColor(color)
        pathView.setTextColor(color)
    }

    override fun applyTypeface(typeface: Typeface) {
        widget.setTypeface(typeface)
        pathView.typeface = typeface
    }
}
