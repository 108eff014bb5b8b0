/*
 * Shows the battery level as a ring and a percentage label. Of the status callbacks this widget
 * receives, only the battery-percent callback and setTextColor change the view, and the rest are
 * empty. getView inflates the layout once and caches it. getView must therefore run before
 * setTextColor or onBatteryPercentChanged touch the lateinit views.
 */
package com.ss.arison.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ss.aris.open.pipes.pri.PRI
import com.ss.arison.IdRes
import com.ss.arison.LayoutIds
import com.ss.views.RingProgressView

class BatteryWidget : PowerStatusWidget() {

    private lateinit var percentText: TextView
    private lateinit var batteryRing: RingProgressView

    private var rootView: View? = null

    override fun enter(then: () -> Unit, animated: Boolean) {
        then()
    }

    override fun getView(rootView: ViewGroup, pri: PRI): View {
        // Inflation happens only on the first call. Later calls return the same view and ignore
        // the passed parent and pri.
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(context).inflate(LayoutIds.layout_widget_h2d, rootView, false)
            percentText = this.rootView!!.findViewById(IdRes.batteryTv)
            batteryRing = this.rootView!!.findViewById(IdRes.batteryView)
        }
        return this.rootView!!
    }

    override fun onBatteryStatusChanged(status: String) {

    }

    override fun setTextColor(color: Int) {
        // The label is looked up on each call rather than stored.
        rootView!!.findViewById<TextView>(IdRes.batteryLabel).setTextColor(color)
        percentText.setTextColor(color)
        batteryRing.setThemeColor(color)
    }

    override fun refreshDate() {

    }

    override fun onWiFiSignalChanged(signal: Int) {

    }

    override fun onBluetoothSignalChanged(signal: Int) {

    }

    override fun onWiFiStatusChanged(status: Int) {

    }

    override fun onBluetoothStatusChanged(status: Int) {

    }

    /**
     * For percent 42, the ring gets 42 and the label reads "42%".
     */
    override fun onBatteryPercentChanged(percent: Int) {
        batteryRing.percent = percent
        percentText.text = "$percent%"
    }

    override fun refreshMemory(memory: Int) {

    }

    override fun refreshTime() {

    }
}
