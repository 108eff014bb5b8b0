/*
 * Shows the alias entries as a grid of icons with labels and runs an entry's pipe when it is
 * tapped. The adapter binds each Pipe with the current text colour and the console's typeface.
 * getView builds the grid, attaches the click and fling listeners, and fills the data once the
 * console is ready. Between onCreate and onDestroy the widget is on the default EventBus: add and
 * remove events patch the list in place, and an icon pack change reloads it all.
 */
package com.ss.arison.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ss.aris.open.console.Console
import com.ss.aris.open.console.impl.AdvanceConsole
import com.ss.aris.open.icons.FolderItemLayout
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.aris.open.pipes.impl.ScriptExecutor
import com.ss.arison.IAppDrawer
import com.ss.arison.IdRes
import com.ss.arison.LayoutIds
import indi.shinado.piping.bridge.ISwipe
import indi.shinado.piping.pipes.impl.manage.AliasPipe
import indi.shinado.piping.pipes.impl.manage.OnAppAddEvent
import indi.shinado.piping.pipes.impl.manage.OnAppRemoveEvent
import launcher.icons.events.IconPackAppliedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AppsFolderWidget(
        private val itemLayoutId: Int = LayoutIds.layout_widget_apps_folder,
        private val spanCount: Int = 7
) : BaseWidget() {

    /**
     * Each row view must be a FolderItemLayout and the console an AdvanceConsole, because convert
     * casts both unchecked; textColor is read at bind time, so a colour change shows only after a
     * rebind.
     */
    private val adapter: BaseQuickAdapter<Pipe, BaseViewHolder> = object : BaseQuickAdapter<Pipe, BaseViewHolder>(LayoutIds.item_folder_pipe) {
        override fun convert(helper: BaseViewHolder, item: Pipe) {
            val v = helper.itemView as FolderItemLayout
            item.displayIcon(v, textColor)
            v.labelView.text = item.displayName
            v.labelView.typeface = (console as AdvanceConsole).typeface
            v.labelView.setTextColor(textColor)
        }

    }

    override fun enter(then: () -> Unit, isShown: Boolean) {
        then.invoke()
    }

    private var textColor: Int = Color.WHITE
        /**
         * Renamed on the JVM so this setter does not clash with the setTextColor(Int) override
         * below; after storing, every item from position 0 is rebound so visible labels pick up
         * the colour.
         */
        @JvmName("setTextColorValue") set(value) {
            field = value
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }

    override fun getView(container: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(itemLayoutId, container, false)
        val recyclerView: RecyclerView = view.findViewById(IdRes.apps_folder_recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(ad: BaseQuickAdapter<*, *>?, v: View?, position: Int) {
                // The safe call skips the tap when the adapter yields no item for that position.
                val pipe = adapter.getItem(position)
                pipe?.startExecution()
            }
        })
        recyclerView.onFlingListener = FolderFlingListener(console, this)
        // Loading waits for the console because reloadPipes reads its pipe manager.
        console.waitUntilReady {
            reloadPipes()
        }
        return view
    }


    @Subscribe
    fun onAppAddEvent(event: OnAppAddEvent) {
        // Events without a pipe are ignored; a new pipe is appended at the end of the grid.
        event.pipe?.let { adapter.addData(it) }
    }

    @Subscribe
    fun onAppRemoveEvent(event: OnAppRemoveEvent) {
        event.pipe?.let { adapter.remove(it) }
    }

    override fun onCreate(context: Context?, console: Console?) {
        super.onCreate(context, console)
        // Paired with the unregister in onDestroy; without it the @Subscribe handlers receive
        // nothing.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onIconPackAppliedEvent(event: IconPackAppliedEvent) {
        // The list is emptied and rebuilt so every item is bound again after the icon pack
        // changes.
        adapter.clear()
        reloadPipes()
    }

    private fun reloadPipes() {
        // Nothing happens without a pipe manager or a pipe under AliasPipe.ID; otherwise aliases
        // whose executable converts to a pipe with id 101 are dropped through the iterator, which
        // permits removal mid-loop, then the default pipe is removed and the rest becomes the
        // adapter data.
        val pipeManager = console.pipeManager
        pipeManager?.getBasePipeById(AliasPipe.ID)?.let { pipe ->
            val aliasPipe: AliasPipe = pipe as AliasPipe
            val all = aliasPipe.all
            val iter = all.iterator()
            while (iter.hasNext()) {
                val p: Pipe? = ScriptExecutor.convert(pipeManager, iter.next().executable)
                if (p?.id == 101) {
                    iter.remove()
                }
            }
            all.remove(aliasPipe.defaultPipe)
            adapter.setNewData(all)
        }
    }

    override fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    private class FolderFlingListener(
            private val console: Console,
            private val widget: AppsFolderWidget) : RecyclerView.OnFlingListener() {

        /**
         * Only ISwipe consoles react, and only beyond 5000 either way: velocityY -6000 takes the
         * "down" branch, where a successful keyboard hide wins over opening the notification
         * panel; +6000 opens the app drawer if "up" is enabled. Returning false leaves normal
         * scrolling intact.
         */
        override fun onFling(velocityX: Int, velocityY: Int): Boolean {
            if (console is ISwipe) {
                val hideKeyboardEnabled: Boolean = console.isSwipeEnabled("keyboard")
                if (velocityY < -5000) {
                    val pullDownEnabled: Boolean = console.isSwipeEnabled("down")
                    if (hideKeyboardEnabled && console.hideInputMethod(true)) {
                        return false
                    }
                    if (pullDownEnabled) {
                        widget.expandNotificationsPanel(widget.context)
                    }
                } else if (velocityY > 5000) {
                    val pullUpEnabled: Boolean = console.isSwipeEnabled("up")
                    if (console is IAppDrawer && pullUpEnabled) {
                        console.showAppDrawer()
                    }
                }
            }
            return false
        }
    }

    // StatusBarManager is not public API, so it is reached through reflection
    @SuppressLint("WrongConstant")
    private fun expandNotificationsPanel(context: Context) {
        try {
            val statusBarService = context.getSystemService("statusbar")
            val statusBarManager = Class.forName("android.app.StatusBarManager")
            val expandNotificationsPanel = statusBarManager.getMethod("expandNotificationsPanel")
            expandNotificationsPanel.invoke(statusBarService)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
