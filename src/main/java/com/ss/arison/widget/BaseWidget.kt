/*
 * ArisWidget base adding an optional label, a settable WidgetPlugin and a do-nothing typeface
 * hook.
 */
package com.ss.arison.widget

import android.graphics.Typeface
import com.ss.aris.open.widget.ArisWidget
import com.ss.arison.plugins.WidgetPlugin

abstract class BaseWidget : ArisWidget() {

    open val label: String? = null

    var plugin: WidgetPlugin? = null

    open fun setTypeface(typeface: Typeface) {

    }
}
