/*
 * Builds a hub with a vertical list of two entries beside a detail container. selectedIndex is
 * shared by the list rows and the detail container. It picks which row is highlighted and what the
 * container shows, and a click changes it before the detail content is rebuilt. getView must run
 * first, because createFolderView needs the hubContainer that getView sets.
 */
package com.ss.arison.hub

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ss.arison.ColorResources
import com.ss.arison.DrawableIds
import com.ss.arison.IdRes
import com.ss.arison.LayoutIds
import com.ss.arison.widget.AppsFolderWidget
import com.ss.arison.widget.BaseWidget

class HubWidget : BaseWidget() {

    private var hubContainer: ViewGroup? = null

    /**
     * Row position of the highlighted entry; it starts at 0, so the Apps entry is selected and
     * shown first.
     */
    private var selectedIndex = 0

    /**
     * Holds the most recently created detail widget, so it can be destroyed on a switch or when
     * the hub is destroyed.
     */
    private var folderWidget: BaseWidget? = null

    // Only the first hub entry has a detail view; other entries yield null.
    private fun createFolderView(): View? {
        if (selectedIndex == 0) {
            folderWidget =
                AppsFolderWidget(LayoutIds.layout_widget_apps_folder_match_parent,
                    5)

            // onCreate must come before getView so the folder widget has the hub's context and
            // console.
            folderWidget!!.onCreate(context, console)

            // Throws if getView has not yet set hubContainer.
            return folderWidget!!.getView(hubContainer!!)
        }



        return null
    }

    /**
     * No entry animation; the callback runs at once.
     */
    override fun enter(then: () -> Unit, animated: Boolean) {
        then()
    }

    @SuppressLint("MissingInflatedId")
    override fun getView(parent: ViewGroup): View {
        val root: View =
            LayoutInflater.from(context).inflate(LayoutIds.layout_widget_hub, parent, false)

        hubContainer = root.findViewById(IdRes.hub_detail_view)


        val items = listOf(HubItem(DrawableIds.ic_p_app_drawer2, "Apps"), HubItem(DrawableIds.ic_folder_white, "My folder"))

        val hubsRecyclerView = root.findViewById<RecyclerView>(IdRes.hub_group_recyclerview)
        hubsRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)


        hubsRecyclerView.adapter =
            object : BaseQuickAdapter<HubItem, BaseViewHolder>(LayoutIds.item_hub_group) {
                override fun convert(helper: BaseViewHolder, item: HubItem) {

                    helper.setImageResource(IdRes.hub_group_icon, item.icon)
                    helper.setText(IdRes.hub_group_label, item.label)


                    // For example, with selectedIndex 0 the Apps row gets the dim background and
                    // the My folder row (position 1) stays transparent.
                    if (selectedIndex == helper.layoutPosition) {
                        helper.setBackgroundColor(IdRes.hub_group_view,
                            context.resources.getColor(ColorResources.dim_transparent))
                    } else {
                        helper.setBackgroundColor(IdRes.hub_group_view,
                            Color.TRANSPARENT)
                    }

                }

            }.apply { setNewData(items) }

        hubsRecyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int,
            ) {
                // Clicking the entry that is already selected does nothing, so the detail view is
                // not rebuilt.
                if (position != selectedIndex) {
                    val previous = selectedIndex
                    selectedIndex = position

                    // The old detail widget is destroyed and its view removed before the new one
                    // is built. For entry 1 the container is simply left empty.
                    folderWidget?.onDestroy()
                    hubContainer!!.removeAllViews()
                    createFolderView()?.let { hubContainer!!.addView(it) }
                    // Both the old and the new row are rebound so the highlight moves; the adapter
                    // rebinds them through convert above.
                    adapter.notifyItemChanged(previous)
                    adapter.notifyItemChanged(selectedIndex)
                }
            }
        })


        // selectedIndex is 0 here, so createFolderView returns the apps folder view, not null.
        hubContainer!!.addView(createFolderView())

        return root
    }

    /**
     * Has no effect; the hub does not recolor its rows.
     */
    override fun setTextColor(color: Int) {

    }

    /**
     * Also destroys the detail widget, if one was created.
     */
    override fun onDestroy() {
        super.onDestroy()

        folderWidget?.onDestroy()
    }


    private class HubItem(val icon: Int, val label: String)
}
