/*
 * Builds a vertical, horizontally centred item in code: an icon view over a single-line centred
 * label, both exposed so a base pipe can fill them.
 */
package com.ss.aris.open.icons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An item of a folder: its icon, at most 36dp and fit into the item's width, above its label.
 */
public class FolderItemLayout extends LinearLayout {

    private final ImageView iconView;
    private final TextView labelView;

    public FolderItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 36dp to pixels by screen density; at density 2.0 the icon row is 72 pixels
        // high.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        iconView = new ImageView(context);
        labelView = new TextView(context);
        labelView.setSingleLine();
        labelView.setGravity(Gravity.CENTER);
        // The icon spans the full width at that fixed height; the label takes the height of its
        // text.
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getLabelView() {
        return labelView;
    }
}
