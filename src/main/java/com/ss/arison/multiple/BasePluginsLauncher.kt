/*
 * Builds a row of square plugin views inside the plugins container and runs them one after another
 * with delays. Slot i, counted from 1, lives at index i-1 in both the `plugins` list and the
 * container's children, and every rebuild or replacement keeps that order. Pause, destroy, theme
 * colours and typefaces are passed to every plugin, while resume waits until the start chain has
 * finished. `pluginConfig` is created in `onContentViewSet`, which must run before settings,
 * replacement or the default slot id are used.
 */
package com.ss.arison.multiple

import android.graphics.Typeface
import android.util.DisplayMetrics
import android.view.ViewGroup
import com.ss.arison.BaseConsoleLauncher
import com.ss.arison.FlagResources
import com.ss.arison.IdRes
import com.ss.arison.events.ConsoleStyleEvent
import com.ss.arison.events.PluginsEnableEvent
import com.ss.arison.plugins.Plugin
import com.ss.arison.plugins.PluginConfig
import com.ss.arison.plugins.PluginFactory
import com.ss.arison.plugins.SettingsHost
import com.ss.berris.impl.AppUtils
import com.ss.common.Logger
import indi.shinado.piping.utils.DisplayUtil
import org.greenrobot.eventbus.Subscribe

abstract class BasePluginsLauncher : BaseConsoleLauncher(), SettingsHost {

    /**
     * Use before `onContentViewSet` throws `UninitializedPropertyAccessException`.
     */
    private lateinit var pluginConfig: PluginConfig
    /**
     * Null when the layout has no plugins view; the `?.apply` paths then skip work, but
     * `initPlugins` and `replacePlugin` use `!!`.
     */
    private var pluginContainer: ViewGroup? = null
    private val plugins: ArrayList<Plugin> = ArrayList()

    /**
     * Only set true once `startPlugin` reaches the end of the list; nothing here sets it back to
     * false.
     */
    private var pluginsStarted = false

    /**
     * Each slot takes its id from `pluginIds` while that list is long enough and from the saved
     * config otherwise; for example, 3 columns with two ids fill slots 1 and 2 from the list and
     * slot 3 from the config. If plugins are turned off, the list stays empty.
     */
    private fun initPlugins(level: Int, pluginIds: List<Int>? = null) {
        if (!configurations.showPlugins()) {
            return
        }
        val display = that.resources.displayMetrics
        val count = getColumnCount()
        for (i in 1..count) {
            val id = if (pluginIds != null && i <= pluginIds.size) pluginIds[i - 1] else pluginConfig.getPluginAt(i)
            Logger.d("BasePluginLauncher", "initPlugins: $id")
            val plugin = PluginFactory.create(i, id, that, this, pluginContainer!!)
            plugin.initialize()
            plugins.add(plugin)
            val params = getLayoutParams(i, display)
            pluginContainer!!.addView(plugin.createView(level), params)
        }
    }

    private fun refreshPlugins(level: Int, pluginIds: List<Int>? = null) {
        // Rebuilds only when the container exists; once all plugins have started they are
        // deactivated and the extra slot is filled, from the third id when exactly three are
        // given.
        pluginContainer?.apply {
            plugins.forEach { it.destroy() }
            plugins.clear()
            removeAllViews()
            initPlugins(level, pluginIds)
            plugins.forEach { it.setThemeColor(themeTextColor) }

            startPlugin(0) {
                suspendPlugins()
                if (pluginIds != null && pluginIds.size == 3) {
                    showSlot(pluginIds[2])
                } else {
                    showSlot()
                }
            }
        }
    }

    // Starts the plugins one after another, then runs the callback
    private fun startPlugin(index: Int, then: () -> Unit) {
        // Each start waits `index*500+100` ms after the previous plugin's `runThen` callback: 100
        // ms for index 0, 600 for index 1, 1100 for index 2. The inner index check stops the
        // chain, without calling `then`, if a refresh emptied the list meanwhile. An empty list
        // calls `then` immediately.
        if (index < plugins.size) {
            mainHandler().postDelayed({
                if (index < plugins.size) {
                    plugins[index].runThen {
                        startPlugin(index + 1, then)
                    }
                }
            }, index * 500 + 100L)
        } else {
            Logger.d("BasePluginLauncher", "startPlugin")
            pluginsStarted = true
            then()
        }
    }

    override fun restartAnimation() {
        super.restartAnimation()
        pluginContainer?.apply {
            startPlugin(0) {}
        }
    }

    override fun getSetting(key: String): String? {
        return pluginConfig.getSetting(key)
    }

    /**
     * `index` counts from 1. The config is saved first; the new plugin then takes the old one's
     * child and list position, and an id of -1 is deactivated after its run finishes.
     */
    override fun replacePlugin(index: Int, id: Int) {
        pluginConfig.setPluginAt(index, id)

        plugins[index - 1].pause()
        plugins[index - 1].destroy()
        plugins.removeAt(index - 1)
        val plugin = PluginFactory.create(
            index, id, that, this, pluginContainer!!
        )
        plugin.initialize()

        val view = plugin.createView(configurations.getConsoleStyle())
        plugin.setThemeColor(themeTextColor)
        pluginContainer!!.removeViewAt(index - 1)
        pluginContainer!!.addView(view, index - 1, getLayoutParams(index))

        plugin.runThen {
            if (id == -1) {
                plugin.setActive(false)
            }
        }
        plugins.add(index - 1, plugin)
    }

