/*
 * Writes events only to the debug log, joining category and action with a slash.
 */
package com.ss.berris.analytics

import android.content.Context
import com.ss.common.Logger

/** The program's event log. */
object Analytics {

    fun track(context: Context, category: String, action: String) = trackEvent(context, "$category/$action")

    fun trackEvent(context: Context, event: String) = Logger.d("Analytics", event)
}
