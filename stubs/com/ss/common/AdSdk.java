package com.ss.common;

/**
 * Stand-in for the ad network's SDK: there is no network to set up, so it is initiated at once.
 */
public class AdSdk {

    private static final AdSdk INSTANCE = new AdSdk();

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public boolean isInitiated() {
        return true;
    }
}
