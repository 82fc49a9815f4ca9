package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdBase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.dispatch.AdFailureNotifier;
import com.vivo.mobilead.unified.base.view.UnifiedAdView;

/**
 * The built-in interstitial: loads an image (loadAd) or video (loadVideoAd) interstitial and, once
 * ready, shows it in a dialog over the activity; the video form tells the media listener when
 * the video starts and completes.
 */
public class UnifiedVivoInterstitialAdPlugin extends UnifiedAdBase {
    private final Activity activity;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private boolean video;
    private Dialog dialog;

    public UnifiedVivoInterstitialAdPlugin(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return video ? 4 : 2;
    }

    @Override
    protected String getReportAdType() {
        return video ? "interstitial_video" : "interstitial";
    }

    public void loadVideoAd() {
        video = true;
        loadAd();
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    protected void onAdDataReady(AdData adData) {
        if (listener != null) {
            listener.onAdReady();
        }
        if (video && mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    @Override
    protected void onAdError(VivoAdError error) {
        AdFailureNotifier.notifyInterstitialAdFailed(listener, error);
    }

    public void showAd() {
        show(activity);
    }

    public void showVideoAd(Activity activity) {
        show(activity != null ? activity : this.activity);
    }

    private void show(final Activity host) {
        final AdData ad = adData;
        if (ad == null || host == null || destroyed || dialog != null) {
            return;
        }
        UnifiedAdView view = new UnifiedAdView(host, ad);
        dialog = new Dialog(host);
        view.setListener(new UnifiedAdView.Listener() {
            @Override
            public void onShow() {
                report("show", ad);
                if (listener != null) {
                    listener.onAdShow();
                }
                if (video && mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void onClick() {
                report("click", ad);
                openLanding(host, ad);
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                report("close", ad);
                if (video && mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        dialog.show();
    }
}
