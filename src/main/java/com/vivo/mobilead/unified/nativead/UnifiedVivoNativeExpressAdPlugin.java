package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdBase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.dispatch.AdFailureNotifier;
import com.vivo.mobilead.unified.base.view.UnifiedAdView;

/**
 * The built-in native express ad: loads one ad and hands the media a ready-made express view.
 */
public class UnifiedVivoNativeExpressAdPlugin extends UnifiedAdBase {
    private final Activity activity;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAdPlugin(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, adParams);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 5;
    }

    @Override
    protected String getReportAdType() {
        return "native_express";
    }

    @Override
    protected void onAdDataReady(final AdData adData) {
        final VivoNativeExpressView expressView = new VivoNativeExpressView(activity);
        UnifiedAdView adView = new UnifiedAdView(activity, adData);
        adView.setListener(new UnifiedAdView.Listener() {
            @Override
            public void onShow() {
                report("show", adData);
                if (listener != null) {
                    listener.onAdShow(expressView);
                }
            }

            @Override
            public void onClick() {
                report("click", adData);
                openLanding(activity, adData);
                if (listener != null) {
                    listener.onAdClick(expressView);
                }
            }

            @Override
            public void onClose() {
                report("close", adData);
                expressView.destroy();
                if (listener != null) {
                    listener.onAdClose(expressView);
                }
            }
        });
        expressView.addView(adView);
        if (listener != null) {
            listener.onAdReady(expressView);
        }
    }

    @Override
    protected void onAdError(VivoAdError error) {
        AdFailureNotifier.notifyNativeExpressAdFailed(listener, error);
    }
}
