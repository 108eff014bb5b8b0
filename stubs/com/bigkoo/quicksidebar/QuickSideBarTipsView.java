package com.bigkoo.quicksidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the letter side bar's tip: shows the touched letter at the height where it was
 * touched.
 */
public class QuickSideBarTipsView extends AppCompatTextView {

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setText(String text, int position, float y) {
        setText(text);
        setTranslationY(y);
    }
}
