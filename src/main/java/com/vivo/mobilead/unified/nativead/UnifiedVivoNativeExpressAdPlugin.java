package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.express.ExpressNativeAd;
import com.vivo.mobilead.unified.base.AdParams;

/**
 * The built-in native express ad: the SDK's express front (ExpressNativeAd) loads it and hands
 * its ready view, show, click, close or failure to the media's listener.
 */
public class UnifiedVivoNativeExpressAdPlugin {
    private final ExpressNativeAd expressAd;

    public UnifiedVivoNativeExpressAdPlugin(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        expressAd = new ExpressNativeAd(activity, adParams);
        expressAd.setAdListener(listener);
    }

    public void loadAd() {
        expressAd.loadAd();
    }
}
