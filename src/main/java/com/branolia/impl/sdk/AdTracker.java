package com.branolia.impl.sdk;

import java.lang.ref.WeakReference;

/**
 * The ad shown now, if any; held weakly so a finished ad can be collected.
 */
public class AdTracker {

    private volatile WeakReference<Object> currentAd = new WeakReference<>(null);

    public Object getCurrentAd() {
        return currentAd.get();
    }

    public void setCurrentAd(Object ad) {
        currentAd = new WeakReference<>(ad);
    }
}
