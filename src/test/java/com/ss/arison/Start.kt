/*
 * Each method builds one activity, or sends the alarm broadcast, under Robolectric with native
 * graphics, so views really draw into a bitmap. show waits for posted work, lays the window out
 * again, prints each shown view, then draws the decor view into a PNG. The settings screen is
 * picked by the screen system property, which defaults to 1, the same fragment value the drawer's
 * settings button sends.
 */
package com.ss.arison

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import com.bravonex.another.ptsd.alarm.XAlarmReceiver
import com.ss.arison.a3is.DockLauncher
import com.ss.arison.multiple.PluginsLauncher
import com.ss.berris.terminal.TerminalActivity
import com.ss.common.activities.FragmentHostActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * Starts one part of the program, prints what it shows and saves a picture of it in target/ (see
 * the README, "Starting the program"). Not a test: it runs only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun dock() = show(Robolectric.buildActivity(DockLauncher::class.java).setup().get(), "dock")

    @Test
    fun plugins() = show(Robolectric.buildActivity(PluginsLauncher::class.java).setup().get(), "plugins")

    @Test
    fun settings() {
        // Run with -Dscreen=2 to reach the fragment the themes button opens.
        val screen = System.getProperty("screen", "1")
        val intent = Intent(context, TerminalActivity::class.java).putExtra(FragmentHostActivity.EXTRA_FRAGMENT, screen)
        show(Robolectric.buildActivity(TerminalActivity::class.java, intent).setup().get(), "settings-$screen")
    }

    @Test
    fun alarm() {
        // Any notification this posts carries the tag start, because the from extra becomes the
        // tag.
        context.sendBroadcast(Intent(context, XAlarmReceiver::class.java).putExtra("from", "start"))
        Ui.idle()
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // The log is not cleared first, so everything logged under Analytics in this run is
        // printed.
        println("tracked: " + ShadowLog.getLogsForTag("Analytics").map { it.msg })
        println("notifications: " + posted.map { shadowOf(it).contentTitle.toString() + ": " + shadowOf(it).contentText })
    }

    private fun show(activity: Activity, name: String) {
        // 2000 ms of main-looper time lets delayed posted work run before the dump.
        Ui.idle(2000)
        val root = activity.window.decorView
        Ui.layout(root)
        for (v in Ui.all(root).filter { it.isShown }) {
            // Only ids whose top byte is 0x7f are looked up by entry name; any other id, including
            // none, prints an empty name.
            val id = if (v.id > 0 && v.id ushr 24 == 0x7f) v.resources.getResourceEntryName(v.id) else ""
            println("${v.javaClass.simpleName} $id ${(v as? TextView)?.text ?: ""}".trim())
        }
        // The bitmap takes the decor view's size from setup, and createBitmap throws if the width
        // or height is 0.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/$name.png")
        // PNG ignores the quality of 100, and use closes the stream even if writing fails.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${out.path}")
    }
}
