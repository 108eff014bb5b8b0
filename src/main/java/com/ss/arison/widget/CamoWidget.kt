/*
 * Shows a clock, a live line chart and network state with the device IP. getView inflates the
 * layout once and caches it, wiring the clock and starting the chart; later calls reuse it and
 * only refresh the IP. PowerStatusWidget callbacks drive the rest: refreshTime updates the clock,
 * onWiFiStatusChanged the state and IP, and the lifecycle methods pause, resume or destroy the
 * chart.
 */
package com.ss.arison.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.ss.arison.IdRes
import com.ss.arison.LayoutIds
import com.ss.arison.chart.LineChartController
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import lecho.lib.hellocharts.view.LineChartView

class CamoWidget : PowerStatusWidget() {

    private var layout: View? = null
    private var timeView: TextView? = null
    private lateinit var chartView: LineChartView
    /**
     * 24-hour time with a fixed English locale, e.g. 21:05:03 at five past nine in the evening.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)

    /**
     * Assigned only inside getView, so the lifecycle overrides and setTextColor depend on getView
     * having run first.
     */
    private lateinit var chartController: LineChartController

    /**
     * Calls start() before running the callback, so the widget is started on every entry.
     */
    override fun enter(then: () -> Unit, isShown: Boolean) {
        start()
        then.invoke()
    }

    override fun getView(container: ViewGroup?, extra: String?): View {
        if (layout == null) {
            layout = LayoutInflater.from(context).inflate(LayoutIds.layout_widget_camo, container, false)
            layout?.let { v ->
                chartView = v.findViewById(IdRes.lineChartView)
                chartController = LineChartController(context, chartView)
                timeView = v.findViewById(IdRes.timeTv)
                chartController.start()
            }
        }
        layout?.let { v ->
            v.findViewById<TextView>(IdRes.ipValTv)?.text = NetworkUtils.getIpAddress(true)
        }
        // layout was assigned above when it was null, so the assertion holds from the first call
        // on.
        return layout!!
    }

    override fun onDestroy() {
        super.onDestroy()
        chartController.destroy()
    }

    override fun onPause() {
        super.onPause()
        chartController.pause()
    }

    override fun onResume() {
        super.onResume()
        chartController.resume()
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
        timeView?.text = timeFormat.format(Date())
    }

    override fun setTextColor(textColor: Int) {
        // Keeps the colour's RGB and sets alpha to 0x99, so 0xFFFFFFFF becomes 0x99FFFFFF; the
        // dimmed tone goes to the divider lines, most labels and the network value, full colour to
        // the clock, chart and other values.
        val dashedColor = ColorUtils.setAlphaComponent(textColor, 0x99)
        timeView?.setTextColor(textColor)
        chartController.color = textColor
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
