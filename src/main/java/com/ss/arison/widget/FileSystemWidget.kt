/*
 * Shows the files under external storage in a seven-column grid. The user can move into folders
 * with a tap, open files through the console, or long-press an entry for a menu. getView inflates
 * the layout and checks the read-storage permission. Once it is granted, loadRootDirectory lists
 * the storage root, scanFiles sorts the entries on a single worker thread, and applyList hands the
 * result to the adapter through the handler. textColor, typeface and iconStyle feed the adapter's
 * binding, and rootDir decides whether a back entry is added.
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
import com.ss.aris.open.widget.ArisWidget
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

class FileSystemWidget(val iconStyle: Int = 0) : ArisWidget() {

    private var typeface: Typeface? = null
    private var textColor = Color.WHITE
    /**
     * This is set by loadRootDirectory. scanFiles compares each listed directory against it, so
     * the storage root never gets a back entry.
     */
    private var rootDir: File? = null

    /**
     * With a single thread, scans run one after another in the order they are submitted. onDestroy
     * shuts it down.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * A Handler built without arguments uses the looper of the thread that creates the widget.
     * applyList is posted there, so the adapter and progress bar are changed on that thread.
     */
    private val handler = Handler()

    private lateinit var permissionTip: TextView
    private lateinit var progressBar: View

    /**
     * Image files show a thumbnail loaded from their path and return early, so the thumbnail is
     * left untinted. The back entry and all other entries get a drawable that is tinted with
     * textColor.
     */
    private val adapter = object : BaseQuickAdapter<ArisFile, BaseViewHolder>(LayoutIds.item_file_system_file) {
        override fun convert(helper: BaseViewHolder, item: ArisFile) {
            helper.setText(IdRes.file_label, item.label)
            helper.setTextColor(IdRes.file_label, textColor)
            helper.setTypeface(IdRes.file_label, typeface)

            val imageView = helper.getView<ImageView>(IdRes.file_icon)

            val mime = IntentUtil.getMIMEType(item.file?.name)

            if(mime.startsWith("image")){
                WrapImageLoader.getInstance().displayImage("file://${item.file!!.path}", imageView)
                imageView.clearColorFilter()
                return
            }

            // The label "/.." marks the parent entry that scanFiles puts first in the list.
            if (item.label == "/..") {
                imageView.setImageResource(DrawableIds.ic_website_back_white)
            } else {
                val isDirectory = item.file?.isDirectory == true

                // iconStyle 1, 2 or 3 picks the matching folder and file drawables. Any other
                // value, including the default 0, falls back to the white set.
                val resId = when (iconStyle) {
                    1 -> if (isDirectory) {
                        DrawableIds.ic_folder_1
                    } else {
                        DrawableIds.ic_file_1
                    }
                    2 -> if (isDirectory) {
                        DrawableIds.ic_folder_2
                    } else {
                        DrawableIds.ic_file_2
                    }
                    3 -> if (isDirectory) {
                        DrawableIds.ic_folder_3
                    } else {
                        DrawableIds.ic_file_3
                    }
                    else -> if (isDirectory) {
                        DrawableIds.ic_folder_white
                    } else {
                        DrawableIds.ic_file_white
                    }
                }

                try {

                    imageView.setImageResource(resId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            imageView.setColorFilter(textColor)
        }
    }

    /**
     * listFiles returns null when dir cannot be listed. In that case the grid keeps its old
     * entries and only a log line is written. Otherwise the adapter is emptied and the progress
     * bar shown before the scan starts.
     */
    private fun loadFiles(dir: File, parentDir: File? = null) {
        val files = dir.listFiles()

        if (files != null) {
            log("size: ${files.size}")
            adapter.clear()

            progressBar.visibility = View.VISIBLE
            executor.execute { scanFiles(files, parentDir, dir) }
        } else {
            log("files = null; isDirectory=${dir.isDirectory}")
        }
    }

    private fun scanFiles(files: Array<File>, parentDir: File?, dir: File) {
        // The TreeSet orders entries by ArisFile's comparison and keeps only one of any entries
        // that compare equal.
        val treeSet = TreeSet<ArisFile>()
        val collection = files.map {
            ArisFile(it, it.name)
        }
        treeSet.addAll(collection)
        
        val list = treeSet.toMutableList()
        // Take opening root/DCIM with parentDir root: "/.." pointing at root goes first. Opening
        // the root itself, or returning to it through "/..", adds no back entry.
        if (parentDir != null && dir != rootDir) {
            list.add(0, ArisFile(parentDir, "/.."))
        }
        
        // Runs on the worker thread, so the result is posted back before touching views.
        handler.post {
            applyList(list)
        }
    }

    private fun applyList(updatedList: MutableList<ArisFile>) {
        adapter.setNewData(updatedList)
        progressBar.visibility = View.GONE
    }

    /**
     * The listener captures position, so the chosen action applies to whatever entry sits at that
     * index when the menu item is picked.
     */
    private fun createFileMenu(position: Int, view: View): PopupMenu {
        val popupMenu = PopupMenu(context, view)
        popupMenu.menuInflater.inflate(MenuResources.menu_file, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener {
            handleMenuItem(position, it)
        }
        popupMenu.show()
        return popupMenu
    }

    private fun handleMenuItem(position: Int, item: MenuItem): Boolean {
        // For "add", a folder named Music gives an alias displayed as "/Music" whose executable is
        // the folder's absolute path. For "open_new_window", only directories are passed to the
        // console. The method returns false in both cases.
        val file = adapter.getItem(position)?.file!!

        if (item.itemId == IdRes.add) {
            val manager = console.pipeManager as PipeManager
            val defaultPipe = manager.getDefaultPipeById(FilePipe.ID)
            defaultPipe.displayName = "/${file.name}"
            defaultPipe.executable = file.absolutePath
            manager.addAlias(defaultPipe)
        } else if (item.itemId == IdRes.open_new_window) {
            if (file.isDirectory) {
                (console as AdvanceConsole).displayFolder(file)
            }
        }
        
        return false
    }

    override fun enter(then: () -> Unit, animated: Boolean) {
        then()
    }

    override fun getView(rootView: ViewGroup): View {
        log("File System Widget getView")
        // Each call inflates a new view and rebinds the lateinit fields to it.
        val view = LayoutInflater.from(context).inflate(LayoutIds.layout_console_widget_file_system, rootView, false)

        permissionTip = view.findViewById(IdRes.tap_4_permission)

        progressBar = view.findViewById(IdRes.progressBar)

        permissionTip.typeface = (console as DeviceConsole).typeface
        // Tapping the tip asks for read permission and loads the root only when it is granted.
        permissionTip.setOnClickListener {
            console.requestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) { granted, _ ->
                if (granted) {
                    loadRootDirectory()
                }
            }
        }

        val recyclerView = view.findViewById<RecyclerView>(IdRes.filesystem_recyclerView)
        setupRecycler(recyclerView)

        checkPermission(false)
        return view
    }

    private fun setupRecycler(recyclerView: RecyclerView) {
        // A long press opens the menu only for entries that have a file. Tapping a folder loads it
        // with its parent as the back target. Tapping a file hands the whole adapter list and its
        // position to the console.
        recyclerView.layoutManager = GridLayoutManager(context, 7)
        recyclerView.adapter = adapter
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                val item = this@FileSystemWidget.adapter.getItem(position)
                if (item?.file != null) {
                    createFileMenu(position, view)
                }
            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                this@FileSystemWidget.adapter.getItem(position)?.let { item ->
                    item.file?.let {
                        if (it.isDirectory) {
                            loadFiles(it, it.parentFile)
                        } else {
                            (console as AdvanceConsole).execute(this@FileSystemWidget.adapter.data, position)
                        }
                    }
                }
            }
        })
    }

    private fun log(message: String) {
        Logger.d("FileSystem2", message)
    }

    /**
     * With requestIfNone true, a missing permission is also requested straight away.
     */
    fun checkPermission(requestIfNone: Boolean) {
        // When the permission is already granted, the root loads at once. Otherwise the tip is
        // shown; getView passes false here, so the request waits for a tap on the tip.
        val checkSelfPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)

        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            loadRootDirectory()
        } else {
            permissionTip.visibility = View.VISIBLE

            if(requestIfNone) {
                console.requestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) { granted, _ ->
                    if (granted) {
                        loadRootDirectory()
                    }
                }
            }
        }
    }

    fun loadRootDirectory() {
        // The root is listed with no parent, so no back entry appears at the top level.
        permissionTip.visibility = View.GONE
        rootDir = Environment.getExternalStorageDirectory()
        rootDir?.let {
            loadFiles(
                it,
                null
            )
        }
    }

    override fun setTextColor(color: Int) {
        // Rebinding every row applies the new color to the labels and icon tints.
        textColor = color
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The executor finishes scans already queued and accepts no new ones.
        executor.shutdown()
    }
}
