/*
 * Acts as a floating card window that fulfils FrisGameOverlay. It fills a title bar and an
 * optional button, and can cover its content with a lock layer. It can also fill its parent,
 * shrink toward a point, or fade out and remove itself. Every method finds its child views by id,
 * so the card must already contain the window layout's views.
 */
package com.ss.arison.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ss.aris.open.console.impl.FrisGameOverlay
import com.ss.arison.IdRes
import com.ss.arison.LayoutIds
import com.ss.common.Logger
import com.ss.views.TerminalConsoleView

/**
 * The context parameter may be declared nullable, but passing null throws at construction.
 */
class OverlayRelativeLayout(context: Context?, attrs: AttributeSet?) :
    CardView(context!!, attrs),
    FrisGameOverlay {


    /**
     * There is only one button slot, so a second call replaces the icon and the click handler.
     */
    override fun addButton(icon: Int, onClick: () -> Unit) {
        val optionBtn = findViewById<ImageView>(IdRes.btn_options)
        optionBtn.visibility = View.VISIBLE
        optionBtn.setImageResource(icon)
        optionBtn.setOnClickListener {
            onClick.invoke()
        }
    }

    override fun addTitleBar(icon: Int, title: String) {
        findViewById<ImageView>(IdRes.window_title_icon).setImageResource(icon)

        findViewById<TextView>(IdRes.window_title).text = title
    }

    /**
     * Fades and shrinks to nothing over 160 ms, then detaches from the parent.
     */
    override fun dismiss(then: () -> Unit) {
        animate()
            .alpha(0f)
            .scaleY(0f)
            .scaleX(0f)
            .setDuration(160L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // A failed removal is only logged, so then() still runs afterwards; with no
                    // parent, the removal is skipped.
                    try {
                        (parent as ViewGroup?)?.removeView(this@OverlayRelativeLayout)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    then.invoke()
                }
            }).start()
    }


    /**
     * Inflates a lock layer on top of contentLayout and fills in its title and subtitle. Once the
     * boundary animation finishes, it shows the text and makes it blink. Tapping the text area
     * calls onClick; this method does not remove the layer.
     */
    override fun lock(title: String, sub: String, onClick: () -> Unit) {

        val contentLayout = findViewById<ViewGroup>(IdRes.contentLayout)

        val boundaryView = LayoutInflater.from(context)
            .inflate(LayoutIds.layout_window_lock_overlay, contentLayout, false)

        contentLayout.addView(boundaryView)

        boundaryView.findViewById<TextView>(IdRes.title).text = title
        boundaryView.findViewById<TextView>(IdRes.sub).text = sub

        boundaryView
            .findViewById<TerminalConsoleView>(IdRes.boundaryView)
            .animateIn(true) {
                boundaryView.findViewById<View>(IdRes.text_layout).alpha = 1.0f

                // It fades from 1 to 0 in 400 ms and then back, so one full blink lasts 800 ms. It
                // repeats until the view's animation is cleared.
                AlphaAnimation(1.0f, 0.0f).apply {
                    repeatCount = AlphaAnimation.INFINITE
                    repeatMode = AlphaAnimation.REVERSE
                    duration = 400
                    interpolator = AccelerateInterpolator(3.0F)
                }.apply {
                    val textArea = boundaryView.findViewById<View>(IdRes.text_area)
                    textArea.startAnimation(this)
                    textArea.setOnClickListener {
                        onClick()
                    }
                }
            }
    }

    /**
     * Moves to the parent's origin and takes the parent's current width and height. If the parent
     * has not been laid out yet, both are 0.
     */
    override fun max() {
        x = 0F

        y = 0F

        // New RelativeLayout params replace any earlier size and rules.
        layoutParams = RelativeLayout.LayoutParams(
            (parent as ViewGroup).width,
            (parent as ViewGroup).height
        )
    }

    /**
     * The translation aims the shrinking card at (x, y), offset by a third of its size. For
     * example, with getX() 100, width 300 and x 500, translationX becomes 500 - 100 - 100 = 300.
     * It ends GONE with alpha and scale still at 0, so these must be reset before it is shown
     * again.
     */
    override fun minimalize(x: Int, y: Int) {
        Logger.d(
            "OverlayRelative",
            "$x, $y, ${getX()}, ${getY()}"
        )
        animate()
            .alpha(0.0F)
            .translationX(x - getX() - width / 3)
            .translationY(y - getY() - height / 3)
            .scaleX(0F)
            .scaleY(0F)
            .setDuration(240L)
            .setListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                }

            })
            .start()
    }
}
