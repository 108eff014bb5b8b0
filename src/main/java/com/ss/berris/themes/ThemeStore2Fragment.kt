/*
 * Lists this package's activities that handle the start action, one button each, labelled with
 * their simple class names.
 */
package com.ss.berris.themes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment

/** The themes of this app, the launchers that answer com.ss.aris.start; choosing one starts it. */
class ThemeStore2Fragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        // setPackage keeps the handlers of other apps out of the list.
        val start = Intent("com.ss.aris.start").setPackage(context.packageName)
        for (info in context.packageManager.queryIntentActivities(start, 0)) {
            root.addView(Button(context).apply {
                text = info.activityInfo.name.substringAfterLast('.')
                setOnClickListener {
                    // Uses a copy of the start intent, so the action stays, aimed at the chosen
                    // class alone.
                    startActivity(Intent(start).setClassName(info.activityInfo.packageName, info.activityInfo.name))
                }
            })
        }
        return root
    }
}
