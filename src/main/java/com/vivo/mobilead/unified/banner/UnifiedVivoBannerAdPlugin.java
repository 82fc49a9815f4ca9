package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdBase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.dispatch.AdFailureNotifier;
import com.vivo.mobilead.unified.base.view.UnifiedAdView;

/**
 * The built-in banner: loads one banner ad and hands its view to the media, which adds it to its
 * layout; the view reports its show, click and close.
 */
public class UnifiedVivoBannerAdPlugin extends UnifiedAdBase {
    private final Activity activity;
    private final UnifiedVivoBannerAdListener listener;
    private UnifiedAdView adView;

    public UnifiedVivoBannerAdPlugin(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 3;
    }

    @Override
    protected String getReportAdType() {
        return "banner";
    }

    @Override
    protected void onAdDataReady(final AdData adData) {
        adView = new UnifiedAdView(activity, adData);
        adView.setListener(new UnifiedAdView.Listener() {
            @Override
            public void onShow() {
                report("show", adData);
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onClick() {
                report("click", adData);
                openLanding(activity, adData);
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onClose() {
                report("close", adData);
                removeView();
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        if (listener != null) {
            listener.onAdReady(adView);
        }
    }

    @Override
    protected void onAdError(VivoAdError error) {
        AdFailureNotifier.notifyBannerAdFailed(listener, error);
    }

    private void removeView() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        removeView();
        adView = null;
    }
}
