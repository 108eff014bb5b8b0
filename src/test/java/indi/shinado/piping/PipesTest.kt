/*
 * Robolectric tests of the application and alias pipes as DockLauncher's pipe manager exposes
 * them. The test instance subscribes to the default EventBus around each test and records every
 * AppInstallChangeEvent and OnAppAddEvent in order, so a test can check exactly which were posted
 * after it registered.
 */
package indi.shinado.piping

import com.ss.aris.open.pipes.impl.ScriptExecutor
import com.ss.arison.TestApps
import com.ss.arison.a3is.DockLauncher
import indi.shinado.piping.pipes.impl.FilePipe
import indi.shinado.piping.pipes.impl.manage.AliasPipe
import indi.shinado.piping.pipes.impl.manage.OnAppAddEvent
import indi.shinado.piping.pipes.impl.search.applications.ApplicationPipe
import indi.shinado.piping.pipes.system.AppInstallChangeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PipesTest {

    private val events = ArrayList<Any>()

    @Subscribe
    fun onInstall(e: AppInstallChangeEvent) {
        events.add(e)
    }

    @Subscribe
    fun onAdd(e: OnAppAddEvent) {
        events.add(e)
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    /**
     * The default bus outlives the test, so leaving this instance registered would let later
     * tests' events reach it.
     */
    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    private fun launcher() = Robolectric.buildActivity(DockLauncher::class.java).setup().get()

    @Test
    fun appListFollowsInstallsAndRemovals() {
        TestApps.install("Notes", "com.example.notes")
        val launcher = launcher()
        val apps = launcher.getPipeManager().getBasePipeById(ApplicationPipe.ID) as ApplicationPipe
        // Notes, installed before the launcher started, is found without any recorded event.
        val notes = apps.all.single { it.executable == "com.example.notes" }
        assertEquals("Notes", notes.displayName)
        assertEquals(ApplicationPipe.ID, notes.id)

        notes.startExecution()
        assertEquals("com.example.notes", shadowOf(launcher).nextStartedActivity.component!!.packageName)

        // Maps is installed with a broadcast while the launcher runs; exactly one ADDED event
        // follows, and its app joins the list.
        TestApps.install("Maps", "com.example.maps", broadcast = true)
        val added = events.single() as AppInstallChangeEvent
        assertEquals(AppInstallChangeEvent.ADDED, added.flag)
        assertEquals("Maps", added.app.displayName)
        assertTrue(apps.all.contains(added.app))

        // Removal posts an event with another flag that carries the same Notes pipe, and the pipe
        // leaves the list.
        TestApps.remove("com.example.notes")
        val removed = events.last() as AppInstallChangeEvent
        assertTrue(removed.flag != AppInstallChangeEvent.ADDED)
        assertEquals(notes, removed.app)
        assertTrue(apps.all.none { it.executable == "com.example.notes" })
    }

    @Test
    fun aliasIsKeptAcrossRestartsAndRunsWhatItNames() {
        TestApps.install("Notes", "com.example.notes")
        val first = launcher()
        val notes = (first.getPipeManager().getBasePipeById(ApplicationPipe.ID) as ApplicationPipe).all
            .single { it.executable == "com.example.notes" }
        // The first add returns true and posts OnAppAddEvent with the pipe; adding it again
        // returns false.
        assertTrue(first.addToFolder(notes))
        assertEquals(notes, (events.single() as OnAppAddEvent).pipe)
        assertTrue(!first.addToFolder(notes))
        // The second launcher has to find the alias through what the first one kept.
        first.finish()

        val second = launcher()
        val manager = second.getPipeManager()
        val aliases = manager.getBasePipeById(AliasPipe.ID) as AliasPipe
        val alias = aliases.all.single { it.executable == "com.example.notes" }
        assertEquals(AliasPipe.ID, alias.id)
        // convert() resolves the alias's executable back to the Notes application pipe.
        assertEquals(notes, ScriptExecutor.convert(manager, alias.executable))
        // Searching Notes returns the app before its alias, while the word alias finds nothing.
        assertEquals(listOf(notes, alias), manager.search("Notes"))
        assertTrue(manager.search("alias").isEmpty())
        alias.startExecution()
        assertEquals("com.example.notes", shadowOf(second).nextStartedActivity.component!!.packageName)

        val file = File(RuntimeEnvironment.getApplication().filesDir, "note.txt").apply { writeText("x") }
        // An existing file path converts to a file pipe result; a missing path or an empty string
        // gives null.
        assertEquals(FilePipe.ID, ScriptExecutor.convert(manager, file.absolutePath)!!.id)
        assertNull(ScriptExecutor.convert(manager, "/no/such/file"))
        assertNull(ScriptExecutor.convert(manager, ""))
    }
}
