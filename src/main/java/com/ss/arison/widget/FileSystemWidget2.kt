/*
 * Shows the external storage directory as a grid inside a console widget and lets the user open
 * folders, hand files to the console, or register them as aliases. A listing starts from
 * checkPermission or loadExternalStorage, which set rootDir and call loadFiles. loadFiles reads
 * the directory on the calling thread, sorts it on a single background executor, and posts the
 * result back through a Handler into the adapter. The adapter reads the shared textColor, typeface
 * and style fields while binding, so their setters rebind every row. getView must run before any
 * listing, because loadFiles and checkPermission touch the lateinit permissionTip and progressBar.
 */
package com.ss.arison.widget

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Environment
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ss.aris.open.console.impl.AdvanceConsole
import com.ss.aris.open.console.impl.ArisFile
import com.ss.aris.open.console.impl.DeviceConsole
import com.ss.aris.open.util.IntentUtil
import com.ss.common.Logger
import com.ss.arison.DrawableIds
import com.ss.arison.IdRes
import com.ss.arison.LayoutIds
import com.ss.arison.MenuResources
import com.ss.common.WrapImageLoader
import indi.shinado.piping.pipes.core.PipeManager
import indi.shinado.piping.pipes.impl.FilePipe
import java.io.File
import java.util.TreeSet
import java.util.concurrent.Executors

/**
 * style selects the icon set in the adapter: 1, 2 and 3 pick the numbered folder and file
 * drawables, and any other value falls back to the white ones.
 */
class FileSystemWidget2(private var style: Int = 0) : BaseWidget() {

    private lateinit var permissionTip: TextView
    private var typeface: Typeface? = null
    private var textColor: Int = Color.WHITE

    private lateinit var progressBar: View
    /**
     * With one worker thread, sorting jobs run one at a time in the order they were submitted, so
     * results for quick successive folder taps arrive in that same order.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the widget, and
     * showList relies on that thread being the UI thread.
     */
    private val handler = Handler()

    /**
     * rootDir is set by loadExternalStorage and compared in buildFileList to hide the parent entry
     * at the top level.
     */
    private var rootDir: File? = null

    private fun log(s: String) {
        Logger.d("FileSystem", s)
    }

    /**
     * listFiles returns null when the path is not a readable directory; the adapter then keeps its
     * previous contents. The plugin path is updated before that check, so it changes even when
     * listing fails.
     */
    private fun loadFiles(file: File, parent: File?) {
        val files: Array<File>? = file.listFiles()
        plugin?.setCurrentPath(file.absolutePath)

        if (files != null) {
            log("size: ${files.size}")
            adapter.clear()
            progressBar.visibility = View.VISIBLE

            executor.execute {
                buildFileList(files, parent, file)
            }
        } else {
            log("files = null; isDirectory=${file.isDirectory}")
        }
    }

    /**
     * Runs on the executor thread. The TreeSet orders entries by ArisFile's own ordering and drops
     * any entry that compares equal to one already present. The parent entry is inserted after
     * sorting, at index 0, so it always stays first.
     */
    private fun buildFileList(files: Array<File>, parent: File?, file: File) {
        val set = TreeSet<ArisFile>()
        val list = files.map {
            ArisFile(it, it.name)
        }

        set.addAll(list)
        val newList = set.toMutableList()
        // Entry leading back to the parent directory, not shown at the storage root
        if (parent != null && file != rootDir) {
            newList.add(0, ArisFile(parent, "/.."))
        }

        // Adapter and view changes are handed back to the handler's thread instead of being made
        // from the executor.
        handler.post {
            showList(newList)
        }
    }

    private fun showList(newList: MutableList<ArisFile>) {
        adapter.setNewData(newList)
        progressBar.visibility = View.GONE
    }

    /**
     * Handles the result of the request made by checkPermission(true); a refusal leaves the tip
     * visible, and never is ignored.
     */
    private fun onStoragePermission(success: Boolean, never: Boolean) {
        if (success) {
            loadExternalStorage()
        }
    }


