/*
 * Holds the state every launcher shares: the configuration, the pipe manager, the console helper,
 * the result list and the console typeface. Work passed to waitUntilReady before the pipes load
 * waits in a queue that onCreate drains once, after manager.start. Permission callbacks wait in a
 * map keyed by request code until their result arrives. A window-insets listener turns changes in
 * keyboard visibility into calls to onInputMethodShown and onInputMethodHidden.
 */
package com.ss.arison.multiple

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.config.RemoteConfigHelper
import com.ss.aris.open.console.impl.AdvanceConsole
import com.ss.aris.open.console.impl.ArisFile
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.aris.open.util.IntentUtil
import com.ss.arison.R
import com.ss.berris.IDialog
import com.ss.berris.ads.AdStats
import com.ss.berris.configs.Configurations
import com.ss.berris.impl.AppPreferences
import com.ss.common.Logger
import indi.shinado.piping.bridge.ICampaignBridge
import indi.shinado.piping.bridge.ISwipe
import indi.shinado.piping.pipes.core.PipeManager
import indi.shinado.piping.pipes.impl.FilePipe
import indi.shinado.piping.pipes.impl.manage.AliasPipe
import indi.shinado.piping.pipes.impl.manage.OnAppAddEvent
import indi.shinado.piping.pipes.impl.manage.OnAppRemoveEvent
import indi.shinado.piping.pipes.impl.search.applications.ApplicationPipe
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File

/**
 * The common base of the launchers: the console (its input, results and pipes) and the start-up
 * hooks. onCreate runs onInitCreate, sets the subclass's layout, onContentViewSet, loads the pipes,
 * then onSystemReady and goodToGo. It is registered on EventBus while alive.
 */
abstract class BaseThemePreviewLauncher : AppCompatActivity(), AdvanceConsole, ISwipe, ICampaignBridge, IDialog {

    val that: AppCompatActivity
        get() = this

    lateinit var configurations: Configurations
    lateinit var mConsoleHelper: ConsoleHelper
    lateinit var resultView: ResultView
    private lateinit var manager: PipeManager
    protected lateinit var consoleTypeface: Typeface
    private val handler = Handler(Looper.getMainLooper())
    private val adStats = AdStats()
    /**
     * Set only after manager.start, so calls to waitUntilReady made from onInitCreate or
     * onContentViewSet are queued.
     */
    private var pipesReady = false
    private val waiting = ArrayList<() -> Unit>()
    /**
     * Each request code maps to its callback until the result arrives; the codes come from
     * nextRequestCode, starting at 1.
     */
    private val permissionCallbacks = HashMap<Int, (Boolean, Boolean) -> Unit>()
    private var nextRequestCode = 1
    /**
     * The last keyboard visibility seen, so the hooks fire only when it changes.
     */
    private var imeShown = false

