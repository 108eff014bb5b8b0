package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.takusemba.spotlight.target.SimpleTarget;

/**
 * Stand-in for the spotlight tutorial overlay: dims the window, draws a circle around each target
 * in turn with its title and description, and closes on a touch.
 */
public class Spotlight {

    private final Activity activity;
    private int overlayColorRes;
    private long duration;
    private TimeInterpolator animation;
    private SimpleTarget[] targets = new SimpleTarget[0];
    private boolean closedOnTouchedOutside;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    public Spotlight setOverlayColor(int colorRes) {
        overlayColorRes = colorRes;
        return this;
    }

    public Spotlight setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator animation) {
        this.animation = animation;
        return this;
    }

    public Spotlight setTargets(SimpleTarget... targets) {
        this.targets = targets;
        return this;
    }

    public Spotlight setClosedOnTouchedOutside(boolean closed) {
        closedOnTouchedOutside = closed;
        return this;
    }

    public void start() {
        show(0);
    }

    private void show(final int index) {
        if (index >= targets.length) return;
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final Overlay overlay = new Overlay(activity, targets[index]);
        overlay.setBackgroundColor(ContextCompat.getColor(activity, overlayColorRes));
        overlay.setAlpha(0f);
        decor.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.animate().alpha(1f).setDuration(duration).setInterpolator(animation);
        // Any click on the overlay, inside the circle or outside it, moves on to the next target
        // here; with the flag false, nothing ever removes the overlay.
        overlay.setOnClickListener(v -> {
            if (closedOnTouchedOutside) {
                decor.removeView(overlay);
                show(index + 1);
            }
        });
    }

    @SuppressLint("ViewConstructor")
    private static class Overlay extends FrameLayout {
        private final SimpleTarget target;
        private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Activity activity, SimpleTarget target) {
            super(activity);
            this.target = target;
            setWillNotDraw(false);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
            ring.setColor(Color.WHITE);
            TextView text = new TextView(activity);
            text.setTextColor(Color.WHITE);
            text.setText(target.title);
            text.append("\n");
            text.append(target.description);
            text.setY(target.y + target.shape.getRadius() * 1.5f);
            text.setPadding(48, 0, 48, 0);
            addView(text, new LayoutParams(-1, -2));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Only a ring is stroked over the dimmed overlay, whereas the library cuts a clear
            // hole so the target shows through it.
            canvas.drawCircle(target.x, target.y, target.shape.getRadius(), ring);
        }
    }
}
