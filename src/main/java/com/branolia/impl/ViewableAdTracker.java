/*
 * Ad view that judges an ad by how long it stays on screen instead of by playback progress; onTick
 * and onAdPlaybackStarted do nothing. renderAd passes the views to a helper and renders the ad. It
 * starts a countdown whose expiry sets viewableFlag, shows the close button and queues
 * friendly-obstruction registration for one second later. Pausing, resuming or dismissing also set
 * the flag, and a failure cancels the countdown after the final state is reported.
 * reportFinalState turns the countdown's progress into a percentage.
 */
package com.branolia.impl;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.branolia.impl.adview.AdViewContainer;
import com.branolia.impl.adview.CloseButtonLayout;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.ad.AdInfo;
import com.branolia.sdk.AppLovinAdClickListener;
import com.branolia.sdk.AppLovinAdDisplayListener;
import com.branolia.sdk.AppLovinAdVideoPlaybackListener;
import com.common.decrypt_string;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;
import com.safedk.android.internal.special.SpecialsBridge;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ViewableAdTracker extends BaseAdView {
    /**
     * Set only by renderAd and only while tracking; zero before that. It is a divisor in
     * computeViewablePercent, which only divides with a non-null countdown, and a countdown exists
     * only when this value was positive.
     */
    private long viewableDurationMillis;
    private final AtomicBoolean viewableFlag = new AtomicBoolean();
    /**
     * Field initializers run after the super constructor returns, so ad, activity and sdk here
     * hold whatever the base constructor left in them.
     */
    private final DialogAdView viewabilityTracker = new DialogAdView(this.ad, this.activity, this.sdk);
    /**
     * Null until a countdown is scheduled, and again after a failure cancels it.
     */
    private ScreenStateReceiver countdownTimer;

    public ViewableAdTracker(Ad ad, Activity activity, Map map, SdkCore sdkCore, AppLovinAdClickListener appLovinAdClickListener, AppLovinAdDisplayListener appLovinAdDisplayListener, AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener) {
        super(ad, activity, map, sdkCore, appLovinAdClickListener, appLovinAdDisplayListener, appLovinAdVideoPlaybackListener);
    }

    /**
     * Non-AdInfo ads give 0, which skips the countdown. A positive video duration is used,
     * otherwise the close button delay. It is scaled by the viewable percentage over 100.0 so an
     * integer percentage does not truncate to zero. Example: 30 s converted to 30000 ms at 50
     * percent gives 15000.
     */
    private long getViewableTimeMillis() {
        if (!(this.ad instanceof AdInfo)) {
            return 0L;
        }
        float videoDuration = ((AdInfo) this.ad).getVideoDurationSeconds();
        float minValidDelaySec = videoDuration > 0.0F ? videoDuration : this.ad.getCloseButtonDelay();
        return (long) (AlertDialogHelper.secondsToMillis(minValidDelaySec) * (this.ad.getViewablePercentage() / 100.0));
    }

    private int computeViewablePercent() {
        int viewablePercent = 100;
        if (!shouldStartTracking()) {
            return viewablePercent;
        }

        // With a countdown of 10000 ms and 4000 remaining, 6000 have passed and the result is 60;
        // the min keeps it at 100 or below. When viewability is met or no countdown exists, the
        // value stays 100.
        if (!isViewabilityMet() && countdownTimer != null) {
            long viewableMillisElapsed = viewableDurationMillis - countdownTimer.getTimeRemaining();
            viewablePercent = (int) Math.min(100.0D, (double) viewableMillisElapsed / viewableDurationMillis * 100.0D);
        }

        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(decrypt_string.decrypt(new int[]{50372, 133, 180, 180, 136, 171, 178, 173, 170, 130, 177, 168, 168, 183, 167, 182, 161, 161, 170, 133, 167, 176, 173, 178, 173, 176, 189}), decrypt_string.decrypt(new int[]{27123, 178, 151, 211, 150, 157, 148, 146, 148, 150, 151, 211, 146, 135, 211}) + viewablePercent + decrypt_string.decrypt(new int[]{54093, 104}));
        }

        return viewablePercent;
    }

    /**
     * Fullscreen ads marked viewable in fullscreen pass at once. Without tracking the check also
     * passes; otherwise it depends on the flag.
     */
    protected boolean isViewabilityMet() {
        if (fullscreen && ad.isViewableWhenFullscreen()) {
            return true;
        }

        if (shouldStartTracking()) {
            return viewableFlag.get();
        }

        return true;
    }

    protected void scheduleViewabilityCheck() {
        // With both delays negative, no timer is scheduled.
        if (ad.getTimerDelayMillis() < 0 && ad.getTimerDelayPercentage() < 0) {
            return;
        }

        long timerDelayMillis = 0L;

        // A non-negative absolute delay wins. Otherwise only video ads supply a base: their
        // duration in whole seconds (the int cast drops the fraction), falling back to the close
        // button delay, while a non-video ad keeps 0. The base is multiplied by the percentage
        // over 100, and the compound assignment truncates back to long, so 20 s at 75 percent
        // gives 15000 ms. Video ads are cast to AdInfo, so they must be AdInfo instances.
        if (ad.getTimerDelayMillis() >= 0) {
            // Absolute delay in milliseconds has precedence over percentage
            timerDelayMillis = ad.getTimerDelayMillis();
        } else {
            if (ad.isVideoAd()) {
                int videoDurationSeconds = (int) ((AdInfo) ad).getVideoDurationSeconds();

                if (videoDurationSeconds <= 0) {
                    // In case our asset has no duration metadata
                    videoDurationSeconds = (int) ad.getCloseButtonDelay();

                    if (videoDurationSeconds > 0) {
                        timerDelayMillis = TimeUnit.SECONDS.toMillis(videoDurationSeconds);
                    }
                } else {
                    timerDelayMillis = TimeUnit.SECONDS.toMillis(videoDurationSeconds);
                }
            }

            // Compute the percent
            timerDelayMillis *= (ad.getTimerDelayPercentage() / 100.0D);
        }

        scheduleTimer(timerDelayMillis);
    }

    @Override
    public void renderAd(ViewGroup parentView) {
        // Views are handed to the helper first so it has them even when the early return below is
        // taken.
        viewabilityTracker.attachViews(closeButton, adViewContainer, adView, parentView);

        // Unless FORCE_AD_RENDER is set, a successful attemptRender(false) ends rendering here,
        // skipping the countdown, close button, obstruction task and startTracking.
        if (!(Boolean) sdk.getSetting(SettingKeys.FORCE_AD_RENDER) && attemptRender(false)) {
            return;
        }

        // Copied to a local so the null check and the prepare call see the same reference.
        AdViewContainer adViewContainer = this.adViewContainer;
        if (adViewContainer != null) {
            adViewContainer.prepare();
        }
        SpecialsBridge.appLovinAdViewRenderAd(adView, ad);

        final long totalMediaDurationMillis = ad.getTotalMediaDurationMillis();
        trackEvent(decrypt_string.decrypt(new int[]{55503, 165, 174, 185, 174, 188, 172, 189, 166, 191, 187, 245, 174, 163, 144, 160, 161, 159, 160, 188, 187, 188, 187, 166, 187, 166, 174, 163, 156, 167, 160, 184, 231, 230, 244}), totalMediaDurationMillis);

        // Schedule the viewability timer
        if (shouldStartTracking()) {
            viewableDurationMillis = getViewableTimeMillis();

            // A zero result schedules no countdown, so countdownTimer stays null and viewableFlag
            // stays false until resetTracking or onAdDismissed set it.
            if (viewableDurationMillis > 0) {
                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(decrypt_string.decrypt(new int[]{19517, 124, 77, 77, 113, 82, 75, 84, 83, 123, 72, 81, 81, 78, 94, 79, 88, 88, 83, 124, 94, 73, 84, 75, 84, 73, 68}), decrypt_string.decrypt(new int[]{12273, 162, 146, 153, 148, 149, 132, 157, 152, 159, 150, 209, 133, 152, 156, 148, 131, 209, 151, 158, 131, 209, 144, 149, 209, 151, 132, 157, 157, 136, 209, 134, 144, 133, 146, 153, 148, 149, 209, 152, 159, 209}) + viewableDurationMillis + decrypt_string.decrypt(new int[]{27646, 147, 141, 208, 208, 208}));
                }

                countdownTimer = ScreenStateReceiver.schedule(viewableDurationMillis, sdk, () -> {
                    if (Logger2.isDebugEnabled()) {
                        logger.logDebugMessage(decrypt_string.decrypt(new int[]{30342, 199, 246, 246, 202, 233, 240, 239, 232, 192, 243, 234, 234, 245, 229, 244, 227, 227, 232, 199, 229, 242, 239, 240, 239, 242, 255}), decrypt_string.decrypt(new int[]{3170, 47, 3, 16, 9, 11, 12, 5, 66, 3, 6, 66, 3, 17, 66, 4, 23, 14, 14, 27, 66, 21, 3, 22, 1, 10, 7, 6}));
                    }
                    viewableFlag.set(true);
                });
            }
        }

        // A non-negative delay shows the button later and stamps lastViewTime when it appears. A
        // negative delay shows it immediately without touching lastViewTime.
        if (closeButton != null) {
            if (ad.getCloseButtonDelay() >= 0) {
                showAfterDelay(closeButton, ad.getCloseButtonDelay(), () -> lastViewTime = SystemClock.elapsedRealtime());
            } else {
                closeButton.setVisibility(View.VISIBLE);
            }
        }

        scheduleViewabilityCheck();

        // Runs 1000 ms later on the default level and reads closeButton and adViewContainer at
        // that moment, not at scheduling time. The container is reported as not visible only while
        // it is showing.
        sdk.getTaskManager().scheduleTask(new CallbackTask(sdk, decrypt_string.decrypt(new int[]{44917, 0, 5, 17, 20, 1, 16, 56, 20, 28, 27, 35, 28, 16, 2, 58, 56}), () -> {
            ArrayList<ObstructionInfo> obstructions = new ArrayList<>();

            CloseButtonLayout closeButton = this.closeButton;
            if (closeButton != null) {
                obstructions.add(new ObstructionInfo(closeButton, FriendlyObstructionPurpose.CLOSE_AD, decrypt_string.decrypt(new int[]{55401, 10, 5, 6, 26, 12, 73, 11, 28, 29, 29, 6, 7})));
            }

            if (this.adViewContainer != null && this.adViewContainer.isShowing()) {
                obstructions.add(new ObstructionInfo(this.adViewContainer, FriendlyObstructionPurpose.NOT_VISIBLE, this.adViewContainer.getIdentifier()));
            }

            ad.getAdEventTracker().registerAdViewWithObstructions(adView, obstructions);
        }), TaskDispatcher.Level2.DEFAULT, TimeUnit.SECONDS.toMillis(1));

        // Tracking starts after everything above is scheduled; then the base timer runs with the
        // SDK's default delay.
        startTracking();
        super.scheduleTimer(AlertDialogHelper.getDefaultDelayMillis(sdk));
    }

    @Override
    public void onAdFailed(String code) {
        // The final state is reported before the countdown is cancelled below, so the percentage
        // still reflects the time remaining.
        if (!(boolean) sdk.getSetting(SettingKeys.SUPPRESS_FAILURE_REPORT)) {
            if (ad != null) {
                ad.recordFailure(code);
            }

            reportFinalState();
        }

        // Clearing the reference makes later percentage calculations return 100.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        super.onAdFailed(code);
    }

    @Override
    public void onTick(long millisTicked) {
        // Playback based tracking is no-op
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pause and resume both run the base handler first and then resetTracking.
        resetTracking();
    }

    @Override
    public void onPause() {
        super.onPause();

        resetTracking();
    }

    @Override
    protected void reportFinalState() {
        // Reads the countdown as it is now, so a call after cancellation reports 100.
        super.reportPlaybackState(computeViewablePercent(), false, isViewabilityMet(), -2L);
    }

    @Override
    public void onAdPlaybackStarted() {
        // Playback based tracking is no-op
    }

    @Override
    public void renderWithoutContainer() {
        // This is the path by which a null parent reaches attachViews.
        renderAd((ViewGroup) null);
    }

    @Override
    protected void onAdDismissed() {
        super.onAdDismissed();

        // Treat the ad as viewable once it is dismissed
        viewableFlag.set(true);
    }

    @Override
    protected void resetTracking() {
        // Passes the accumulated viewTimeMillis to the helper, restarts the view clock and marks
        // the ad viewable, so after any pause or resume isViewabilityMet returns true.
        viewabilityTracker.updateViewTime(viewTimeMillis);
        lastViewTime = SystemClock.elapsedRealtime();
        viewableFlag.set(true);
    }
}
