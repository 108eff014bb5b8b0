/*
 * Shows a single fixed image resource in an inflated layout. enter calls its callback at once, and
 * setTextColor does nothing, so the image is never tinted.
 */
package com.ss.arison.console

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.ss.aris.open.widget.ArisWidget
import com.ss.arison.IdRes
import com.ss.arison.LayoutIds

class ImageWidget(private val imageResId: Int): ArisWidget() {
    override fun enter(then: () -> Unit, animated: Boolean) {
        then()
    }

    override fun setTextColor(color: Int) {
    }

    override fun getView(container: ViewGroup): View {
        // The layout must contain IdRes.imageview, or findViewById returns null and the call below
        // fails.
        val view = LayoutInflater.from(context).inflate(LayoutIds.widget_console_image, container, false)
        val imageView = view.findViewById<ImageView>(IdRes.imageview)
        imageView.setImageResource(imageResId)
        return view
    }

}
