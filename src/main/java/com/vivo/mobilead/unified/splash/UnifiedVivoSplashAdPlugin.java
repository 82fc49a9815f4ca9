package com.vivo.mobilead.unified.splash;

import android.content.Context;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdBase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.UnifiedAdView;
import com.vivo.mobilead.util.HandlerManager;

/**
 * The built-in splash: loads one splash ad and hands its view to the media; once shown it counts
 * down and ends with onAdTimeOver, or with onAdSkip when the skip button is tapped first.
 */
public class UnifiedVivoSplashAdPlugin extends UnifiedAdBase {
    /** Count-down when the ad names no duration. */
    static final int DEFAULT_DURATION_SEC = 5;

    private final UnifiedVivoSplashAdListener listener;
    private UnifiedAdView adView;
    private boolean ended;

    public UnifiedVivoSplashAdPlugin(Context context, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 1;
    }

    @Override
    protected String getReportAdType() {
        return "splash";
    }

    @Override
    protected void onAdDataReady(final AdData adData) {
        final Runnable timeOver = new Runnable() {
            @Override
            public void run() {
                if (!ended) {
                    ended = true;
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }
            }
        };
        adView = new UnifiedAdView(context, adData);
        adView.getCloseView().setText("skip");
        adView.setListener(new UnifiedAdView.Listener() {
            @Override
            public void onShow() {
                report("show", adData);
                if (listener != null) {
                    listener.onAdShow();
                }
                int duration = adData.getDurationSec() > 0 ? adData.getDurationSec() : DEFAULT_DURATION_SEC;
                HandlerManager.getInstance().getHandler().postDelayed(timeOver, duration * 1000L);
            }

            @Override
            public void onClick() {
                report("click", adData);
                openLanding(context, adData);
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onClose() {
                if (!ended) {
                    ended = true;
                    HandlerManager.getInstance().getHandler().removeCallbacks(timeOver);
                    report("skip", adData);
                    if (listener != null) {
                        listener.onAdSkip();
                    }
                }
            }
        });
        if (listener != null) {
            listener.onAdReady(adView);
        }
    }

    @Override
    protected void onAdError(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
