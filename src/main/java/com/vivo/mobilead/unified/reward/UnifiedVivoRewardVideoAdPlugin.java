package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.player.AdEventListener;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdBase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.countdown.AdDisclaimerView;
import com.vivo.mobilead.unified.base.dispatch.AdFailureNotifier;

/**
 * The built-in reward video: once loaded, showAd plays the ad in the SDK's video player full
 * screen over the activity, with the app ad's info bar (developer, privacy, permissions); when
 * the video has played to the end the reward is verified (onRewardVerify) and reported. Closing
 * before the end gives no reward; a video that cannot play is the ad's failure.
 */
public class UnifiedVivoRewardVideoAdPlugin extends UnifiedAdBase {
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
        final VideoPlayerView view = new VideoPlayerView(activity);
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        view.setMediaCallback(new AdEventListener() {
            public void onVideoPrepared() {
            }

            public void onVideoClick() {
            }

            public void onVideoInfo(int extra) {
            }

            public void onVideoProgress(long position, long duration) {
            }

            public void onVideoError(int extra1, int extra2, String msg) {
                if (dialog != null) {
                    dialog.setOnDismissListener(null);
                    dialog.dismiss();
                }
                view.stop();
                if (listener != null) {
                    listener.onAdFailed(new VivoAdError(msg, extra1));
                }
            }

            public void onVideoStart() {
                report("show", ad);
                if (listener != null) {
                    listener.onAdShow();
                }
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            public void onVideoResume() {
            }

            public void onVideoPause() {
            }

            public void onVideoCompletion() {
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
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAd(activity, ad);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        FrameLayout page = new FrameLayout(activity);
        page.addView(view);
        AdDisclaimerView appInfo = new AdDisclaimerView(activity);
        appInfo.bind(ad, false, adParams.getPositionId());
        page.addView(appInfo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(page);
        // The player builds its views when it joins the window, so the ad is bound after that.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.bindAd(ad);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                view.stop();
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