    fun suspendPlugins() {
        if (AppUtils.isDisabled()) {
            return
        }
        plugins.forEach { it.setActive(false) }
    }

    fun unlockAllPlugins() {
        plugins.forEach { it.setUnlockAction("unlockAll") {} }
    }


    /**
     * Side = screen span / count - count*margin, using integer division; for example, 1080 px wide
     * with 2 columns and a 3 px margin gives 540 - 6 = 534 px squares with 3 px margins.
     */
    open fun getLayoutParams(slot: Int, dm: DisplayMetrics = that.resources.displayMetrics): ViewGroup.LayoutParams {
        val count = getColumnCount()
        val margin = DisplayUtil.dip2px(that, 1f).toInt()
        val h = if (that.resources.getBoolean(FlagResources.landscape)) dm.heightPixels else dm.widthPixels
        val size = h / count - count * margin

        val params = ViewGroup.MarginLayoutParams(size, size)
        params.setMargins(margin, margin, margin, margin)
        return params
    }

    open fun getColumnCount(): Int {
        return if (resources.getBoolean(FlagResources.isTablet)) 3 else 2
    }

    fun showSlot(id: Int = pluginConfig.getPluginAt(3)) {
        // The display is posted through `delay(0)`, and `displaySlot` does nothing unless a
        // subclass overrides it.
        delay(0) { displaySlot(id) }
    }

    // Shows the plugin with the given id in the extra slot
    protected open fun displaySlot(id: Int) {
    }

    override fun onConsoleStyleChanged(event: ConsoleStyleEvent) {
        super.onConsoleStyleChanged(event)
        refreshPlugins(currentConsoleStyle())
    }

    override fun onContentViewSet() {
        super.onContentViewSet()

        pluginConfig = PluginConfig(that)
        // For this profile, `agent_profile` is copied once into the plugin settings and then
        // cleared in configurations, so later starts copy nothing.
        if (AppUtils.getProfile(that) == "coulson") {
            val agent = configurations.getString("agent_profile", "")
            log("agent->$agent")
            if (agent.isNotEmpty()) {
                pluginConfig.putSetting("agent_profile", agent)
                configurations.set("agent_profile", "")
            }
        }

        pluginContainer = findViewById(IdRes.plugins)
        applyConsoleStyle(configurations.getConsoleStyle())

        if (pluginContainer != null) {
            initPlugins(currentConsoleStyle())
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        plugins.forEach { it.destroy() }
    }

    override fun onPause() {
        super.onPause()
        plugins.forEach { it.pause() }
    }

    @Subscribe
    fun onPluginsChanged(event: PluginsChangedEvent) {
        refreshPlugins(currentConsoleStyle(), event.pluginIds())
    }

    @Subscribe
    fun onPluginsEnableChangeEvent(event: PluginsEnableEvent) {
        // Disabling destroys and removes the plugins without rebuilding them; enabling rebuilds
        // from the saved config.
        if (event.isEnabled) {
            refreshPlugins(currentConsoleStyle())
        } else {
            plugins.forEach {
                it.destroy()
            }
            plugins.clear()
            pluginContainer?.removeAllViews()
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.d("BasePluginLauncher", "onResume: ${plugins.size}")
        // Plugins that are created but whose start chain has not finished are not resumed.
        if (pluginsStarted){
            Logger.d("BasePluginLauncher", "resume plugins: ${plugins.size}")
            plugins.forEach { it.resume() }
        }
    }

    override fun onSystemReady() {
        super.onSystemReady()

        showSlot()
    }

    override fun applyTypeface(typeface: Typeface) {
        super.applyTypeface(typeface)
        for (plugin in plugins) {
            plugin.applyTypeface(typeface)
        }
    }

    override fun putSetting(key: String, value: String) {
        pluginConfig.putSetting(key, value)
    }

    override fun setupConsoleThemeColor(bgColor: Int, textColor: Int) {
        super.setupConsoleThemeColor(bgColor, textColor)
        for (plugin in plugins) {
            plugin.setConsoleThemeColor(bgColor, textColor)
        }
    }

    override fun setupThemeColor(textColor: Int) {
        super.setupThemeColor(textColor)
        for (plugin in plugins) {
            plugin.setThemeColor(textColor)
        }
    }

    override fun runStartAnimation(then: () -> Unit) {
        // With a container, the base start animation and `then` run only after every plugin has
        // started; without one, they run at once.
        pluginContainer?.apply {
            log("ANIMM start plugins")
            startPlugin(0) {
                super.runStartAnimation(then)
            }
        } ?: run {
            log("ANIMM start plugins w/o animate")
            super.runStartAnimation(then)
        }
    }

}
