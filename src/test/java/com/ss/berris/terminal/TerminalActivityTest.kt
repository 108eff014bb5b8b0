/*
 * Robolectric tests of TerminalActivity, which shows a screen named by a number string in its
 * FragmentHostActivity extras, and of how its settings screens reach launchers that are already
 * running. host() builds and sets up such an activity with a bundle. screen() reads the fragment
 * in fragment_container, and click() taps the first view anywhere in the window whose text equals
 * the label exactly.
 */
package com.ss.berris.terminal

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.ss.arison.IdRes
import com.ss.arison.R
import com.ss.arison.TestApps
import com.ss.arison.Ui
import com.ss.arison.a3is.DockLauncher
import com.ss.arison.multiple.PluginsLauncher
import com.ss.berris.SettingsTarget
import com.ss.berris.configs.ConfigurationFragment
import com.ss.berris.configs.Configurations
import com.ss.berris.configs.instantrun.InstantRunConfigFragment
import com.ss.berris.themes.ThemeStore2Fragment
import com.ss.berris.tracking.ActivityTracker
import com.ss.common.activities.FragmentHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class TerminalActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun host(screen: String, bundle: Bundle = Bundle()): ActivityController<TerminalActivity> =
        Robolectric.buildActivity(TerminalActivity::class.java, Intent(context, TerminalActivity::class.java)
            .putExtra(FragmentHostActivity.EXTRA_FRAGMENT, screen).putExtra(FragmentHostActivity.EXTRA_BUNDLE, bundle)).setup()

    private fun screen(a: TerminalActivity) = a.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun click(a: TerminalActivity, text: String) =
        Ui.all(a.window.decorView).first { (it as? android.widget.TextView)?.text == text }.performClick()

    @Test
    fun showsTheNumberedScreenAndReportsToTheTracker() {
        val screens = mapOf("1" to ConfigurationFragment::class.java, "2" to ThemeStore2Fragment::class.java,
            "3" to InstantRunConfigFragment::class.java)
        // Screens 1, 2 and 3 map to ConfigurationFragment, ThemeStore2Fragment and
        // InstantRunConfigFragment; an unknown number such as 9 shows no fragment rather than
        // failing.
        for ((n, cls) in screens) assertEquals(cls, screen(host(n).get())!!.javaClass)
        assertNull(screen(host("9").get()))

        val controller = host("2")
        // The tracker holds the resumed activity and is cleared on pause.
        assertEquals(controller.get(), ActivityTracker.current)
        controller.pause()
        assertNull(ActivityTracker.current)

        // launch() names the screen by the fragment's class name in EXTRA_FRAGMENT, not by a
        // number.
        TerminalActivity.launch(controller.get(), ThemeStore2Fragment::class.java, Bundle(), 5)
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(ThemeStore2Fragment::class.java.name, started.getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT))
    }

    @Test
    fun settingsAreSavedAndReachTheLaunchers() {
        val plugins = Robolectric.buildActivity(PluginsLauncher::class.java).setup().get()
        val dock = Robolectric.buildActivity(DockLauncher::class.java).setup().get()
        // The bundle from SettingsTarget makes the settings screen target PluginsLauncher, as its
        // title shows.
        val target = SettingsTarget().create(plugins, plugins, context.packageName)
        val settings = host("1", target).get()
        assertTrue(Ui.texts(settings.window.decorView).contains("Settings of PluginsLauncher"))

        // Clicking Show plug-ins saves false and at once empties the slots of the running
        // launcher.
        click(settings, "Show plug-ins")
        assertFalse(Configurations(context).showPlugins())
        assertEquals(0, plugins.findViewById<android.view.ViewGroup>(IdRes.plugins)!!.childCount)

        click(settings, "Console style 2")
        assertEquals(2, Configurations(context).getConsoleStyle())
        assertEquals(2, plugins.currentConsoleStyle())

        // The font chosen here is saved under fonts/ and also changes DockLauncher's console
        // input, though the screen targets PluginsLauncher.
        val input = dock.findViewById<EditText>(R.id.console_input)!!
        val before = input.typeface
        click(settings, "DejaVuSansMono.ttf")
        assertEquals("fonts/DejaVuSansMono.ttf", Configurations(context).font)
        assertNotSame(before, input.typeface)
    }

    @Test
    fun themeStoreListsBothLaunchersAndStartsOne() {
        val store = host("2").get()
        assertTrue(Ui.texts(store.window.decorView).containsAll(listOf("DockLauncher", "PluginsLauncher")))
        // Tapping a listed launcher starts that activity.
        click(store, "PluginsLauncher")
        assertEquals(PluginsLauncher::class.java.name, shadowOf(store).nextStartedActivity.component!!.className)
    }

    @Test
    fun instantRunRunsACommandTypedInFull() {
        TestApps.install("Notes", "com.example.notes")
        val launcher = Robolectric.buildActivity(DockLauncher::class.java).setup().get()
        launcher.addToFolder(launcher.getPipeManager().search("Notes").single())
        val input = launcher.findViewById<EditText>(R.id.console_input)!!
        input.setText("Notes")
        // With instant run off, typing the full name starts nothing.
        assertNull(shadowOf(launcher).nextStartedActivity)

        // The instant-run screen has exactly one checkbox, and clicking it turns the setting on.
        val box = Ui.all(host("3").get().window.decorView).filterIsInstance<CheckBox>().single()
        box.performClick()
        assertTrue(Configurations(context).instantRun)
        // Now a partial name still starts nothing, while the full name starts the app, clears the
        // input and leaves it visible.
        input.setText("Note")
        assertNull(shadowOf(launcher).nextStartedActivity)
        input.setText("Notes")
        assertEquals("com.example.notes", shadowOf(launcher).nextStartedActivity.component!!.packageName)
        assertEquals("", input.text.toString())
        assertEquals(View.VISIBLE, input.visibility)
    }
}
