/*
 * Runs DockLauncher under Robolectric and checks its drawer, banners, console and dock from the
 * outside. Each test installs fake apps with TestApps before or after start, builds the activity
 * through one controller, and opens the sliding panel with open. It then acts through Ui and
 * asserts on started intents, panel state, view text and stored campaign counters. JUnit makes a
 * new instance for each test, so controller and launcher are never shared between tests.
 */
package com.ss.arison.a3is

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.quicksidebar.QuickSideBarTipsView
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.ss.arison.IdRes
import com.ss.arison.R
import com.ss.arison.TestApps
import com.ss.arison.Ui
import com.ss.arison.events.FontChangeEvent
import com.ss.arison.multiple.PluginsLauncher
import com.ss.berris.SettingsTarget
import com.ss.berris.configs.Configurations
import com.ss.berris.terminal.TerminalActivity
import com.ss.common.activities.FragmentHostActivity
import indi.shinado.piping.pipes.impl.manage.AliasPipe
import indi.shinado.piping.pipes.impl.manage.OnAppAddEvent
import indi.shinado.piping.pipes.impl.search.applications.AppHiddenEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DockLauncherTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Start and destroy both go through this one controller, so lifecycle calls stay in order.
     */
    private val controller = Robolectric.buildActivity(DockLauncher::class.java)
    private lateinit var launcher: DockLauncher

    /**
     * Each of these getters looks the view up on every use and throws if the layout lacks it.
     */
    private val panel get() = launcher.findViewById<SlidingUpPanelLayout>(R.id.slidingUpPanel)!!
    private val drawer get() = launcher.findViewById<RecyclerView>(R.id.app_drawer)!!
    private val banner get() = launcher.findViewById<ViewGroup>(R.id.drawer_banner)!!

    /**
     * setup drives create, start and resume, so the activity is visible before any check.
     */
    private fun start(): DockLauncher = controller.setup().get().also { launcher = it }

    @After
    fun destroy() {
        // Skipped when a test never started the activity or it is already destroyed; pause, stop,
        // destroy is the order the controller needs.
        if (::launcher.isInitialized && !launcher.isDestroyed) controller.pause().stop().destroy()
    }

    /** Runs the panel's slide, frame by frame. */
    private fun settle() = repeat(60) {
        Ui.idle(16)
        panel.computeScroll()
    }

    private fun open() {
        // The drawer needs a size before the panel opens.
        Ui.layout(drawer)
        launcher.openDrawer()
        settle()
    }

    private fun reopen() {
        // Collapsing and opening again makes the drawer choose its banner anew, which the banner
        // test relies on.
        panel.panelState = PanelState.COLLAPSED
        settle()
        open()
    }

    /**
     * Each call takes the next started intent off the queue, so calls must follow the starts one
     * by one.
     */
    private fun started(): Intent = shadowOf(launcher).nextStartedActivity

    private fun labels(): List<String> {
        Ui.layout(drawer)
        // Only rows currently attached count, and a row's first text is its label.
        return (0 until drawer.childCount).map { Ui.texts(drawer.getChildAt(it)).first() }
    }

    /** Another app is the default home, and no other launcher of this app answers. */
    private fun notHome() {
        for (c in listOf(DockLauncher::class.java, PluginsLauncher::class.java)) {
            // XAlarmReceiverTest clears the same two filters to reach its not-home case.
            shadowOf(context.packageManager).clearIntentFilterForActivity(ComponentName(context, c))
        }
    }

    private fun makeHome() {
        // Makes the home intent resolve to this package, so the launcher counts as the default
        // home.
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = context.packageName; name = "Home" } }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), info)
    }

    /**
     * The key is RemoteKeys.bannerKeyPrefix() followed by the banner type.
     */
    private fun timesShown(type: Int) = Configurations(context).getCampaignDisplayTimes("drawer_banner_count_$type")

    @Test
    fun drawerListsTheAppsByFirstLetterWithASideBar() {
        // These are installed before start, so load finds them without a broadcast.
        TestApps.install("Zoom", "com.example.zoom")
        TestApps.install("7zip", "com.example.zip")
        TestApps.install("Maps", "com.example.maps")
        start()
        open()
        // Sorted by label with digits before letters; the launcher's own entry sits among the fake
        // apps.
        assertEquals(listOf("7zip", "Arison", "Maps", "Zoom"), labels())
        assertEquals(4, (drawer.layoutManager as GridLayoutManager).spanCount)

        val bar = launcher.findViewById<View>(R.id.quickSideBarView)!!
        val tip = launcher.findViewById<QuickSideBarTipsView>(R.id.quickSideBarTipsView)!!
        val t = SystemClock.uptimeMillis()
        // Touching the bar's bottom pixel row selects its last letter, Z, and the tip shows it
        // only while the finger is down.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, bar.height - 1f, 0))
        assertEquals("Z", tip.text.toString())
        assertEquals(View.VISIBLE, tip.visibility)
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5f, bar.height - 1f, 0))
        assertEquals(View.INVISIBLE, tip.visibility)
    }

    @Test
    fun tapStartsAnAppAndLongPressOffersItsMenu() {
        TestApps.install("Notes", "com.example.notes")
        start()
        open()
        // A row's index in labels equals its adapter position here, because the short list starts
        // at the top.
        val notes = labels().indexOf("Notes")
        Ui.tap(drawer, notes)
        assertEquals("com.example.notes", started().component!!.packageName)

        Ui.longPress(drawer, notes)
        // App info and Uninstall start the intents AppManager.info and AppManager.uninstall build:
        // details settings, and a package: URI.
        Ui.pickMenuItem("App info")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().action)
        Ui.longPress(drawer, notes)
        Ui.pickMenuItem("Uninstall")
        assertEquals("package:com.example.notes", started().dataString)
        Ui.longPress(drawer, notes)
        // Add to folder puts the package into AliasPipe's entries and collapses the panel; settle
        // lets that slide finish.
        Ui.pickMenuItem("Add to folder")
        settle()
        val aliases = launcher.getPipeManager().getBasePipeById(AliasPipe.ID) as AliasPipe
        assertTrue(aliases.all.any { it.executable == "com.example.notes" })
        assertEquals(PanelState.COLLAPSED, panel.panelState)
    }

    @Test
    fun theConsoleCommandOpensTheDrawerAndBackClosesIt() {
        start()
        // Typing the command fills the result list, whose first row is the drawer command.
        launcher.findViewById<EditText>(R.id.console_input)!!.setText("App drawer")
        val results = launcher.findViewById<RecyclerView>(R.id.console_results)!!
        Ui.tap(results, 0)
        settle()
        assertEquals(PanelState.EXPANDED, panel.panelState)
        // An open drawer's background has alpha 200 out of 255.
        assertEquals(200, (launcher.findViewById<View>(R.id.drawer)!!.background as ColorDrawable).alpha)

        launcher.onBackPressed()
        settle()
        assertEquals(PanelState.COLLAPSED, panel.panelState)
        // With the panel already collapsed, Back does not finish the launcher.
        launcher.onBackPressed()
        assertFalse(launcher.isFinishing)
    }

    @Test
    fun bannersShowInTheirOrderAndAreCounted() {
        TestApps.install("Notes", "com.example.notes")
        // Because the app is not the default home, the first banner is the home-screen one.
        notHome()
        start()
        open()
        assertTrue(Ui.texts(banner).contains("Make this your home screen?"))
        // A banner counts one display each time it shows.
        assertEquals(1, timesShown(0))
        assertTrue(Ui.texts(launcher.window.decorView).any { it.startsWith("Long tap an app") })

        banner.findViewById<View>(R.id.btn_negative).performClick()
        assertEquals(View.GONE, banner.visibility)
        // Declining sets the count to 100, and after that reopening shows the next banner instead
        // of this one.
        assertEquals(100, timesShown(0))

        reopen()
        assertTrue(Ui.texts(banner).contains("Do you like this launcher?"))
        banner.findViewById<View>(R.id.btn_negative).performClick()
        // The rating banner's negative button opens a chooser that wraps a SENDTO intent, the
        // shape WebsiteUtil.sendEmail builds.
        assertEquals(Intent.ACTION_SENDTO, started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // Resetting the last display time to 0 lets the rating banner show again on the next
        // reopen.
        Configurations(context).updateCampaignLastDisplayTime("drawer_banner_count_1", 0)
        reopen()
        banner.findViewById<View>(R.id.btn_positive).performClick()
        // The positive button opens a URI ending in the app's package id.
        assertTrue(started().dataString!!.endsWith("id=com.ss.arison"))

        reopen()
        // The ad banner fills after posted work runs, and its only text is Ad.
        Ui.idle()
        assertEquals(listOf("Ad"), Ui.texts(banner))
    }

    @Test
    fun settingTheDefaultHomeGuidesUntilItIsSet() {
        notHome()
        start()
        // Collects each callback value; each request is expected to answer exactly once.
        val results = ArrayList<Boolean>()
        launcher.goSetDefaultHomeApp("test") { results.add(it) }
        // A request first opens the home settings screen, then after a delay a hint activity on
        // top of it.
        assertEquals(Settings.ACTION_HOME_SETTINGS, started().action)
        Ui.idle(1000)
        assertEquals(SetHomeHintActivity::class.java.name, started().component!!.className)

        // Pausing and resuming is how the launcher sees the return from settings; while it is
        // still not home, it shows a dialog naming the app.
        controller.pause().resume()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(Ui.texts(dialog.window!!.decorView).any { it.contains("Arison") })
        dialog.findViewById<View>(R.id.btn_positive).performClick()
        assertEquals(Settings.ACTION_HOME_SETTINGS, started().action)
        // Becoming home before the next resume makes the first request answer true.
        makeHome()
        controller.pause().resume()
        assertEquals(listOf(true), results)

        launcher.goSetDefaultHomeApp("test") { results.add(it) }
        // Removing the home entry makes the app not home again for the second request.
        shadowOf(context.packageManager).removeResolveInfosForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), context.packageName)
        controller.pause().resume()
        // Declining the dialog answers false.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_negative).performClick()
        launcher.goSetDefaultHomeApp("test") { results.add(it) }
        controller.pause().resume()
        // Cancelling the third request's dialog also answers false.
        ShadowDialog.getLatestDialog().cancel()
        Ui.idle()
        assertEquals(listOf(true, false, false), results)
    }

    @Test
    fun drawerFollowsInstallsRemovalsAndHiddenApps() {
        TestApps.install("Zoom", "com.example.zoom")
        start()
        open()
        // After load, installs reach the drawer only through the package broadcast, so broadcast
        // is set.
        TestApps.install("Maps", "com.example.maps", broadcast = true)
        TestApps.install("Notes", "com.example.notes", broadcast = true)
        assertEquals(listOf("Arison", "Maps", "Notes", "Zoom"), labels())
        // remove always broadcasts, and the receiver picks the entry out by package.
        TestApps.remove("com.example.maps")
        assertEquals(listOf("Arison", "Notes", "Zoom"), labels())
        val arison = launcher.getPipeManager().search("Arison").first()
        // Hiding goes through an EventBus event carrying the pipe the manager's search finds.
        EventBus.getDefault().post(AppHiddenEvent(arison))
        assertEquals(listOf("Notes", "Zoom"), labels())
    }

    @Test
    fun drawerIconsStayWithTheirAppsWhileScrolling() {
        // Each icon is a ColorDrawable whose color equals the number in the label, so App42 gets
        // color 42 and every row can be checked against its own icon.
        for (i in 10..99) {
            TestApps.install("App$i", "com.example.a$i")
            shadowOf(context.packageManager).setApplicationIcon("com.example.a$i", ColorDrawable(i))
        }
        start()
        open()
        // The launcher's own entry is left out because its icon is not a test color.
        fun icons() = (0 until drawer.childCount).map { drawer.getChildAt(it) }.filter { Ui.texts(it).first() != "Arison" }
            .map { (it.findViewById<ImageView>(R.id.drawer_icon).drawable as? ColorDrawable)?.color to Ui.texts(it).first() }
        // Icons load off the main thread, so this waits until every attached row has one.
        Ui.waitUntil { icons().all { it.first != null } }
        // Scrolling a screen down and back makes rows get recycled and rebound.
        drawer.scrollBy(0, drawer.height)
        drawer.scrollBy(0, -drawer.height)
        // Gives late icon loads time to arrive; a load landing in a recycled row would show the
        // wrong color.
        Thread.sleep(500)
        Ui.idle()
        // Only a screenful of the 90 apps is attached, so rows really were reused.
        assertTrue(drawer.childCount in 8..40)
        icons().forEach { (color, label) -> assertEquals(label, "App$color") }
    }

    @Test
    fun drawerButtonsOpenThemesWallpaperAndSettings() {
        start()
        launcher.findViewById<View>(R.id.btn_themes)!!.performClick()
        val themes = started()
        assertEquals(TerminalActivity::class.java.name, themes.component!!.className)
        // Themes and settings both open TerminalActivity with a fragment extra: 2 for themes and 1
        // for settings.
        assertEquals("2", themes.getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT))
        launcher.findViewById<View>(R.id.btn_wallpaper)!!.performClick()
        // Wallpaper goes through a chooser that wraps SET_WALLPAPER.
        assertEquals(Intent.ACTION_SET_WALLPAPER, started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        launcher.findViewById<View>(R.id.btn_setting)!!.performClick()
        val settings = started()
        assertEquals("1", settings.getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT))
        // The settings bundle names DockLauncher under SettingsTarget.LAUNCHER.
        assertEquals(DockLauncher::class.java.name,
            settings.getBundleExtra(FragmentHostActivity.EXTRA_BUNDLE)!!.getString(SettingsTarget.LAUNCHER))
    }

    @Test
    fun dockFollowsTheKeyboardTheFolderAndTheFont() {
        start()
        val results = launcher.findViewById<View>(R.id.console_results)!!
        // The result list hides with the soft keyboard and shows again with it.
        launcher.onInputMethodHidden()
        assertEquals(View.GONE, results.visibility)
        launcher.onInputMethodShown()
        assertEquals(View.VISIBLE, results.visibility)

        val input = launcher.findViewById<EditText>(R.id.console_input)!!
        assertEquals(Typeface.MONOSPACE, input.typeface)
        Ui.layout(input)
        val t = SystemClock.uptimeMillis()
        // A tap on the input brings up the soft keyboard.
        input.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        input.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertTrue(shadowOf(context.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
        input.setText("zz")
        // A null pipe is accepted. The input clears only after a delay, so it still reads zz right
        // after the post.
        EventBus.getDefault().post(OnAppAddEvent(null))
        assertEquals("zz", input.text.toString())
        // 100 ms covers that delay.
        Ui.idle(100)
        assertEquals("", input.text.toString())

        // A font change event swaps the input's typeface away from the monospace default.
        EventBus.getDefault().post(FontChangeEvent("fonts/DejaVuSansMono.ttf"))
        assertNotSame(Typeface.MONOSPACE, input.typeface)
        // In portrait the on-screen keyboard view is shown.
        assertEquals(View.VISIBLE, launcher.findViewById<View>(IdRes.home_keyboard)!!.visibility)
    }

    /**
     * The land qualifier runs the activity in landscape, where the home keyboard view is gone and
     * the result list stays visible.
     */
    @Test
    @Config(qualifiers = "land")
    fun inLandscapeTheKeyboardIsHidden() {
        start()
        assertEquals(View.GONE, launcher.findViewById<View>(IdRes.home_keyboard)!!.visibility)
        assertEquals(View.VISIBLE, launcher.findViewById<View>(IdRes.bp_results)!!.visibility)
    }
}
