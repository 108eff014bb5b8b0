package com.ss.common.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network's native ad: see NativeAdFactory for the plain ad it makes.
 */
public interface NativeAd {

    interface Listener {
        void onError(NativeAd ad, String error);

        void onLoaded(NativeAd ad);
    }

    interface OnClickListener {
        void onClick(NativeAd ad, View view, int style);
    }

    void init(Context context, String unitId);

    void setListener(Listener listener);

    void load();

    View render(Activity activity, ViewGroup parent, int style, OnClickListener onClick);

    void destroy();
}
