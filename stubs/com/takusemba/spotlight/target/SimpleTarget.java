/*
 * Holds a target's centre, circle and texts, copied from a builder.
 */
package com.takusemba.spotlight.target;

import android.app.Activity;
import android.view.View;

import com.takusemba.spotlight.shape.Circle;

/**
 * Stand-in for the spotlight overlay's target: where the circle goes, how large it is, and the
 * title and description shown beside it.
 */
public class SimpleTarget {

    public final float x;
    public final float y;
    public final Circle shape;
    public final CharSequence title;
    public final CharSequence description;

    private SimpleTarget(Builder b) {
        x = b.x;
        y = b.y;
        shape = b.shape;
        title = b.title;
        description = b.description;
    }

    public static class Builder {
        private float x, y;
        private Circle shape = new Circle(100f);
        private CharSequence title = "";
        private CharSequence description = "";

        /**
         * The activity is ignored here, unlike Spotlight, whose builder uses it to inflate the
         * target's view.
         */
        public Builder(Activity activity) {
        }

        public Builder setPoint(View view) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            x = location[0] + view.getWidth() / 2f;
            y = location[1] + view.getHeight() / 2f;
            return this;
        }

        public Builder setShape(Circle shape) {
            this.shape = shape;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public SimpleTarget build() {
            return new SimpleTarget(this);
        }
    }
}
