/*
 * Robolectric tests of the apps folder, file system and hub plug-ins as they appear inside
 * PluginsLauncher. start() builds a launcher, idles 1000 ms and records its controller, so @After
 * destroys each one still alive. A test may call destroy() midway and then start() again to check
 * that state kept by the first launcher shows in the next. grid() finds a RecyclerView anywhere in
 * the window, and labels() reads the first text of each bound row.
 */
package com.ss.arison.widget

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.aris.open.icons.FolderItemLayout
import com.ss.arison.ColorResources
import com.ss.arison.IdRes
import com.ss.arison.TestApps
import com.ss.arison.Ui
import com.ss.arison.multiple.PluginsLauncher
import indi.shinado.piping.pipes.impl.manage.AliasPipe
import indi.shinado.piping.pipes.impl.manage.OnAppRemoveEvent
import launcher.icons.events.IconPackAppliedEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    private val controllers = ArrayList<ActivityController<PluginsLauncher>>()

    private fun start(): PluginsLauncher {
        val controller = Robolectric.buildActivity(PluginsLauncher::class.java).setup()
        controllers.add(controller)
        Ui.idle(1000)
        return controller.get()
    }

    @After
    fun destroy() = controllers.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }

    private fun grid(launcher: PluginsLauncher, id: Int): RecyclerView = Ui.find(launcher.window.decorView, id)

    private fun labels(rv: RecyclerView): List<String> {
        // Layout runs first so the rows match the adapter's latest data; tests also call labels()
        // for this alone, to rebind rows before reading a colour.
        Ui.layout(rv)
        return (0 until rv.childCount).map { Ui.texts(rv.getChildAt(it)).first() }
    }

    @Test
    fun appsFolderShowsRunsAndFollowsTheAliases() {
        TestApps.install("Notes", "com.example.notes")
        val first = start()
        val notes = first.getPipeManager().search("Notes").single()
        first.addToFolder(notes)
        assertEquals(listOf("Notes"), labels(grid(first, IdRes.apps_folder_recyclerView)))
        // Ends the first launcher, so the next start() has to read the folder back from what was
        // kept.
        destroy()

        val launcher = start()
        val folder = grid(launcher, IdRes.apps_folder_recyclerView)
        assertEquals(listOf("Notes"), labels(folder))
        val cell = folder.getChildAt(0) as FolderItemLayout
        // The icon has a width and fits inside its cell.
        assertTrue(cell.iconView.width > 0 && cell.iconView.right <= cell.width)
        Ui.tap(folder, 0)
        assertEquals("com.example.notes", shadowOf(launcher).nextStartedActivity.component!!.packageName)

        // Removing the alias at index 1 empties the folder on screen, but the icon-pack event
        // rebuilds the folder and the item comes back.
        val alias = (launcher.getPipeManager().getBasePipeById(AliasPipe.ID) as AliasPipe).all[1]
        EventBus.getDefault().post(OnAppRemoveEvent(alias))
        assertEquals(0, folder.adapter!!.itemCount)
        EventBus.getDefault().post(IconPackAppliedEvent())
        assertEquals(1, folder.adapter!!.itemCount)
    }

    @Test
    fun fileSystemListsOpensAndAddsFiles() {
        val root = Environment.getExternalStorageDirectory()
        File(root, "Music").mkdirs()
        File(root, "Music/song.mp3").writeText("x")
        File(root, "a.txt").writeText("x")
        val launcher = start()
        val decor = launcher.window.decorView

        // Nothing is asked at start; the permission is requested only when the prompt label is
        // tapped.
        assertNull(shadowOf(launcher).lastRequestedPermission)
        Ui.find<TextView>(decor, IdRes.tap_4_permission).performClick()
        val request = shadowOf(launcher).lastRequestedPermission
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0])
        // Robolectric does not answer the request itself, so the grant is passed back by hand;
        // started activities are then cleared so later checks see only what taps start.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(launcher).clearNextStartedActivities()
        val files = grid(launcher, IdRes.filesystem_recyclerView)
        // The listing is awaited, not read at once.
        Ui.waitUntil { files.adapter!!.itemCount == 2 }
        assertEquals(listOf("Music", "a.txt"), labels(files))
        assertTrue(Ui.texts(decor).contains(root.absolutePath))

        Ui.tap(files, 0)
        // Entering Music puts a "/.." row first; tapping that row later returns to the root
        // listing.
        Ui.waitUntil { files.adapter!!.itemCount == 2 && labels(files)[0] == "/.." }
        assertEquals(listOf("/..", "song.mp3"), labels(files))
        assertTrue(Ui.texts(decor).contains(File(root, "Music").absolutePath))
        Ui.tap(files, 1)
        assertEquals(Intent.ACTION_VIEW, shadowOf(launcher).nextStartedActivity.action)
        Ui.tap(files, 0)
        Ui.waitUntil { labels(files) == listOf("Music", "a.txt") }

        // A long press opens a menu. Opening a folder in a new window starts an activity typed
        // resource/folder, and adding a file puts it into the apps folder, labelled by its path
        // from the storage root.
        Ui.longPress(files, 0)
        Ui.pickMenuItem("Open in a new window")
        assertEquals("resource/folder", shadowOf(launcher).nextStartedActivity.type)
        Ui.longPress(files, 1)
        Ui.pickMenuItem("Add to folder")
        assertEquals(listOf("/a.txt"), labels(grid(launcher, IdRes.apps_folder_recyclerView)))

        launcher.setupThemeColor(Color.RED)
        labels(files)
        assertEquals(Color.RED, (files.getChildAt(0).findViewById<TextView>(IdRes.file_label)).currentTextColor)

        // With the permission granted before start, the prompt is hidden and the listing comes
        // without a tap.
        shadowOf(launcher.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val granted = start()
        Ui.waitUntil { grid(granted, IdRes.filesystem_recyclerView).adapter!!.itemCount == 2 }
        assertEquals(View.GONE, Ui.find<View>(granted.window.decorView, IdRes.tap_4_permission).visibility)
    }

    @Test
    fun hubMovesTheHighlightAndShowsTheAppsFolder() {
        val launcher = start()
        launcher.replacePlugin(1, 3)
        val hub = grid(launcher, IdRes.hub_group_recyclerview)
        val detail = Ui.find<ViewGroup>(launcher.window.decorView, IdRes.hub_detail_view)
        // The hub lists two groups and first shows the apps folder in its detail view.
        assertEquals(listOf("Apps", "My folder"), labels(hub))
        assertTrue(detail.findViewById<View>(IdRes.apps_folder_recyclerView) != null)

        // Tapping My folder empties the detail view and moves the dim highlight to row 1, leaving
        // row 0 transparent; tapping Apps brings the apps folder back.
        Ui.tap(hub, 1)
        assertEquals(0, detail.childCount)
        labels(hub)
        val dim = launcher.resources.getColor(ColorResources.dim_transparent, null)
        assertEquals(dim, (hub.getChildAt(1).background as ColorDrawable).color)
        assertEquals(Color.TRANSPARENT, (hub.getChildAt(0).background as ColorDrawable).color)
        Ui.tap(hub, 0)
        assertTrue(detail.findViewById<View>(IdRes.apps_folder_recyclerView) != null)
    }
}
