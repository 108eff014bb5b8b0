/*
 * Builds and posts one auto-cancelling notification that shows the alarm message under the app's
 * name and starts the app's launch activity when tapped. On Android O and later it first creates
 * the "alarm" channel, which a notification there must name.
 */
package com.bravonex.another.ptsd.alarm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.ss.arison.R

/** The alarm's notification. */
class AlarmNotification {

    /** Posts a notification, tagged with from, that opens the home screen. */
    fun post(context: Context, from: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        val home = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on.
        val open = PendingIntent.getActivity(context, 0, home, PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.ic_p_app_drawer2)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.alarm_message))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        try {
            // The tag and id 1 form the key: a second post with the same from replaces the first,
            // while a different from adds another notification.
            NotificationManagerCompat.from(context).notify(from, 1, notification)
        } catch (e: SecurityException) {
            // notifications are not allowed
        }
    }

    companion object {
        private const val CHANNEL = "alarm"
    }
}
