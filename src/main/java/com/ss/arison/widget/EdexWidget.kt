/*
 * Shows a clock and network state with the device IP, working like CamoWidget but without a chart.
 * getView inflates and caches the layout once; later calls only refresh the IP text, and the
 * PowerStatusWidget callbacks update the clock, the state and the IP.
 */
package com.ss.arison.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.ss.arison.IdRes
import com.ss.arison.LayoutIds
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EdexWidget : PowerStatusWidget() {

    private var layout: View? = null
    private var timeView: TextView? = null
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)

    /**
     * start() runs before the callback on every entry.
     */
    override fun enter(then: () -> Unit, isShown: Boolean) {
        start()
        then.invoke()
    }

    /**
     * Until this first runs, layout and timeView are null, so refreshTime, onWiFiStatusChanged and
     * setTextColor change nothing.
     */
    override fun getView(container: ViewGroup?, extra: String?): View {
        if(layout == null){
            layout = LayoutInflater.from(context).inflate(LayoutIds.layout_widget_edex, container, false)
            layout?.let { v ->
                timeView = v.findViewById(IdRes.timeTv)
            }
        }
        layout?.let { v ->
            v.findViewById<TextView>(IdRes.ipValTv)?.text = NetworkUtils.getIpAddress(true)
        }
        return layout!!
    }


    override fun onWiFiStatusChanged(wifiStatus: Int) {
        layout?.let { v ->
            v.findViewById<TextView>(IdRes.stateValTv)?.text =
                    when (wifiStatus) {
                        WIFI_DISCONNECTED -> "OFFLINE"
                        WIFI_CONNECTED -> "ONLINE"
                        else -> "NA"
                    }
            v.findViewById<TextView>(IdRes.ipValTv)?.text = NetworkUtils.getIpAddress(true)
        }
    }


    override fun refreshTime() {
        // Fixed English locale, e.g. 14:07:09.
        timeView?.text = timeFormat.format(Date())
    }


    override fun setTextColor(textColor: Int) {
        // Alpha 0x99 over the colour's RGB, so 0xFF00FF00 becomes 0x9900FF00 for the divider lines
        // and dimmed text.
        val dashedColor = ColorUtils.setAlphaComponent(textColor, 0x99)
        timeView?.setTextColor(textColor)
        layout?.let { v ->
            v.findViewById<View>(IdRes.line1)?.setBackgroundColor(dashedColor)
            v.findViewById<View>(IdRes.line2)?.setBackgroundColor(dashedColor)
            v.findViewById<TextView>(IdRes.networkLbTv)?.setTextColor(textColor)
            v.findViewById<TextView>(IdRes.networkValTv)?.setTextColor(dashedColor)
            v.findViewById<TextView>(IdRes.stateLbTv)?.setTextColor(dashedColor)
            v.findViewById<TextView>(IdRes.stateValTv)?.setTextColor(textColor)
            v.findViewById<TextView>(IdRes.ipLbTv)?.setTextColor(dashedColor)
            v.findViewById<TextView>(IdRes.ipValTv)?.setTextColor(textColor)
            v.findViewById<TextView>(IdRes.pingLbTv)?.setTextColor(dashedColor)
            v.findViewById<TextView>(IdRes.pingValTv)?.setTextColor(textColor)
        }
    }
}
