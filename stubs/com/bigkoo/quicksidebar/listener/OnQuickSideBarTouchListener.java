package com.bigkoo.quicksidebar.listener;

/**
 * Stand-in for the letter side bar's listener: the letter under the finger, and whether the bar
 * is being touched.
 */
public interface OnQuickSideBarTouchListener {
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
