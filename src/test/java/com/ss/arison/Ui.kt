/*
 * Test helpers that drive views on Robolectric's main looper. Every action ends by idling, so
 * posted work runs before the caller asserts. all walks the view tree depth first, and texts and
 * pickMenuItem build on it. touch lays the window out first, so RecyclerView rows exist at their
 * adapter positions.
 */
package com.ss.arison

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Touches and looks through views as a person would. */
object Ui {

    /**
     * Runs the main-looper tasks that fall due within ms from now, moving the clock forward that
     * far.
     */
    fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS)

    /**
     * The list is in pre-order: the view itself, then each child's subtree in child order.
     */
    fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Subclasses such as EditText and Button count as TextViews too, and views that are not shown
     * are left out.
     */
    fun texts(v: View): List<String> = all(v).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    fun <T : View> find(v: View, id: Int): T = v.findViewById(id) ?: error("no view ${v.resources.getResourceEntryName(id)}")

    /** Waits for work on other threads, while the main looper runs. */
    fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check()) {
            // After 5 s this throws IllegalStateException; this check is the standard-library
            // function, not the parameter.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            // Idling lets results posted back from worker threads reach the main thread.
            idle()
        }
    }

    /** Lays out the whole window again, as the next frame would. */
    fun layout(v: View) {
        idle()
        val root = v.rootView
        // Measures at the current size, so a window that was never laid out stays 0 by 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.width, root.height)
    }

    private fun touch(rv: RecyclerView, position: Int, holdMs: Long) {
        layout(rv)
        // Throws if no row is bound at that position, for example one scrolled off screen.
        val child = rv.findViewHolderForAdapterPosition(position)!!.itemView
        // The point is the row's center, in the RecyclerView's own coordinates.
        val x = child.left + child.width / 2f
        val y = child.top + child.height / 2f
        val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // A 1000 ms hold outlasts the platform's default long-press timeout; a 10 ms hold is a
        // tap.
        idle(holdMs)
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    fun tap(rv: RecyclerView, position: Int) = touch(rv, position, 10)

    fun longPress(rv: RecyclerView, position: Int) = touch(rv, position, 1000)

    /** Picks the item with this title in the popup menu that shows last. */
    fun pickMenuItem(title: String) {
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val list = all(popup.contentView).filterIsInstance<ListView>().first()
        // Throws NoSuchElementException if no item's text equals the title.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        list.performItemClick(list, position, position.toLong())
        idle()
    }

}
