/*
 * Drives XAlarmReceiver with explicit broadcasts. The test reads what it tracked from the
 * Analytics log tag and what it posted from the shadow NotificationManager. The cases run in order
 * inside one test and build on each other: the app starts as the default home, then loses that,
 * then remote config disables the alarm, and last the premium preference is set. Each alarm call
 * clears the log first, so it returns only that broadcast's events.
 */
package com.bravonex.another.ptsd.alarm

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import app.config.RemoteConfigHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ss.arison.a3is.DockLauncher
import com.ss.arison.multiple.PluginsLauncher
import com.ss.common.ConfigDefaults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class XAlarmReceiverTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The shadow keeps every notification posted during the test, so the count adds up across the
     * alarms below.
     */
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    /** Sends the alarm as the manifest registers it; returns what it tracked. */
    private fun alarm(from: String?): List<String> {
        ShadowLog.clear()
        val intent = Intent(context, XAlarmReceiver::class.java)
        // With from null the extra is left out entirely rather than set empty.
        if (from != null) intent.putExtra("from", from)
        context.sendBroadcast(intent)
        // The broadcast is delivered on the main looper, so without idling the receiver would not
        // have run yet.
        ShadowLooper.idleMainLooper()
        return ShadowLog.getLogsForTag("Analytics").map { it.msg }
    }

    private fun remote(values: Map<String, Any>) {
        RemoteConfigHelper.getInstance().fetchConfig()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(ConfigDefaults.remote_config_defaults + values)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @Test
    fun alarmNotifiesOnlyWhenItShould() {
        assertEquals(listOf("home_set", "receive"), alarm("boot"))
        // While the app answers the home intent, the alarm tracks home_set and posts nothing.
        assertEquals(0, notifications.size())

        for (c in listOf(DockLauncher::class.java, PluginsLauncher::class.java)) {
            // Clearing both launchers' intent filters takes away the app's home status, as
            // DockLauncherTest.notHome does.
            shadowOf(context.packageManager).clearIntentFilterForActivity(ComponentName(context, c))
        }
        assertEquals(listOf("receive"), alarm("boot"))
        assertEquals(listOf("receive"), alarm(null))
        assertEquals(2, notifications.size())
        // Notifications are tagged by the from extra, with a missing extra giving the tag null,
        // and have id 1; their content intent is created by this app.
        assertEquals(context.packageName, notifications.getNotification("null", 1).contentIntent.creatorPackage)
        assertNotNull(notifications.getNotification("boot", 1))

        // With disabled set, the alarm tracks only disabled and posts nothing.
        remote(mapOf("disabled" to true))
        assertEquals(listOf("disabled"), alarm("boot"))
        // Resetting to the app defaults keeps disabled from masking the premium case.
        remote(emptyMap())

        context.getSharedPreferences("app_prefs", 0).edit().putBoolean("premium", true).commit()
        assertEquals(listOf("isPremium"), alarm("boot"))
        // The count is still 2, so neither the disabled alarm nor the premium alarm posted.
        assertEquals(2, notifications.size())
    }
}
