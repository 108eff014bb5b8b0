package com.bravonex.another.ptsd.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ss.berris.impl.c

import g.p.f_2

class XAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {

        val ps = c(context)
        // Either early return skips both "receive" calls below.
        if (ps.D()) {
            b.a.b(context, "isPremium")
            return
        }

        if (ps.H()) {
            b.a.b(context, "disabled")
            return
        }

        val t = com.ss.berris.y.b(context)

        if (t.d() && h.b().d2(context, h.b.Z(), true)) {
            b.a.b(context, "home_set")
            a.c(context, "receive")
        } else {
            a.c(context, "receive")
            // A null intent or missing extra becomes the literal string "null", so f_2().i always
            // gets a non-null value.
            val from = intent?.getStringExtra("from") ?: "null"
            f_2().i(context, from)
        }
    }
}
