/*
 * Wraps an inflated loading view and tints its label, boundary and progress line with one color
 * when it is built. After that it only switches the view's visibility.
 */
package com.ss.arison.views

import android.view.View
import android.widget.TextView
import com.ss.arison.IdRes
import com.ss.views.ProgressLineView

class LoadingPanel(private val view: View, textColor: Int) {

    private val progressLine: ProgressLineView

    init {
        view.findViewById<TextView>(IdRes.text_loading)
            .setTextColor(textColor)

        view.findViewById<BoundaryView>(IdRes.boundary)
            .setBoundaryColor(textColor)

        progressLine = view.findViewById(IdRes.progress_loading)
        progressLine.setColor(textColor)
    }

    fun hide() {
        view.visibility = View.GONE
    }

    fun show() {
        view.visibility = View.VISIBLE
        // Each show asks the progress line to animate to 100 again.
        progressLine.animateProgress(100)
    }

}
