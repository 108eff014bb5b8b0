/*
 * Holds a reference to the resumed activity, and clears it when that same activity pauses.
 */
package com.ss.berris.tracking

import android.app.Activity
import com.ss.common.Logger

/** Keeps the activity in front, and logs it. */
object ActivityTracker {

    var current: Activity? = null
        private set

    fun onPause(activity: Activity) {
        // The identity check means a pause of some other activity leaves current as it is.
        if (current === activity) current = null
        Logger.d("ActivityTracker", "paused: ${activity.javaClass.simpleName}")
    }

    fun onResume(activity: Activity) {
        current = activity
        Logger.d("ActivityTracker", "resumed: ${activity.javaClass.simpleName}")
    }
}
