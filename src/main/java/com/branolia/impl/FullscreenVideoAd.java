/*
 * Presents a full-screen VAST video ad on top of VideoAdPresenter, firing its tracking URLs and
 * event-tracker calls as the ad moves through its lifecycle. The constructor fires the impression
 * trackers and gathers the progress trackers into pendingTrackers. renderAd then starts a
 * one-second timer; each tick fires and drops every tracker whose threshold has passed and reports
 * quartiles. Superclass callbacks for showing, pausing, resuming, muting, clicking, buffering,
 * errors and finishing are overridden so they fire the matching trackers around the superclass
 * call. Progress trackers still pending at finish are fired in one batch once hasWatchedEnough
 * holds.
 */
package com.branolia.impl;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.sdk.AppLovinAdClickListener;
import com.branolia.sdk.AppLovinAdDisplayListener;
import com.branolia.sdk.AppLovinAdVideoPlaybackListener;
import com.common.decrypt_string;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class FullscreenVideoAd extends VideoAdPresenter {

    /**
     * The same ad passed to the superclass, cast to VastVideoAd; the constructor throws
     * ClassCastException for any other ad type.
     */
    private final VastVideoAd ad;
    /**
     * Progress trackers not yet fired. Each timer tick removes the ones it fires, and
     * firePendingTrackers fires and clears the rest, so a tracker fires at most once through this
     * set.
     */
    private final Set<ExpiringTrackingEvent> pendingTrackers = new HashSet<>();

    public FullscreenVideoAd(Ad ad, Activity activity, Map presenterProperties, SdkCore sdk,
                             AppLovinAdClickListener callback,
                             AppLovinAdDisplayListener displayCallback,
                             AppLovinAdVideoPlaybackListener videoPlaybackCallback) {
        super(ad, activity, presenterProperties, sdk, callback, displayCallback, videoPlaybackCallback);

        this.ad = (VastVideoAd) ad;

        // Set up the click handler of the custom video button
        if (this.ad.hasVideoButton()) {
            // The button view is kept in the inherited posterView field; renderAd later makes it
            // visible.
            posterView = ImageAdInfo.createImageView(this.ad.getVideoButtonProperties().getImageSource(), activity, sdk);

            posterView.setOnClickListener(view -> {
                Uri clickUri = this.ad.getVideoButtonProperties().getClickDestination();

                // A button with no click destination ignores taps. Otherwise the click tracker
                // fires before the URI is launched.
                if (clickUri != null) {
                    if (Logger2.isDebugEnabled()) {
                        final String message = new StringBuilder(
                                decrypt_string.decrypt(new int[]{32029,84,115,121,104,110,105,111,100,61,84,126,114,115,61,126,113,116,126,118,120,121,49,61,114,109,120,115,116,115,122,61,72,79,81,39,61})
                        ).append(clickUri).toString();
                        logger.logDebugMessage(
                                decrypt_string.decrypt(new int[]{30345,200,249,249,197,230,255,224,231,207,252,229,229,250,234,251,236,236,231,200,234,253,224,255,224,253,240}),
                                message
                        );
                    }

                    trackEvent(VastVideoAd.EventType.VIDEO_BUTTON_CLICK);

                    AdUriHandler.launchUri(clickUri, activity, sdk);
                }
            });
        }

        // Collect the video progress trackers that fire during playback
        pendingTrackers.addAll(
                this.ad.getTrackers(VastVideoAd.EventType.VIDEO, StringTable.PROGRESS));

        // Impression trackers fire during construction, before the ad is shown; onAdShown fires a
        // separate video event later.
        trackEvent(VastVideoAd.EventType.IMPRESSION);
        trackEvent(VastVideoAd.EventType.VIDEO, decrypt_string.decrypt(new int[]{19950,141,156,139,143,154,135,152,139,184,135,139,153}));

        this.ad.getAdEventTracker().trackLoaded();
    }

    //
    // Video button
    //

    private boolean isVideoButtonShown() {
        // Both checks are needed, because posterView is only created when the constructor found a
        // video button.
        return posterView != null && ad.hasVideoButton();
    }

    private void firePendingTrackers() {
        // Runs only once the viewer has watched enough and something is still pending. The batch
        // is a copy, so clearing the set afterwards does not change what is fired.
        if (hasWatchedEnough() && !pendingTrackers.isEmpty()) {
            if (Logger2.isDebugEnabled()) {
                final String message = new StringBuilder(
                        decrypt_string.decrypt(new int[]{30084,194,237,246,237,234,227,164})).append(pendingTrackers.size())
                        .append(
                                decrypt_string.decrypt(new int[]{59739,123,46,53,118,61,50,41,62,63,123,45,50,63,62,52,123,43,41,52,60,41,62,40,40,123,47,41,58,56,48,62,41,40,123,44,51,62,53,123,45,50,63,62,52,123,44,58,40,123,56,52,54,43,55,62,47,62,63,117})
                        ).toString();

                logger.logWarningMessage(
                        decrypt_string.decrypt(new int[]{57032,137,184,184,132,167,190,161,166,142,189,164,164,187,171,186,173,173,166,137,171,188,161,190,161,188,177}),
                        message
                );
            }

            fireTrackers(new HashSet<>(pendingTrackers));
            pendingTrackers.clear();
        }
    }

    //
    // Event Tracking
    //

    private void trackEvent(VastVideoAd.EventType event) {
        // The shorter overloads fill in AdZone.UNSPECIFIED, and the form without a parameter
        // passes a fixed parameter string to the lookup.
        trackEvent(event, AdZone.UNSPECIFIED);
    }

    private void trackEvent(VastVideoAd.EventType event, AdZone adZone) {
        trackEvent(event, decrypt_string.decrypt(new int[]{31989}), adZone);
    }

    private void trackEvent(VastVideoAd.EventType event, String parameter) {
        trackEvent(event, parameter, AdZone.UNSPECIFIED);
    }

    private void trackEvent(VastVideoAd.EventType event, String parameter, AdZone adZone) {
        // Looks up the ad's trackers for this event and parameter and fires them; a null or empty
        // set does nothing.
        Set eventTrackers = ad.getTrackers(event, parameter);
        fireTrackers(eventTrackers, adZone);
    }

    private void fireTrackers(Set trackers) {
        fireTrackers(trackers, AdZone.UNSPECIFIED);
    }

    private void fireTrackers(Set trackers, AdZone adZone) {
        if ((trackers != null) && !trackers.isEmpty()) {
            // The current playback position is converted to whole seconds, so 12750 ms gives 12.
            // It is passed to macro expansion along with the media file URI, which is null when
            // the ad has no media file.
            long timePlayedMillis = TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition());
            MediaFile2 mediaFile = ad.getMediaFile();
            Uri target = (mediaFile != null) ? mediaFile.getSourceUri() : null;

            if (Logger2.isDebugEnabled()) {
                final String message = new StringBuilder(
                        decrypt_string.decrypt(new int[]{13846,80,127,100,127,120,113,54})).append(trackers.size())
                        .append(decrypt_string.decrypt(new int[]{15401,9,93,91,72,74,66,76,91,1,90,0,19,9}))
                        .append(trackers)
                        .toString();

                logger.logDebugMessage(
                        decrypt_string.decrypt(new int[]{21151,222,239,239,211,240,233,246,241,217,234,243,243,236,252,237,250,250,241,222,252,235,246,233,246,235,230}),
                        message
                );
            }

            PostbackUtils.fireTrackersWithMacros(trackers, timePlayedMillis, target, adZone, sdk);
        }
    }

    //
    // VideoAdPresenter
    //

    @Override
    public void onAdShown() {
        // Fires the video trackers and the event tracker's impression before the superclass shows
        // the ad.
        trackEvent(VastVideoAd.EventType.VIDEO, decrypt_string.decrypt(new int[]{16260,247,239,237,244}));
        ad.getAdEventTracker().trackImpression();
        super.onAdShown();
    }

    @Override
    protected void hideSpinner() {
        super.hideSpinner();
        // ad is final but still null if this runs during the superclass constructor, so the null
        // check keeps the event tracker call from failing then.
        if (ad != null) {
            ad.getAdEventTracker().trackBufferFinished();
        }
    }

    @Override
    protected void scheduleCloseDelay() {
        // When neither a fixed delay nor a percentage is configured (both negative), no timer is
        // scheduled.
        if ((ad.getTimerDelayMillis() < 0) && (ad.getTimerDelayPercentage() < 0)) return;

        long delayMillis = 0;

        // A fixed delay of zero or more takes precedence over the percentage.
        if (ad.getTimerDelayMillis() >= 0) {
            delayMillis = ad.getTimerDelayMillis();
        } else {
            // Delay is a percentage of the video duration
            long videoDuration;
            VastVideoAd videoAd = ad;

            VastAd vastAd = videoAd.getCreative();
            // The base duration is the creative's duration in seconds if positive, then the
            // measured videoDurationMs, else 0, which makes the delay 0.
            if (vastAd != null && vastAd.getDuration() > 0) {
                videoDuration = TimeUnit.SECONDS.toMillis(vastAd.getDuration());
            } else if (videoDurationMs > 0) {
                videoDuration = videoDurationMs;
            } else {
                videoDuration = 0;
            }

            // A skip delay, when enabled and positive, lengthens the base before the percentage is
            // applied.
            if (videoAd.shouldAddSkipDelay()) {
                int skipDelaySeconds = (int) videoAd.getSkipDelaySeconds();
                if (skipDelaySeconds > 0) {
                    videoDuration += TimeUnit.SECONDS.toMillis(skipDelaySeconds);
                }
            }

            // Example: with no fixed delay, 50 percent, a 20 s creative and a 5 s skip delay,
            // (20000 + 5000) * 0.5 = 12500 ms.
            delayMillis = (long) (videoDuration * (ad.getTimerDelayPercentage() / 100.0));
        }

        scheduleTimer(delayMillis);
    }

    @Override
    protected void showSpinner() {
        super.showSpinner();
        if (ad != null) {
            ad.getAdEventTracker().trackBufferStarted();
        }
    }

    @Override
    public void finishPlayback() {
        // Pending progress trackers are flushed before any completion handling, whether or not the
        // media file is valid.
        firePendingTrackers();

        // Without a valid media file the ad goes through handleError instead of completing.
        if (PostbackUtils.hasValidMediaFile(ad)) {
            // Once finished is set, the companion trackers, completion event and superclass finish
            // are all skipped.
            if (!finished) {
                trackEvent(VastVideoAd.EventType.COMPANION, decrypt_string.decrypt(new int[]{56493,206,223,200,204,217,196,219,200,251,196,200,218}));
                ad.getAdEventTracker().trackCompleted();
                super.finishPlayback();
            }
        } else {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(
                        decrypt_string.decrypt(new int[]{19298,35,18,18,46,13,20,11,12,36,23,14,14,17,1,16,7,7,12,35,1,22,11,20,11,22,27}),
                        decrypt_string.decrypt(new int[]{57440,54,33,51,52,64,1,4,64,4,15,5,19,64,14,15,20,64,8,1,22,5,64,22,1,12,9,4,64,3,15,13,16,1,14,9,15,14,64,1,4,64,77,64,4,9,19,13,9,19,19,9,14,7,78,78,78})
                );
            }

            handleError(decrypt_string.decrypt(new int[]{57082,148,149,165,140,155,150,147,158,165,153,149,151,138,155,148,147,149,148,165,155,158}));
        }
    }

    @Override
    public void toggleMute() {
        super.toggleMute();

        // Runs after the superclass toggles the mute state, so muted already holds the new value
        // that is reported.
        trackEvent(VastVideoAd.EventType.VIDEO, muted ? decrypt_string.decrypt(new int[]{42153,196,220,221,204}) : decrypt_string.decrypt(new int[]{49651,134,157,158,134,135,150}));
        ad.getAdEventTracker().trackMuteChanged(muted);
    }

    @Override
    public void handleVideoClick(MotionEvent motionEvent, Bundle params) {
        trackEvent(VastVideoAd.EventType.VIDEO_CLICK);
        ad.getAdEventTracker().trackClick();
        super.handleVideoClick(motionEvent, params);
    }

    @Override
    public void renderAd(ViewGroup parentView) {
        super.renderAd(parentView);

        // The button impression fires and the button becomes visible only when the button view
        // exists.
        if (isVideoButtonShown()) {
            trackEvent(VastVideoAd.EventType.VIDEO_BUTTON_IMPRESSION);

            posterView.setVisibility(View.VISIBLE);
        }

        // Fire progress trackers as playback advances
        videoTimer.schedule(decrypt_string.decrypt(new int[]{5056,144,146,143,135,146,133,147,147,159,148,146,129,131,139,137,142,135}), TimeUnit.SECONDS.toMillis(1), new HandlerTimer.Callback() {
            @Override
            public boolean isActive() {
                return !finished;
            }

            @Override
            public void onTick() {
                // This value is the time remaining. With a duration of 30000 ms, a position of
                // 12000 ms and videoDurationMs of 30000, it is 18000, and the next line gives 12
                // seconds played.
                long timePlayedMillis = videoView.getDuration() - videoView.getCurrentPosition();

                long timePlayedSeconds = TimeUnit.MILLISECONDS.toSeconds(videoDurationMs - timePlayedMillis);
                int percentViewed = getPercentPlayed();
                Set toRemove = new HashSet();

                // Iterates over a copy because expired trackers are removed from pendingTrackers
                // inside the loop. Each expired tracker is fired once, in a single batch after the
                // loop.
                for (ExpiringTrackingEvent tracker : new HashSet<>(pendingTrackers)) {
                        if (tracker.isExpired(timePlayedSeconds, percentViewed)) {
                            toRemove.add(tracker);
                            pendingTrackers.remove(tracker);
                        }
                }
                fireTrackers(toRemove);

                // 25 to 49 percent reports the first quartile, 50 to 74 the midpoint, and 75 or
                // more the third quartile; below 25 nothing is reported.
                if (percentViewed >= 25 && percentViewed < 50) {
                    ad.getAdEventTracker().trackFirstQuartile();
                } else if (percentViewed >= 50 && percentViewed < 75) {
                    ad.getAdEventTracker().trackMidpoint();
                } else if (percentViewed >= 75) {
                    ad.getAdEventTracker().trackThirdQuartile();
                }
            }
        });

        // Collects each overlay view that exists, with its obstruction purpose and a description,
        // and registers them together with the video view; null views are skipped.
        final List obstructions = new ArrayList();
        if (loadingSpinner != null) {
            obstructions.add(new ObstructionInfo(
                    loadingSpinner,
                    FriendlyObstructionPurpose.OTHER,
                    decrypt_string.decrypt(new int[]{32417,215,200,197,196,206,129,210,213,211,196,192,204,129,195,212,199,199,196,211,200,207,198,129,200,207,197,200,194,192,213,206,211})
            ));
        }
        if (closeButton != null) {
            obstructions.add(new ObstructionInfo(
                    closeButton,
                    FriendlyObstructionPurpose.CLOSE_AD,
                    decrypt_string.decrypt(new int[]{58391,100,124,126,103,55,117,98,99,99,120,121})
            ));
        }
        if (countdownView != null) {
            obstructions.add(new ObstructionInfo(
                    countdownView,
                    FriendlyObstructionPurpose.OTHER,
                    decrypt_string.decrypt(new int[]{9544,43,39,61,38,60,44,39,63,38,104,43,36,39,43,35})
            ));
        }
        if (previewProgressBar != null) {
            obstructions.add(new ObstructionInfo(
                    previewProgressBar,
                    FriendlyObstructionPurpose.OTHER,
                    decrypt_string.decrypt(new int[]{34915,19,17,12,4,17,6,16,16,67,1,2,17})
            ));
        }
        if (videoProgressBar != null) {
            obstructions.add(new ObstructionInfo(
                    videoProgressBar,
                    FriendlyObstructionPurpose.OTHER,
                    decrypt_string.decrypt(new int[]{62883,211,204,208,215,202,215,202,194,207,131,211,209,204,196,209,198,208,208,131,193,194,209})
            ));
        }
        if (muteButton != null) {
            obstructions.add(new ObstructionInfo(
                    muteButton,
                    FriendlyObstructionPurpose.VIDEO_CONTROLS,
                    decrypt_string.decrypt(new int[]{32012,97,121,120,105,44,110,121,120,120,99,98})
            ));
        }
        if (companionView != null) {
            obstructions.add(new ObstructionInfo(companionView,
                    FriendlyObstructionPurpose.VIDEO_CONTROLS,
                    decrypt_string.decrypt(new int[]{46136,95,93,86,93,74,81,91,24,79,93,90,78,81,93,79,24,87,78,93,74,84,89,65,24,91,87,86,76,89,81,86,81,86,95,24,112,108,117,116,24,91,87,86,76,74,87,84,75})
            ));
        }
        // The ad view container is added only while it is showing; it is marked not visible and
        // described by its own identifier.
        if (adViewContainer != null && adViewContainer.isShowing()) {
            obstructions.add(new ObstructionInfo(adViewContainer,
                    FriendlyObstructionPurpose.NOT_VISIBLE,
                    adViewContainer.getIdentifier()
            ));
        }
        ad.getAdEventTracker().registerVideoView(videoView, obstructions);
    }

    @Override
    public void onAdFailed(String errorCode) {
        // Failures go through handleError so the error trackers fire before the superclass failure
        // handling.
        handleError(errorCode);
    }

    public void handleError(String errorCode) {
        // Both the video and the companion trackers for this event fire on error. The null check
        // covers calls made before the ad field is assigned.
        if (ad != null) {
            trackEvent(VastVideoAd.EventType.VIDEO, decrypt_string.decrypt(new int[]{28108,175,160,163,191,169}));
            trackEvent(VastVideoAd.EventType.COMPANION, decrypt_string.decrypt(new int[]{28108,175,160,163,191,169}));
        }
        super.onAdFailed(errorCode);
    }

    @Override
    protected void setVideoDuration(long videoDurationMs) {
        super.setVideoDuration(videoDurationMs);
        // The video-started event gets the duration in whole seconds and the current volume taken
        // from the SDK.
        ad.getAdEventTracker().trackVideoStarted(TimeUnit.MILLISECONDS.toSeconds(videoDurationMs), AlertDialogHelper.getVolume(sdk));
    }

    @Override
    public void reportPlaybackError(String error) {
        // Playback errors fire the ERROR trackers with the PLAYBACK_FAILED zone, then report the
        // error to the event tracker and the superclass.
        trackEvent(VastVideoAd.EventType.ERROR, AdZone.PLAYBACK_FAILED);
        ad.getAdEventTracker().trackError(error);
        super.reportPlaybackError(error);
    }

    @Override
    public void pause() {
        super.pause();
        // Once finished is set, pause and resume are reported through the companion trackers
        // instead of the video ones.
        trackEvent(finished ? VastVideoAd.EventType.COMPANION : VastVideoAd.EventType.VIDEO , decrypt_string.decrypt(new int[]{36394,90,75,95,89,79}));
        ad.getAdEventTracker().trackPaused();
    }

    @Override
    public void resumePlayback() {
        super.resumePlayback();
        trackEvent(finished ? VastVideoAd.EventType.COMPANION : VastVideoAd.EventType.VIDEO , decrypt_string.decrypt(new int[]{35001,203,220,202,204,212,220}));
        ad.getAdEventTracker().trackResumed();
    }

    @Override
    public void onDestroy() {
        // Cancels the progress timer before the superclass teardown, so no further ticks fire
        // trackers.
        videoTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void renderAdDefault() {
        // Both renderAdDefault and show render with a null parent view.
        show();
    }

    public void show() {
        renderAd(null);
    }
}
