package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativeview.SafeNativeAdListener;
import com.vivo.ad.nativeview.VivoNativeAd;

/**
 * The built-in native ad: loads the native ads of the position for the media's own layouts; the
 * media's listener is guarded so that its exceptions stay out of the SDK.
 */
public class VivoNativeAdPlugin {
    private final VivoNativeAd nativeAd;

    public VivoNativeAdPlugin(Activity activity, NativeAdParams adParams, NativeAdListener listener) {
        nativeAd = new VivoNativeAd(activity, adParams, listener == null ? null : new SafeNativeAdListener(listener));
    }

    public void loadAd() {
        nativeAd.load();
    }
}