    /**
     * Each cell shows the entry's label in the current colour and typeface, plus an icon chosen
     * from the file's MIME type, the parent marker, or the style and directory flag.
     */
    private val adapter = object : BaseQuickAdapter<ArisFile, BaseViewHolder>(LayoutIds.item_file_system_file) {
        override fun convert(helper: BaseViewHolder?, item: ArisFile) {
            helper?.let {
                it.setText(IdRes.file_label, item.label)
                it.setTextColor(IdRes.file_label, textColor)
                it.setTypeface(IdRes.file_label, typeface)

                val iconView: ImageView = it.getView(IdRes.file_icon)
                val file = item.file
                val type = IntentUtil.getMIMEType(file?.name)
                // Image files get a thumbnail loaded from their own path, and the tint is cleared
                // so the picture keeps its colours; every other icon is tinted with textColor.
                if (type?.startsWith("image") == true) {
                    WrapImageLoader.getInstance().displayImage("file://${file!!.path}", iconView)
                    iconView.clearColorFilter()
                } else {
                    // The parent entry is recognised by its "/.." label alone, not by its file.
                    if (item.label == "/..") {
                        iconView.setImageResource(DrawableIds.ic_website_back_white)
                    } else {
                        val isDir = item.file?.isDirectory == true
                        val id = when (style) {
                            1 -> {
                                if (isDir) DrawableIds.ic_folder_1 else DrawableIds.ic_file_1
                            }
                            2 -> {
                                if (isDir) DrawableIds.ic_folder_2 else DrawableIds.ic_file_2
                            }
                            3 -> {
                                if (isDir) DrawableIds.ic_folder_3 else DrawableIds.ic_file_3
                            }
                            else -> {
                                if (isDir) DrawableIds.ic_folder_white else DrawableIds.ic_file_white
                            }
                        }

                        // A drawable that cannot be set only prints a stack trace, and the cell
                        // stays without a new icon.
                        try {
                            iconView.setImageResource(id)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    iconView.setColorFilter(textColor)
                }
            }
        }

    }

    override fun enter(then: () -> Unit, animated: Boolean) {
        // Lists the storage root if access is granted, else shows the tip without asking.
        checkPermission(false)
        // then() runs at once, before the background listing started by checkPermission has
        // finished.
        then()
    }

    /**
     * The popup is shown immediately. The position captured at long-press time is what
     * onMenuItemClick later uses to look up the entry.
     */
    private fun buildMenu(position: Int, view: View): PopupMenu {
        val menu = PopupMenu(context, view)
        menu.menuInflater.inflate(MenuResources.menu_file, menu.menu)
        menu.setOnMenuItemClickListener { item ->
            onMenuItemClick(position, item)
        }
        menu.show()
        return menu
    }

    /**
     * For add, the pipe with FilePipe.ID gets a display name of "/" plus the file name and the
     * absolute path as its executable, then is registered as an alias; for /sdcard/DCIM the name
     * becomes "/DCIM". Open-in-new-window acts only on directories. The method always returns
     * false.
     */
    private fun onMenuItemClick(position: Int, item: MenuItem): Boolean {
        val arisFile = adapter.getItem(position)
        val file = arisFile?.file!!
        when (item.itemId) {
            IdRes.add -> {
                (console.pipeManager as PipeManager).let {
                    it.getDefaultPipeById(FilePipe.ID)!!.let { pipe ->
                        pipe.setDisplayName("/${file.name}")
                        pipe.executable = file.absolutePath
                        it.addAlias(pipe)
                    }
                }
            }
            IdRes.open_new_window -> {
                if (file.isDirectory) {
                    (console as AdvanceConsole).displayFolder(file)
                }
            }
        }

        return false
    }

    /**
     * Binds the lateinit views and wires the list; it must run before loadFiles or checkPermission
     * use them.
     */
    override fun getView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(LayoutIds.layout_widget_file_system, parent, false)
        permissionTip = view.findViewById(IdRes.tap_4_permission)
        progressBar = view.findViewById(IdRes.progressBar)
        permissionTip.typeface = (console as DeviceConsole).typeface
        permissionTip.setOnClickListener(this::onPermissionTipClick)

        val recyclerView: RecyclerView = view.findViewById(IdRes.filesystem_recyclerView)
        setupRecyclerView(recyclerView)
        return view
    }

    /**
     * Tapping the tip asks for storage read access and loads the root once it is granted.
     */
    private fun onPermissionTipClick(view: View) {
        console.requestPermission(
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        ) { success, never ->
            onStoragePermissionChanged(success, never)
        }
    }

    private fun onStoragePermissionChanged(success: Boolean, never: Boolean) {
        if (success) {
            loadExternalStorage()
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView?) {
        recyclerView?.let {
            // Lays entries out seven per row.
            recyclerView.layoutManager = GridLayoutManager(context, 7)
            recyclerView.adapter = adapter

            recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val arisFile = this@FileSystemWidget2.adapter.getItem(position)

                    // Entries without a file, such as those from showRootFolders, get no menu.
                    if (arisFile?.file != null) {
                        buildMenu(position, view)
                    }
                }

                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val arisFile = this@FileSystemWidget2.adapter.getItem(position)
                    val file = arisFile?.file
                    if (file != null) {
                        if (file.isDirectory) {
                            // The "/.." entry holds the parent directory, so clicking it lists
                            // that directory, and its own parent becomes the next "/.." target.
                            // Files are passed to the console together with the whole current list
                            // and their position.
                            loadFiles(file, file.parentFile)
                        } else {
                            (console as AdvanceConsole).execute(this@FileSystemWidget2.adapter.data, position)
                        }
                    }
                }
            })
        }
    }

    /**
     * Both setters store the value and rebind all rows, because convert reads these fields on
     * every bind.
     */
    override fun setTextColor(textColor: Int) {
        this.textColor = textColor
        adapter.notifyDataSetChanged()
    }

    override fun setTypeface(typeface: Typeface) {
        this.typeface = typeface
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown lets an already queued listing finish, so a post to showList can still arrive
        // after destruction. A loadFiles call made after this point would have its task rejected.
        executor.shutdown()
    }

    /**
     * When access is granted, the root is listed at once. Otherwise the tip is shown, and a
     * request is made only when requestIfNone is true.
     */
    fun checkPermission(requestIfNone: Boolean) {
        val permission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        if (permission == PackageManager.PERMISSION_GRANTED) {
            loadExternalStorage()
        } else {
            permissionTip.visibility = View.VISIBLE
            if (requestIfNone) {
                console.requestPermission(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                ) { success, never ->
                    onStoragePermission(success, never)
                }
            }
        }
    }

    fun getStyle(): Int {
        return style
    }

    /**
     * The root is listed with a null parent, so no "/.." entry appears there.
     */
    fun loadExternalStorage() {
        permissionTip.visibility = View.GONE
        rootDir = Environment.getExternalStorageDirectory()
        rootDir?.let {
            loadFiles(it, null)
        }
    }

    /**
     * Fills the grid with fixed labels that have no file, so tapping or long-pressing them does
     * nothing.
     */
    fun showRootFolders() {
        adapter.setNewData(
            listOf(
                ArisFile(null, "Pictures"),
                ArisFile(null, "Android"),
                ArisFile(null, "Movies"),
                ArisFile(null, ".UTSystemConfig"),
                ArisFile(null, ".DATAStorage"),
                ArisFile(null, "jkkptd"),
                ArisFile(null, "Music"),
                ArisFile(null, "Podcast"),
                ArisFile(null, "Alarms"),
                ArisFile(null, "Notifications"),
                ArisFile(null, "classified"),
                ArisFile(null, "usr"),
                ArisFile(null, "Download"),
                ArisFile(null, "DCIM"),
                ArisFile(null, ".strPermission")
            )
        )
    }
}
