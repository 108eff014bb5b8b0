/*
 * Wraps the universal-image-loader singleton behind a singleton of its own that is made lazily.
 */
package com.ss.common;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's image loader over universal-image-loader, set up on first use. A bare number is read
 * as a drawable id.
 */
public class WrapImageLoader {

    private static WrapImageLoader instance;

    public static synchronized WrapImageLoader getInstance() {
        // synchronized keeps two threads from each making an instance.
        if (instance == null) instance = new WrapImageLoader();
        return instance;
    }

    public void displayImage(String uri, ImageView view) {
        ImageLoader loader = ImageLoader.getInstance();
        // Initialised from the application context on the first display, so the configuration
        // holds no activity.
        if (!loader.isInited()) loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        loader.displayImage(uri.matches("\\d+") ? "drawable://" + uri : uri, view);
    }
}
