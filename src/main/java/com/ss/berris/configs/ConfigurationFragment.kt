/*
 * Builds the settings screen in code, with no layout, as one row per setting. Each row writes to
 * Configurations and then posts an EventBus event. Because the write comes first, a subscriber
 * that reads Configurations when the event arrives already sees the new value.
 */
package com.ss.berris.configs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ss.arison.R
import com.ss.arison.events.ConsoleStyleEvent
import com.ss.arison.events.FontChangeEvent
import com.ss.arison.events.PluginsEnableEvent
import com.ss.berris.SettingsTarget
import org.greenrobot.eventbus.EventBus

/**
 * The settings of the launcher that the SettingsTarget bundle names: plug-ins on or off, the
 * console style, and the console font among the app's fonts. Each change is saved, then posted.
 */
class ConfigurationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val configurations = Configurations(context)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        // Without arguments the title names nothing. Otherwise only the part after the last dot
        // shows, so "a.b.PluginsLauncher" gives "PluginsLauncher".
        val target = arguments?.getString(SettingsTarget.LAUNCHER)?.substringAfterLast('.') ?: ""
        root.addView(TextView(context).apply { text = getString(R.string.settings_of, target) })

        root.addView(CheckBox(context).apply {
            setText(R.string.show_plugins)
            // Set before the listener is attached, so showing the saved state posts nothing.
            isChecked = configurations.showPlugins()
            setOnCheckedChangeListener { _, checked ->
                configurations.setShowPlugins(checked)
                EventBus.getDefault().post(PluginsEnableEvent(checked))
            }
        })

        // Makes three buttons, for styles 0, 1 and 2. The event carries no style, only the fact
        // that the style changed.
        for (style in 0..2) {
            root.addView(Button(context).apply {
                text = getString(R.string.console_style, style)
                setOnClickListener {
                    configurations.setConsoleStyle(style)
                    EventBus.getDefault().post(ConsoleStyleEvent())
                }
            })
        }

        // Lists the asset folder "fonts", and a null listing gives no buttons. The path that is
        // stored and posted is the asset path, such as "fonts/a.ttf".
        for (font in context.assets.list("fonts").orEmpty()) {
            root.addView(Button(context).apply {
                text = font
                setOnClickListener {
                    configurations.font = "fonts/$font"
                    EventBus.getDefault().post(FontChangeEvent("fonts/$font"))
                }
            })
        }
        return root
    }
}
