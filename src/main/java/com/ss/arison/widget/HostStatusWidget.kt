/*
 * Shows a fixed HTML title, a battery progress line and a line chart in a fixed colour. The layout
 * is built once on the first getView, which also starts the chart and calls start(); afterwards
 * the cached view is returned. Battery changes from PowerStatusWidget move the progress line, and
 * the lifecycle methods pass through to the chart.
 */
package com.ss.arison.widget

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.aris.open.pipes.pri.PRI
import com.ss.arison.ColorResources
import com.ss.arison.IdRes
import com.ss.arison.LayoutIds
import com.ss.arison.chart.LineChartController
import com.ss.views.ProgressLineView
import lecho.lib.hellocharts.view.LineChartView

class HostStatusWidget : PowerStatusWidget() {
    private var rootView: View? = null
    private var batteryView: ProgressLineView? = null
    /**
     * Null until getView runs, so the lifecycle calls below are skipped before that.
     */
    private var chartController: LineChartController? = null

    override fun enter(then: () -> Unit, isShown: Boolean) {
        // Unlike the other status widgets, entering does not call start(); that happens on the
        // first getView.
        then.invoke()
    }

    /**
     * Title and chart colours are set in getView, so the theme text colour is ignored here.
     */
    override fun setTextColor(textColor: Int) {

    }

    override fun getView(container: ViewGroup, pri: PRI?): View {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(LayoutIds.layout_widget_ww, container, false)
            rootView?.let { v ->
                val titleTextView = v.findViewById<TextView>(IdRes.textView_title)
                val title = "<font color='#FF9800'>DOLORES</font> [HOST] <font color='#1cdcff'>ONLINE</font>"
                titleTextView.text = Html.fromHtml(title)
                batteryView = v.findViewById(IdRes.battery_progressView)
                val chartView: LineChartView = v.findViewById(IdRes.lineChartView)
                chartController = LineChartController(context, chartView).apply {
                    color = context.resources.getColor(ColorResources.blue)
                    start()
                }
                start()
            }
        }

        return rootView!!
    }

    override fun onBatteryPercentChanged(percent: Int) {
        batteryView?.setProgress(percent)
    }

    override fun onDestroy() {
        super.onDestroy()
        chartController?.destroy()
    }

    override fun onPause() {
        super.onPause()
        chartController?.pause()
    }

    override fun onResume() {
        super.onResume()
        chartController?.resume()
    }
}
