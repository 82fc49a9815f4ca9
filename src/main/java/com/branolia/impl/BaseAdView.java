package com.branolia.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.branolia.adview.AppLovinAdView;
import com.branolia.impl.adview.AdViewContainer;
import com.branolia.impl.adview.AdWebView;
import com.branolia.impl.adview.CloseButtonLayout;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.ad.AdInfo;
import com.branolia.sdk.AppLovinAdClickListener;
import com.branolia.sdk.AppLovinAdDisplayListener;
import com.branolia.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Presents one ad fullscreen on a host activity: the ad's page in a web view inside the ad view,
 * a close button that dismisses it, the time the ad is in view, timers, and the reports to the
 * host's listeners (displayed when rendered, hidden when dismissed, the playback state at the end).
 * Subclasses lay the views out and decide what is tracked.
 */
public abstract class BaseAdView {

    protected final Ad ad;
    protected final Activity activity;
    /** The same ad and activity, under the names the video presenter uses. */
    protected final Ad currentAd;
    protected final Context context;
    protected final SdkCore sdk;
    protected final Logger2 logger;
    protected final String tag;
    protected final Map extraInfo;
    protected final AppLovinAdClickListener clickListener;
    protected final AppLovinAdDisplayListener displayListener;
    protected final AppLovinAdVideoPlaybackListener videoPlaybackListener;
    protected final AppLovinAdView adView;
    protected final AdWebView adWebView;
    protected CloseButtonLayout closeButton;
    protected AdViewContainer adViewContainer;
    protected final boolean fullscreen = true;
    /** When the ad last came into view (elapsedRealtime), and the time it has been in view. */
    protected long lastViewTime;
    protected long viewTimeMillis;

    /** Counts the page script is told at the end of a video; set by the video presenter. */
    protected int impressionCount;
    protected int clickCount;
    /** The companion allowed a skip; the countdown ran out; the post-video bar's played ms. */
    protected boolean skipAllowed;
    protected boolean countdownFinished;
    protected long playedMs;
    protected int videoDurationSec;
    /** Set once the impression is recorded (onImpressionRecorded). */
    protected boolean impressionTracked;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean rendered = new AtomicBoolean();
    private final AtomicBoolean dismissed = new AtomicBoolean();
    private volatile boolean finalStateReported;

    public BaseAdView(Ad ad, Activity activity, Map extraInfo, SdkCore sdk, AppLovinAdClickListener clickListener,
                      AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        this.ad = ad;
        this.activity = activity;
        this.currentAd = ad;
        this.context = activity;
        this.extraInfo = extraInfo;
        this.sdk = sdk;
        this.logger = sdk.getLogger();
        this.tag = getClass().getSimpleName();
        this.clickListener = clickListener;
        this.displayListener = displayListener;
        this.videoPlaybackListener = videoPlaybackListener;
        this.adView = new AppLovinAdView(ad.getSize(), activity);
        this.adWebView = new AdWebView(activity);
        adWebView.setCurrentAd(ad);
        if (ad instanceof AdInfo) {
            adWebView.loadDataWithBaseURL(null, ((AdInfo) ad).getContent(), "text/html", "UTF-8", null);
        }
        adView.addView(adWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!(ad instanceof AdInfo && ((AdInfo) ad).isCloseButtonSkipped())) {
            closeButton = new CloseButtonLayout(ad.getAdPlayerState(), activity);
            closeButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(v -> dismiss());
        }
    }

    /** Lays the ad out in parentView (or as the activity's content when it is null) and shows it. */
    public abstract void renderAd(ViewGroup parentView);

    public abstract void renderWithoutContainer();

    /** A tick of the timer scheduleTimer set, with the delay it ran after. Nothing by default. */
    public void onTick(long millisTicked) {
    }

    public void onAdPlaybackStarted() {
    }

    /** Reports the ad's final state, once, as the presentation ends. */
    protected abstract void reportFinalState();

    /** The host came back or went away; the view-time tracking starts over from here. */
    protected abstract void resetTracking();

    /** Whether viewability is tracked for this ad: only when it asks for a viewable share. */
    protected boolean shouldStartTracking() {
        return ad.getViewablePercentage() > 0;
    }

    /**
     * Claims the render. Without force, false means this call renders and true that the ad was
     * rendered already, so nothing is set up twice.
     */
    protected boolean attemptRender(boolean force) {
        boolean wasRendered = rendered.getAndSet(true);
        if (!wasRendered) {
            lastViewTime = SystemClock.elapsedRealtime();
            if (displayListener != null) displayListener.adDisplayed(ad);
        }
        return !force && wasRendered;
    }

