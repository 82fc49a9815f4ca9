package com.branolia.adview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branolia.impl.AdOverlayReporter;
import com.branolia.impl.BaseAdView;
import com.branolia.impl.FullscreenVideoAd;
import com.branolia.impl.VastVideoAd;
import com.branolia.impl.VideoAdPresenter;
import com.branolia.impl.ViewableAdTracker;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.sdk.AppLovinAd;
import com.branolia.sdk.AppLovinAdClickListener;
import com.branolia.sdk.AppLovinAdDisplayListener;
import com.branolia.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

/**
 * The screen a fullscreen ad is shown on. show() hands it the ad and the host's listeners; the
 * activity lays the ad out with its presenter (the VAST video presenter for VAST ads, the video
 * presenter for other ads with a video, else the viewability-tracking one), passes its pauses and the resumes
 * after them on (the first resume is the display itself), and finishes once the ad is dismissed (the close button, back, or the activity going away).
 */
public class AppLovinFullscreenActivity extends Activity {

    private static final Object lock = new Object();
    private static Ad pendingAd;
    private static AppLovinAdClickListener pendingClickListener;
    private static AppLovinAdDisplayListener pendingDisplayListener;
    private static AppLovinAdVideoPlaybackListener pendingVideoListener;

    private BaseAdView presenter;
    /** Set once the screen has been paused; only a resume after that is a change the presenter hears of. */
    private boolean paused;

    /** Opens the screen for ad; the listeners hear of this display. */
    public static void show(Context context, Ad ad, AppLovinAdClickListener clickListener,
                            AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoListener) {
        synchronized (lock) {
            pendingAd = ad;
            pendingClickListener = clickListener;
            pendingDisplayListener = displayListener;
            pendingVideoListener = videoListener;
        }
        Intent intent = new Intent(context, AppLovinFullscreenActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Ad ad;
        final AppLovinAdClickListener clickListener;
        final AppLovinAdDisplayListener displayListener;
        final AppLovinAdVideoPlaybackListener videoListener;
        synchronized (lock) {
            ad = pendingAd;
            clickListener = pendingClickListener;
            displayListener = pendingDisplayListener;
            videoListener = pendingVideoListener;
            pendingAd = null;
            pendingClickListener = null;
            pendingDisplayListener = null;
            pendingVideoListener = null;
        }
        if (ad == null) {
            finish();
            return;
        }
        SdkCore sdk = ad.getSdk();
        AppLovinAdDisplayListener screenListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd a) {
                if (displayListener != null) displayListener.adDisplayed(a);
            }

            @Override
            public void adHidden(AppLovinAd a) {
                if (displayListener != null) displayListener.adHidden(a);
                finish();
            }
        };
        if (ad instanceof VastVideoAd) {
            presenter = new FullscreenVideoAd(ad, this, new HashMap(), sdk, clickListener, screenListener, videoListener);
        } else if (ad.hasVideoUrl()) {
            presenter = new VideoAdPresenter(ad, this, new HashMap(), sdk, clickListener, screenListener, videoListener);
        } else {
            presenter = new ViewableAdTracker(ad, this, new HashMap(), sdk, clickListener, screenListener, videoListener);
        }
        presenter.renderAd(null);
        AdOverlayReporter.reportPackageMismatch(ad, this, sdk);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null && paused) presenter.onResume();
    }

    @Override
    protected void onPause() {
        paused = true;
        if (presenter != null) presenter.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.dismiss();
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
