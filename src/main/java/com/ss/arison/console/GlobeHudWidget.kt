/*
 * A heads-up display widget: it inflates a console layout, shows a given image as the globe
 * background, and drives a column chart, two rotating ring images and a colour-themed set of
 * panels. getView must run first, because it assigns every lateinit view field and builds the
 * chart controller. enter, setTextColor, onPause and onResume all read those fields. The chart
 * starts on enter, and the rings start spinning 4000 ms later.
 */
package com.ss.arison.console

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.ss.aris.open.widget.ArisWidget
import com.ss.arison.IdRes
import com.ss.arison.LayoutIds
import com.ss.arison.chart.ColumnChartController
import com.ss.arison.views.BoundaryView
import com.ss.views.ProgressLineView
import lecho.lib.hellocharts.view.ColumnChartView

class GlobeHudWidget( private val imageResId : Int) : ArisWidget() {

    /**
     * Each lateinit field below is set in getView; touching one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var columnChart: ColumnChartView
    private lateinit var bottomText1: TextView
    private lateinit var bottomText2: TextView
    private lateinit var bottomText3: TextView
    private lateinit var bottomText4: TextView
    private lateinit var bottomText5: TextView
    private lateinit var background: View
    private lateinit var boundary: BoundaryView
    private lateinit var outerRingImage: ImageView
    private lateinit var innerRingImage: ImageView
    private lateinit var progressLine: ProgressLineView
    private lateinit var codeText: TextView
    private lateinit var chartController: ColumnChartController

    /**
     * Each ring pivots at its own centre (0.5 of its width and height). The outer ring turns -360°
     * over 6000 ms (60°/s counter-clockwise), the inner ring +360° over 7500 ms (48°/s clockwise).
     * Linear interpolation with infinite RESTART keeps the speed steady and the loop seamless.
     */
    private fun startRingAnimations() {
        val outerRing = RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        outerRing.duration = 6000
        outerRing.interpolator = LinearInterpolator()
        outerRing.repeatCount = Animation.INFINITE
        outerRing.repeatMode = Animation.RESTART
        outerRingImage.startAnimation(outerRing)

        val innerRing = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        innerRing.duration = 7500
        innerRing.interpolator = LinearInterpolator()
        innerRing.repeatCount = Animation.INFINITE
        innerRing.repeatMode = Animation.RESTART
        innerRingImage.startAnimation(innerRing)
    }

    override fun enter(then: () -> Unit, animated: Boolean) {
        // The chart starts at once; only the rings wait for the delay below.
        chartController.start()
        // Handler() posts to the calling thread's looper, so the rings begin 4000 ms after enter
        // returns.
        Handler().postDelayed({
            startRingAnimations()
        }, 4000)
        // then() runs right away, before the delayed ring animation fires.
        then()
    }

    /**
     * setAlphaComponent keeps the RGB and replaces the alpha. For example, 0xFF00FF00 gives dim
     * 0x8800FF00 (136/255 opaque) and faint 0x3300FF00 (51/255 opaque).
     */
    override fun setTextColor(color: Int) {
        val dimColor = ColorUtils.setAlphaComponent(color, 0x88)
        val faintColor = ColorUtils.setAlphaComponent(color, 0x33)

        background.setBackgroundColor(faintColor)
        boundary.setBoundaryColor(dimColor)
        progressLine.setColor(color)

        // The bottom labels get only the faint background; their text colour is left unchanged.
        bottomText1.setBackgroundColor(faintColor)
        bottomText2.setBackgroundColor(faintColor)
        bottomText3.setBackgroundColor(faintColor)
        bottomText4.setBackgroundColor(faintColor)
        bottomText5.setBackgroundColor(faintColor)

        codeText.setTextColor(dimColor)

        // Both rings are tinted with the full, opaque colour.
        outerRingImage.setColorFilter(color)
        innerRingImage.setColorFilter(color)
    }

    override fun getView(container: ViewGroup): View {
        // attachToRoot is false, so the caller adds the returned view to the container.
        val view = LayoutInflater.from(context).inflate(LayoutIds.widget_console_hud, container, false)
        val globeBackground = view.findViewById<ImageView>(IdRes.globe_background)
        globeBackground.setImageResource(imageResId)
        bottomText1 = view.findViewById(IdRes.bottom_text1)
        bottomText2 = view.findViewById(IdRes.bottom_text2)
        bottomText3 = view.findViewById(IdRes.bottom_text3)
        bottomText4 = view.findViewById(IdRes.bottom_text4)
        bottomText5 = view.findViewById(IdRes.bottom_text5)
        
        outerRingImage = view.findViewById(IdRes.p41_c1)
        innerRingImage = view.findViewById(IdRes.p41_c2)

        columnChart = view.findViewById(IdRes.column1)
        background = view.findViewById(IdRes.column1_background)
        boundary = view.findViewById(IdRes.column1_boundary)
        progressLine = view.findViewById(IdRes.column1_progress)
        codeText  = view.findViewById(IdRes.codeView)
        // trimMargin drops leading whitespace up to and including "|" on each line; the first line
        // has no margin and is kept as is.
        codeText.setText(
            """structgroup_infoinit_groups
                |};
                |structgroup_info * groups_alloc{
                |  structgroup_info * group_info;
                |  intnblocks;
                |  inti;
                |  nblocks =  NGROUPS_PER_BLOCK;
                |  nblocks = nblocks ? : 1;
                |  group_info = kmalloc(gid_, GFP_USER);
                |  if (!group_info)
                |    return NULL;""".trimMargin()
        )
        // The controller is created after columnChart is assigned; enter, onPause and onResume
        // rely on it.
        chartController = ColumnChartController(context, columnChart)
        return view
    }

    /**
     * Pause and resume are forwarded so the chart's own activity follows the widget's lifecycle.
     */
    override fun onPause() {
        super.onPause()
        chartController.pause()
    }

    override fun onResume() {
        super.onResume()
        chartController.resume()
    }
}
