/*
 * Maps a plug-in id to its widget and wraps that widget in a WidgetPlugin for the slot.
 */
package com.ss.arison.plugins

import android.app.Activity
import android.view.ViewGroup
import com.ss.arison.hub.HubWidget
import com.ss.arison.widget.AppsFolderWidget
import com.ss.arison.widget.FileSystemWidget2

/** Makes the plug-in of an id: 1 the apps folder, 2 the file system, 3 the hub; else an empty slot. */
object PluginFactory {

    fun create(slot: Int, id: Int, activity: Activity, host: SettingsHost, container: ViewGroup): Plugin {
        // Any other id, say 7, gives a base Plugin whose id is -1, the mark that Plugin.unlock
        // checks.
        val widget = when (id) {
            1 -> AppsFolderWidget()
            2 -> FileSystemWidget2()
            3 -> HubWidget()
            else -> return Plugin(slot, -1, activity, container)
        }
        return WidgetPlugin(slot, id, activity, container, widget)
    }
}
