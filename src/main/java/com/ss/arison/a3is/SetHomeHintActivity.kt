/*
 * Shows a full-screen, centred text built from the set_home_hint string with the app's name filled
 * in, and finishes on a tap.
 */
package com.ss.arison.a3is

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ss.arison.R

/** The hint on how to pick this app as home, over the system's screen; a tap closes it. */
class SetHomeHintActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hint = TextView(this)
        hint.gravity = Gravity.CENTER
        // The padding is 48 raw pixels, not dp.
        hint.setPadding(48, 48, 48, 48)
        hint.text = Html.fromHtml(getString(R.string.set_home_hint, getString(R.string.app_name)))
        hint.setOnClickListener { finish() }
        setContentView(hint)
    }

    companion object {
        /** Shows the hint, when showHint asks for it. */
        fun start(context: Context, showHint: Boolean) {
            // The new-task flag is needed because the context may not be an activity, and starting
            // an activity from any other context requires it.
            if (showHint) context.startActivity(Intent(context, SetHomeHintActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
