package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdBase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.dispatch.AdFailureNotifier;
import com.vivo.mobilead.unified.base.view.UnifiedAdView;
import com.vivo.mobilead.util.HandlerManager;

/**
 * The built-in reward video: once loaded, showAd plays the ad full screen over the activity for
 * its duration; when the ad has played to the end the reward is verified (onRewardVerify) and
 * reported. Closing before the end gives no reward.
 */
public class UnifiedVivoRewardVideoAdPlugin extends UnifiedAdBase {
    /** Play time when the ad names none. */
    static final int DEFAULT_DURATION_SEC = 15;

    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private Dialog dialog;
    private boolean rewarded;

    public UnifiedVivoRewardVideoAdPlugin(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 9;
    }

    @Override
    protected String getReportAdType() {
        return "reward_video";
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    protected void onAdDataReady(AdData adData) {
        if (listener != null) {
            listener.onAdReady();
        }
        if (mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    @Override
    protected void onAdError(VivoAdError error) {
        AdFailureNotifier.notifyRewardVideoAdFailed(listener, error);
    }

    public void showAd(final Activity activity) {
        final AdData ad = adData;
        if (ad == null || activity == null || destroyed || dialog != null) {
            return;
        }
        final Runnable playedToEnd = new Runnable() {
            @Override
            public void run() {
                if (rewarded) {
                    return;
                }
                rewarded = true;
                report("reward", ad);
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
                if (listener != null) {
                    listener.onRewardVerify();
                }
            }
        };
        UnifiedAdView view = new UnifiedAdView(activity, ad);
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        view.setListener(new UnifiedAdView.Listener() {
            @Override
            public void onShow() {
                report("show", ad);
                if (listener != null) {
                    listener.onAdShow();
                }
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
                int duration = ad.getDurationSec() > 0 ? ad.getDurationSec() : DEFAULT_DURATION_SEC;
                HandlerManager.getInstance().getHandler().postDelayed(playedToEnd, duration * 1000L);
            }

            @Override
            public void onClick() {
                report("click", ad);
                openLanding(activity, ad);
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
                HandlerManager.getInstance().getHandler().removeCallbacks(playedToEnd);
                report("close", ad);
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
