/*
 * Robolectric tests of one PluginsLauncher per test: its two plug-in slots, the settings it moves
 * at start, the events that rebuild its slots, and how colours, typeface and lifecycle reach each
 * plug-in. start() must come first in every test, since every helper reads the launcher it stores.
 * A slot is a child of IdRes.plugins. Its last child is read as a cover whose visibility tells
 * whether the plug-in has started, and the second child of its first child is read as the path
 * label.
 */
package com.ss.arison.multiple

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.arison.IdRes
import com.ss.arison.Ui
import com.ss.arison.R
import com.ss.arison.events.ConsoleStyleEvent
import com.ss.arison.events.FontChangeEvent
import com.ss.arison.events.PluginsEnableEvent
import com.ss.arison.plugins.PluginConfig
import com.ss.berris.configs.Configurations
import launcher.icons.events.IconPackAppliedEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PluginsLauncherTest {

    private val context = RuntimeEnvironment.getApplication()
    private val controller = Robolectric.buildActivity(PluginsLauncher::class.java)
    private lateinit var launcher: PluginsLauncher

    private fun start(): PluginsLauncher = controller.setup().get().also { launcher = it }

    @After
    fun destroy() {
        // Skipped when the test has already destroyed the activity itself, as the lifecycle test
        // does, so the controller is never destroyed twice.
        if (!launcher.isDestroyed) controller.pause().stop().destroy()
    }

    private fun slots(): ViewGroup = launcher.findViewById(IdRes.plugins)!!

    private fun slot(i: Int) = slots().getChildAt(i) as ViewGroup

    private fun covered(i: Int) = slot(i).getChildAt(slot(i).childCount - 1).visibility == View.VISIBLE

    private fun path(i: Int) = (slot(i).getChildAt(0) as ViewGroup).getChildAt(1) as TextView

    private fun has(i: Int, id: Int) = slot(i).findViewById<View>(id) != null

    @Test
    fun slotsHoldTheSavedPluginsAndStartOneAfterAnother() {
        start()
        assertEquals(2, slots().childCount)
        assertTrue(has(0, IdRes.apps_folder_recyclerView))
        assertTrue(has(1, IdRes.filesystem_recyclerView))
        // Both sizes come from getLayoutParams(1): its width is expected as slot 0's width and
        // also as slot 1's height.
        val params = launcher.getLayoutParams(1)
        assertEquals(params.width, slot(0).layoutParams.width)
        assertEquals(params.width, slot(1).layoutParams.height)
        // Plug-ins start one after another: both slots begin covered, slot 0 is uncovered after
        // 100 ms of idling, and slot 1 only after 600 ms more.
        assertTrue(covered(0) && covered(1))
        Ui.idle(100)
        assertFalse(covered(0))
        assertTrue(covered(1))
        Ui.idle(600)
        assertFalse(covered(1))
    }

    @Test
    fun replacePluginSavesTheIdAndSwapsTheSlot() {
        start()
        Ui.idle(1000)
        // The position counts from 1: replacePlugin(1, 3) saves id 3 at position 1 and puts the
        // hub plug-in into slot 0, with a monospace path label.
        launcher.replacePlugin(1, 3)
        assertEquals(3, PluginConfig(context).getPluginAt(1))
        assertTrue(has(0, IdRes.hub_group_recyclerview))
        assertEquals(Typeface.MONOSPACE, path(0).typeface)
        assertFalse(covered(0))

        // Id -1 empties slot 1 but keeps it, so there are still two slots and the file system
        // plug-in is gone.
        launcher.replacePlugin(2, -1)
        assertEquals(-1, PluginConfig(context).getPluginAt(2))
        assertEquals(2, slots().childCount)
        assertFalse(has(1, IdRes.filesystem_recyclerView))
        slot(1).getChildAt(slot(1).childCount - 1).performClick()
        assertTrue(covered(1))
    }

    @Test
    fun settingsAndTheAgentProfileMove() {
        // Only the Configurations value is checked: after start the launcher reports it and
        // Configurations gives an empty value for the key, so it was moved, not copied.
        context.getSharedPreferences("app_prefs", 0).edit().putString("profile", "coulson").commit()
        Configurations(context).set("agent_profile", "may")
        start()
        assertEquals("may", launcher.getSetting("agent_profile"))
        assertEquals("", Configurations(context).getString("agent_profile", ""))
        launcher.putSetting("k", "v")
        assertEquals("v", launcher.getSetting("k"))
        assertNull(launcher.getSetting("unset"))
    }

    @Test
    fun eventsRebuildTheSlots() {
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        start()
        Ui.idle(1000)
        // The font event swaps the launcher's typeface and applies it at once to the console input
        // and to slot 1's path label.
        EventBus.getDefault().post(FontChangeEvent("fonts/DejaVuSansMono.ttf"))
        val font = launcher.typeface
        assertNotSame(Typeface.MONOSPACE, font)
        assertEquals(font, launcher.findViewById<TextView>(R.id.console_input)!!.typeface)
        assertEquals(font, path(1).typeface)
        // List order is slot order: id 3 goes to slot 0 as the hub, id 2 to slot 1 as the file
        // system, and the rebuilt slot keeps the new font.
        EventBus.getDefault().post(PluginsChangedEvent(listOf(3, 2)))
        assertTrue(has(0, IdRes.hub_group_recyclerview))
        assertTrue(has(1, IdRes.filesystem_recyclerView))
        assertEquals(font, path(1).typeface)
        Ui.idle(1000)
        assertTrue(covered(0) && covered(1))

        // Disabling removes every slot; enabling again after a new intent rebuilds both.
        EventBus.getDefault().post(PluginsEnableEvent(false))
        assertEquals(0, slots().childCount)
        controller.newIntent(Intent())
        Ui.idle(1000)
        EventBus.getDefault().post(PluginsEnableEvent(true))
        assertEquals(2, slots().childCount)

        Configurations(context).setConsoleStyle(0)
        EventBus.getDefault().post(ConsoleStyleEvent())
        assertEquals(0, launcher.currentConsoleStyle())
        assertEquals(Color.TRANSPARENT, (slot(0).background as ColorDrawable).color)
    }

    @Test
    fun coloursTypefaceAndLifecycleReachEveryPlugin() {
        start()
        Ui.idle(1000)
        // The theme colour reaches each path label's text and the first console colour reaches
        // each slot's background; the second console colour is not checked.
        launcher.setupThemeColor(Color.RED)
        launcher.setupConsoleThemeColor(Color.BLUE, Color.GREEN)
        launcher.applyTypeface(Typeface.SERIF)
        for (i in 0..1) {
            assertEquals(Color.RED, path(i).currentTextColor)
            assertEquals(Color.BLUE, (slot(i).background as ColorDrawable).color)
            assertEquals(Typeface.SERIF, path(i).typeface)
        }
        // After pause and resume something still subscribes to IconPackAppliedEvent, and after
        // destroy nothing does.
        controller.pause().resume()
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(IconPackAppliedEvent::class.java))
        destroy()
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(IconPackAppliedEvent::class.java))
    }
}