    /** Tells the ad's page of an event: the caller's script text followed by the value. */
    protected void trackEvent(String event, long value) {
        adWebView.notifyEvent(event + value);
    }

    /** Starts the ad's measurement session on its web view, when the ad is measured. */
    protected void startTracking() {
        if (ad.isOpenMeasurementEnabled()) {
            ad.getAdEventTracker().startSession(adWebView);
        }
    }

    /** Calls onTick after delayMillis, unless the ad is dismissed before. */
    protected void scheduleTimer(final long delayMillis) {
        handler.postDelayed(() -> {
            if (!dismissed.get()) onTick(delayMillis);
        }, Math.max(0L, delayMillis));
    }

    /** Shows view after delaySeconds, then runs onShown. */
    protected void showAfterDelay(final View view, float delaySeconds, final Runnable onShown) {
        handler.postDelayed(() -> {
            if (dismissed.get()) return;
            view.setVisibility(View.VISIBLE);
            if (onShown != null) onShown.run();
        }, AlertDialogHelper.secondsToMillis(delaySeconds));
    }

    /** The viewed share and whether the ad counted as viewable, to the playback listener and the log. */
    protected void reportPlaybackState(int percentViewed, boolean fullyWatched, boolean viewable, long positionMillis) {
        finalStateReported = true;
        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(tag, "Ad " + ad.getAdIdNumber() + " viewed " + percentViewed + "%, viewable: " + viewable + ", position: " + positionMillis);
        }
        if (videoPlaybackListener != null) videoPlaybackListener.videoPlaybackEnded(ad, percentViewed, fullyWatched);
    }

    public void onResume() {
        lastViewTime = SystemClock.elapsedRealtime();
    }

    public void onPause() {
        if (lastViewTime > 0) viewTimeMillis += SystemClock.elapsedRealtime() - lastViewTime;
        lastViewTime = 0;
    }

    /** The ad's view was shown or hidden: the time in view is counted from here, or up to here. */
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            onResume();
        } else {
            onPause();
        }
    }

    /** Pauses the ad's page. */
    public void pause() {
        adWebView.onPause();
    }

    /** Resumes the ad's page after delayMillis. */
    public void resumeAfterDelay(long delayMillis) {
        postDelayed(adWebView::onResume, delayMillis);
    }

    /** Runs the script in the ad's page after delayMillis (a negative delay runs nothing). */
    protected void scheduleJs(final String javascript, long delayMillis) {
        if (delayMillis < 0 || javascript == null) return;
        postDelayed(() -> adWebView.notifyEvent(javascript), delayMillis);
    }

    /** Runs the task on the main thread after delayMillis, unless the ad is dismissed before. */
    protected void postDelayed(final Runnable task, long delayMillis) {
        handler.postDelayed(() -> {
            if (!dismissed.get()) task.run();
        }, Math.max(0L, delayMillis));
    }

    /** The impression is recorded: from now on, completion is not run again. */
    protected void onImpressionRecorded() {
        impressionTracked = true;
    }

    /** Rendered and not dismissed yet. */
    protected boolean isAdReady() {
        return rendered.get() && !dismissed.get();
    }

    /** Whole seconds the countdown runs: the video's length, 0 for other ads. */
    protected int getSkipSeconds() {
        return ad.isVideoAd() ? (int) ad.getVideoDurationSeconds() : 0;
    }

    public void setMuted(boolean muted) {
        notifyMuteChanged(muted, 0);
    }

    /** The sound was muted or unmuted: logged. */
    protected void notifyMuteChanged(boolean muted, long delayMillis) {
        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(tag, "Ad " + ad.getAdIdNumber() + " muted: " + muted);
        }
    }

    /** The host activity is going away: pending work stops and the page is released. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        adWebView.destroy();
    }

    /** The ad could not be shown; the presentation ends. */
    public void onAdFailed(String code) {
        logger.logErrorMessage(tag, "Ad " + ad.getAdIdNumber() + " failed: " + code);
        dismiss();
    }

    public void dismiss() {
        dismiss(null);
    }

    /**
     * Ends the presentation once, for the reason given (may be null): the final state is reported
     * (if not yet) and the host's listener hears the ad was hidden.
     */
    public void dismiss(String reason) {
        if (dismissed.getAndSet(true)) return;
        if (!finalStateReported) reportFinalState();
        onAdDismissed();
    }

    protected void onAdDismissed() {
        handler.removeCallbacksAndMessages(null);
        if (displayListener != null) displayListener.adHidden(ad);
    }
}