    /** The launcher's layout: it holds the console's input and results. */
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configurations = Configurations(this)
        val font = configurations.font
        // An empty font setting means the built-in monospace face. This must be set before
        // ConsoleHelper is built, because that reads typeface when it is constructed.
        consoleTypeface = if (font.isEmpty()) Typeface.MONOSPACE else Typeface.createFromAsset(assets, font)
        // 40: the console command that opens the app drawer
        manager = PipeManager(this, this, listOf(ApplicationPipe(), AliasPipe(), FilePipe(), AppDrawerPipe(40)))
        EventBus.getDefault().register(this)
        onInitCreate()
        setContentView(getLayoutId())
        // Both views must exist in the subclass's layout; if either is missing, !! throws at
        // start-up.
        resultView = ResultView(findViewById(R.id.console_results)!!)
        mConsoleHelper = ConsoleHelper(this, findViewById(R.id.console_input)!!, resultView)
        onContentViewSet()
        manager.start()
        pipesReady = true
        // Runs the queued work in the order it was added, then empties the queue; later calls run
        // at once.
        waiting.forEach { it() }
        waiting.clear()
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            val shown = insets.isVisible(WindowInsetsCompat.Type.ime())
            if (shown != imeShown) {
                imeShown = shown
                if (shown) onInputMethodShown() else onInputMethodHidden()
            }
            ViewCompat.onApplyWindowInsets(v, insets)
        }
        onSystemReady()
        goodToGo()
    }

    override fun onDestroy() {
        // Unregisters before the manager is destroyed, so no event handler runs against a
        // destroyed manager.
        EventBus.getDefault().unregister(this)
        manager.destroy()
        super.onDestroy()
    }

    open fun onInitCreate() {}

    open fun onContentViewSet() {}

    open fun onSystemReady() {}

    /** Shows the results in the configured view. */
    open fun goodToGo() {
        resultView.changeResultDisplay(configurations.getResultView())
    }

    /** True when back was handled; the launcher collapses its input and stays. */
    open fun onBackKeyPressed(): Boolean {
        // Back only hides the keyboard, and because true is returned the activity is not finished.
        collapseInput()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!onBackKeyPressed()) super.onBackPressed()
    }

    open fun onInputMethodShown() {}

    open fun onInputMethodHidden() {}

    open fun collapseInput() {
        hideInputMethod(true)
    }

    /** True on the dock launcher. */
    open fun isDockMode(): Boolean = false

    @Subscribe
    open fun onAppAddEvent(event: OnAppAddEvent?) {
        log("added to folder: ${event?.pipe?.displayName}")
    }

    @Subscribe
    open fun onAppRemoveEvent(event: OnAppRemoveEvent?) {
        log("removed from folder: ${event?.pipe?.displayName}")
    }

    fun mainHandler(): Handler = handler

    fun delay(ms: Long, then: () -> Unit) {
        handler.postDelayed(then, ms)
    }

    fun log(s: String) = Logger.d(javaClass.simpleName, s)

    fun logDebug(s: String) = log(s)

    fun remoteConfig(): RemoteConfigHelper = RemoteConfigHelper.getInstance()

    fun adStats(): AdStats = adStats

    fun isAdFree(): Boolean = AppPreferences(this).isPremium()

    /** Adds the item to the folder as an alias; false if it was there. */
    fun addToFolder(pipe: Pipe): Boolean = manager.addAlias(pipe)

    override fun getPipeManager(): PipeManager = manager

    override fun waitUntilReady(then: () -> Unit) {
        if (pipesReady) then() else waiting.add(then)
    }

    override fun requestPermission(permissions: Array<String>, callback: (Boolean, Boolean) -> Unit) {
        // Each request gets a new code, so several pending requests each reach their own callback.
        val code = nextRequestCode++
        permissionCallbacks[code] = callback
        ActivityCompat.requestPermissions(this, permissions, code)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An unknown code, or one already answered, is ignored because its callback has been
        // removed.
        val callback = permissionCallbacks.remove(requestCode) ?: return
        // Empty results, as when the request is interrupted, count as not granted, and so does any
        // single denial.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        // never is true when the request failed and, for at least one of the permissions, the
        // system would show no rationale.
        val never = !granted && permissions.any { !ActivityCompat.shouldShowRequestPermissionRationale(this, it) }
        callback(granted, never)
    }

    override fun hideInputMethod(force: Boolean): Boolean {
        val imm = getSystemService(InputMethodManager::class.java)
        // A forced hide uses flag 0; otherwise HIDE_IMPLICIT_ONLY leaves a keyboard that was
        // opened explicitly.
        val flags = if (force) 0 else InputMethodManager.HIDE_IMPLICIT_ONLY
        // Uses the console input's window token, so onCreate must have built the ConsoleHelper
        // first.
        return imm.hideSoftInputFromWindow(mConsoleHelper.input.windowToken, flags)
    }

    override fun getTypeface(): Typeface = consoleTypeface

    override fun displayFolder(dir: File) = view(dir, "resource/folder")

    override fun execute(files: List<ArisFile>, index: Int) {
        val file = files[index].file ?: return
        view(file, IntentUtil.getMIMEType(file.name) ?: "*/*")
    }

    private fun view(file: File, type: String) {
        // A FileProvider must be declared under this authority; getUriForFile throws
        // IllegalArgumentException for a file outside its configured paths.
        val uri = FileProvider.getUriForFile(this, "$packageName.files", file)
        try {
            // Read permission on the URI is granted to the viewer app, which otherwise cannot read
            // the content URI.
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: ActivityNotFoundException) {
            log("no viewer for $file")
        }
    }

    override fun isSwipeEnabled(key: String): Boolean = configurations.isSwipeEnabled(key)

    /** The campaign is the text that the remote key holds; tapping it closes it. */
    override fun displayCampaign(container: ViewGroup, key: String, placement: String, maxTimes: Int,
                                 onShown: () -> Unit, onFailed: () -> Unit, onClosed: () -> Unit) {
        val campaign = remoteConfig().getString(key)
        // Display counts are kept per placement; for example, placement "home" uses the key
        // "campaign_home".
        val timesKey = "campaign_$placement"
        // An empty remote value, or a count that has reached maxTimes, leads to onFailed with
        // nothing shown; with maxTimes 3 and a count of 3 the campaign is skipped.
        if (campaign.isEmpty() || configurations.getCampaignDisplayTimes(timesKey) >= maxTimes) {
            onFailed()
            return
        }
        configurations.updateCampaignLastDisplayTime(timesKey)
        container.removeAllViews()
        container.addView(TextView(this).apply {
            text = campaign
            setOnClickListener {
                container.removeAllViews()
                onClosed()
            }
        })
        onShown()
    }

    override fun createDialog(): Dialog = Dialog(this)
}
