package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdBase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.dispatch.AdFailureNotifier;
import com.vivo.mobilead.unified.base.countdown.AdDialog;
import com.vivo.mobilead.unified.base.countdown.dialog.event.ClickEventInfo;
import com.vivo.mobilead.unified.base.countdown.dialog.listener.DialogClickListener;

/**
 * The built-in interstitial: loads an image (loadAd) or video (loadVideoAd) interstitial and, once
 * ready, shows it in the SDK's ad dialog over the activity; the video form tells the media
 * listener when the video starts and completes.
 */
public class UnifiedVivoInterstitialAdPlugin extends UnifiedAdBase {
    private final Activity activity;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private boolean video;
    private AdDialog dialog;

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
        dialog = new AdDialog(host, false);
        dialog.bindAd(ad);
        dialog.setShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                report("show", ad);
                if (listener != null) {
                    listener.onAdShow();
                }
                if (video && mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }
        });
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onDialogClick(View view, int area, ClickEventInfo eventInfo, int clickType) {
                clickAd(host, ad);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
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
