/*
 * Each create call gives a new ad: init and setListener set what a later load reports on the main
 * thread, and destroy only stops that pending report.
 */
package com.ss.common.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad network: its native ad loads on the next turn of the main loop, unless it
 * has no unit id, and renders a plain view marked "Ad".
 */
public class NativeAdFactory {

    public static NativeAd create() {
        return new PlainAd();
    }

    private static class PlainAd implements NativeAd {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private String unitId = "";
        private Listener listener;
        private boolean destroyed;

        @Override
        public void init(Context context, String unitId) {
            this.unitId = unitId;
        }

        @Override
        public void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void load() {
            handler.post(() -> {
                if (destroyed || listener == null) return;
                if (unitId.isEmpty()) listener.onError(this, "no unit id");
                else listener.onLoaded(this);
            });
        }

        @Override
        public View render(Activity activity, ViewGroup parent, int style, OnClickListener onClick) {
            TextView view = new TextView(activity);
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.BLACK);
            view.setBackgroundColor(Color.LTGRAY);
            view.setMinHeight((int) (48 * activity.getResources().getDisplayMetrics().density));
            view.setOnClickListener(v -> onClick.onClick(this, v, style));
            return view;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }
}
