package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.controller.VideoController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.CardInfo;
import com.bytedance.sdk.openadsdk.core.event.listener.DownloadStatusSink;

/**
 * What a splash ad leaves on screen once it closes: the card (mode 1, SplashLoaderHelper) or the
 * small click-eye view (mode 2, SplashTimerController), in its own container that takes the splash
 * view's place. attach hands it the card's data and the ad's video, and starts its time on screen
 * (the card's countdown, 5 s); a click on the ad ends it.
 */
public class SplashRenderer {
    /** Seconds the card or click eye stays on screen. */
    private static final long SHOW_SECONDS = 5;

    public interface Callback {
        /** Seconds to stay (0: end now, negative: keep the current limit). */
        void onCountdown(long seconds);

        void onCancel();

        void onFinish();

        Context getActivity();
    }

    private FrameLayout container;
    private int mode;
    private SplashTimerController timer;
    private SplashLoaderHelper loaderHelper;
    private Callback callback;

    /**
     * Makes the container; what the card draws in it comes with the card's data, whose keys this
     * tree does not know, so it stays empty (the host hears of the card through its listener).
     */
    public void init(Context context, AdModel adModel) {
        if (context != null) {
            container = new FrameLayout(context);
        }
    }

    public void setupWithTimer(String slotId, int splashType, SplashTimerController timer, DownloadStatusSink listener) {
        this.timer = timer;
    }

    public void setupWithLoader(String slotId, int splashType, SplashLoaderHelper loaderHelper, DownloadStatusSink listener) {
        this.loaderHelper = loaderHelper;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /** Shows the card (or click eye) in the container and starts its time on screen. */
    public void attach(CardInfo cardInfo, VideoController videoController, Callback callback) {
        this.callback = callback;
        if (videoController != null) {
            videoController.setMute(true);
        }
        if (mode == 1 && loaderHelper != null) {
            loaderHelper.onCardShown(cardInfo);
        } else if (mode == 2 && timer != null) {
            timer.onClickEyeShown();
        }
        callback.onCountdown(SHOW_SECONDS);
    }

    /** A click on the ad ends the card's (or click eye's) time on screen. */
    public void onAdClicked() {
        if (callback != null) {
            callback.onCancel();
            callback.onFinish();
        }
    }
}
