/*
 * Only taps and long presses are handled; the library's child click callbacks are absent.
 */
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for the adapter helper's item touch listener: a tap on an item calls
 * onSimpleItemClick, a long press calls both onItemLongClick forms, with the item's position.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;

    public abstract void onSimpleItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);

    public void onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    public void onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position, MotionEvent event) {
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull final RecyclerView rv, @NonNull MotionEvent e) {
        if (detector == null) {
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    View child = rv.findChildViewUnder(ev.getX(), ev.getY());
                    if (child != null) {
                        // Positions come straight from getChildAdapterPosition, with no header
                        // offset and no skipping of header, footer or loading rows as the library
                        // does.
                        onSimpleItemClick(adapter(rv), child, rv.getChildAdapterPosition(child));
                    }
                    return child != null;
                }

                @Override
                public void onLongPress(MotionEvent ev) {
                    View child = rv.findChildViewUnder(ev.getX(), ev.getY());
                    if (child != null) {
                        int position = rv.getChildAdapterPosition(child);
                        onItemLongClick(adapter(rv), child, position);
                        onItemLongClick(adapter(rv), child, position, ev);
                    }
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
