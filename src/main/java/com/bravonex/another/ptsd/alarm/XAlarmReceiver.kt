/*
 * Handles an alarm broadcast by deciding whether to post a notification, tracking an analytics
 * event on each path. Premium users and a disabled state end the handling early. Otherwise a
 * notification carrying the intent's "from" extra is posted unless a home-settings check and a
 * remote flag both say to skip it.
 */
package com.bravonex.another.ptsd.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.config.RemoteConfigHelper
import com.ss.berris.analytics.Analytics
import com.ss.berris.home.HomeSettings
import com.ss.berris.impl.AppPreferences
import com.ss.berris.impl.AppUtils

class XAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {

        val ps = AppPreferences(context)
        // The premium check comes before the disabled check, so a premium user only ever logs
        // "isPremium".
        if (ps.isPremium()) {
            Analytics.trackEvent(context, "isPremium")
            return
        }

        if (AppUtils.isDisabled()) {
            Analytics.trackEvent(context, "disabled")
            return
        }

        val homeSettings = HomeSettings(context)

        // The remote flag defaults to true, so a checkResult of 1 skips the notification unless
        // the regional config turns it off. Both event paths still log "receive".
        if (homeSettings.checkResult() == 1 && RemoteConfigHelper().getRegionalBoolean(context, RemoteConfigHelper.getAlarmIgnoreOnHomeSet(), true)) {
            Analytics.trackEvent(context, "home_set")
            Analytics.trackEvent(context, "receive")
        } else {
            Analytics.trackEvent(context, "receive")
            // A null intent or missing extra becomes the literal string "null", so post always
            // gets a non-null value.
            val from = intent?.getStringExtra("from") ?: "null"
            AlarmNotification().post(context, from)
        }
    }
}
