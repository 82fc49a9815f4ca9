/*
 * Shows a video ad and tracks its playback. The constructor builds every optional view: close and
 * mute buttons, companion web view, spinner, countdown and preview bar. renderAd lays them out,
 * sets the video URI, starts playback and schedules the close-button timer. PlayerListener reacts
 * to prepare, info, error and completion events. finishPlayback stops the video, shows the
 * end-of-play progress bar and close button, records the impression and sets finished. dismiss
 * cancels both timers and both handlers, then reports progress. The state shared across these
 * steps is the finished, completed, savedPosition and muted flags and the duration set in
 * onPrepared.
 */
package com.branolia.impl;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.branolia.communicator.AppLovinCommunicator;
import com.branolia.communicator.AppLovinCommunicatorMessage;
import com.branolia.communicator.AppLovinCommunicatorSubscriber;
import com.branolia.impl.adview.AdWebView;
import com.branolia.impl.adview.AppLovinTouchToClickListener;
import com.branolia.impl.adview.AppLovinVideoView;
import com.branolia.impl.adview.CloseButtonLayout;
import com.branolia.impl.adview.CompanionAdView;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.ad.AdInfo;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.ImageViewUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinAdClickListener;
import com.branolia.sdk.AppLovinAdDisplayListener;
import com.branolia.sdk.AppLovinAdVideoPlaybackListener;
import com.branolia.sdk.AppLovinSdkUtils;
import com.branolia.sdk.R;
import com.common.decrypt_string;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.AppLovinVideoBridge;
import com.safedk.android.internal.special.SpecialsBridge;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Extends BaseAdView, which supplies the shared ad state used here (currentAd, sdk, context,
 * counters, the inherited close button). Subscribes to communicator messages only when the ad
 * renders externally.
 */
public class VideoAdPresenter extends BaseAdView implements AppLovinCommunicatorSubscriber {

    /**
     * Field initializers run after the super constructor returns, so currentAd, context and sdk
     * are already set when this manager is built.
     */
    private final AdLayoutManager layoutManager = new AdLayoutManager(currentAd, context, sdk);

    /**
     * A single instance serves as prepared, completion, error, info and tap listener for the
     * video.
     */
    private final PlayerListener playerListener = new PlayerListener();
    /**
     * Held strongly here because the companion event dispatcher only keeps a WeakReference to it;
     * without this field it could be collected.
     */
    private final CompanionListener companionListener = new CompanionListener();

    /**
     * Stays null until onPrepared stores the player; toggleMute does nothing while it is null.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Both handlers post to the main looper; dismiss clears every pending callback on each of
     * them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Backs progressTimer, the timer for the end-of-play progress bar.
     */
    private final Handler backgroundHandler = new Handler(Looper.getMainLooper());

    /**
     * Drives the skip countdown and preview-bar ticks. It is paused in pause() and resumed on
     * first video frame and in resumePlayback.
     */
    protected final HandlerTimer videoTimer = new HandlerTimer(mainHandler, sdk);
    /**
     * Read once from the ad. It decides whether the spinner and communicator subscription exist,
     * what attemptRender is told, and what reportProgress sends.
     */
    private final boolean externalRender;

    // Video state
    protected final AppLovinVideoView videoView;
    /**
     * Null when shouldShowMuteButton returns false; ClickListener compares views against it by
     * identity.
     */
    protected final ImageView muteButton;
    /**
     * Null when the ad's close delay is negative. Otherwise it stays hidden until
     * startCloseButtonTimer shows it after that delay.
     */
    protected final CloseButtonLayout closeButton;
    private final View backgroundView;
    /**
     * Null without a companion URL, and set to null again in onDestroy when the release setting is
     * on.
     */
    protected CompanionAdView companionView;
    protected boolean muted;
    /**
     * -1 means no saved position. pause() stores the current position; resumePlayback seeks to it
     * and then resets it to -1.
     */
    private int savedPosition;
    /**
     * Makes reportPlaybackError act only on its first call.
     */
    private final AtomicBoolean displayed;
    /**
     * Makes startCloseButtonTimer take effect once, although it is reached both from a scheduled
     * task and from the first-frame info event.
     */
    private final AtomicBoolean trackingStarted;

    /**
     * Exists only for externally rendered ads; showSpinner and hideSpinner check for null before
     * using it.
     */
    protected final LoadingSpinnerView loadingSpinner;

    /**
     * Set as the last step of finishPlayback. Checked by the tick callbacks, resumePlayback,
     * onVisibilityChanged and onResume to tell whether playback is still live.
     */
    protected boolean finished;

    /**
     * Set by handleCompletion once the video reaches its end; from then on getPercentPlayed
     * returns 100.
     */
    private boolean completed;

    /**
     * Zero until onPrepared copies the player's duration here. Percentage and delay calculations
     * divide or scale by it.
     */
    protected long videoDurationMs;

    /**
     * Snapshot taken in pauseOrStopVideo, returned by getPercentPlayed when the current position
     * reads 0 or less.
     */
    private int lastPercentPlayed;

    protected final ProgressBar previewProgressBar;

    // Progress Bar
    protected final HandlerTimer progressTimer = new HandlerTimer(backgroundHandler, sdk);
    /**
     * Created only in finishPlayback, and only when the ad has a positive progress duration.
     */
    protected ProgressBar videoProgressBar;
    protected CountdownView countdownView;

    // Poster image
    protected ImageView posterView = null;

    // Time from the close button appearing until skip, and the moment it appeared
    private long timeSpentMs;
    /**
     * elapsedRealtime at the moment the close button appeared; onSkipClicked subtracts it from the
     * click time.
     */
    private long playStartTime;

    /**
     * Builds every view and timer before anything is rendered. Settings read here decide which
     * optional views exist, and views that are disabled stay null.
     */
    public VideoAdPresenter(Ad ad, Activity initialActivity, Map baseAdViewModel, SdkCore sdk, AppLovinAdClickListener clickListener,
                            AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoListener) {
        super(ad, initialActivity, baseAdViewModel, sdk, clickListener, displayListener, videoListener);
        this.externalRender = currentAd.isExternalRender();
        this.muted = AlertDialogHelper.isMutedByDefault(this.sdk);
        this.savedPosition = -1;
        this.displayed = new AtomicBoolean();
        this.trackingStarted = new AtomicBoolean();
        // timeSpentMs is -2 until the close button appears, -1 once it has appeared, and the
        // elapsed milliseconds after a skip click. reportProgress sends whichever value it holds.
        this.timeSpentMs = -2;
        this.playStartTime = 0;

        // Fails before any view is created, so a presenter never exists without a video to play.
        if (!ad.hasVideoUrl()) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{13477, 228, 209, 209, 192, 200, 213, 209, 204, 203, 194, 133, 209, 202, 133, 208, 214, 192, 133, 195, 208, 201, 201, 214, 198, 215, 192, 192, 203, 133, 211, 204, 193, 192, 202, 133, 196, 193, 133, 213, 215, 192, 214, 192, 203, 209, 192, 215, 133, 195, 202, 215, 133, 203, 202, 203, 136, 211, 204, 193, 192, 202, 133, 196, 193}));
        }

        videoView = new AppLovinVideoView(initialActivity);
        // Info and error listeners are attached to the MediaPlayer itself in onPrepared; here only
        // the VideoView-level hooks are set.
        videoView.setOnPreparedListener(playerListener);
        videoView.setOnCompletionListener(playerListener);
        videoView.setOnErrorListener(playerListener);

        Bundle adInfoBundle = ad.getAdInfoBundle();
        String videoViewDescription = ViewUtils.describeView(videoView);
        // Stores a text description of the video view in the ad's info bundle.
        adInfoBundle.putString(decrypt_string.decrypt(new int[]{13849, 111, 112, 125, 124, 118, 70, 111, 112, 124, 110, 70, 120, 125, 125, 107, 124, 106, 106}), videoViewDescription);

        // Set background color
        backgroundView = new View(initialActivity);
        // Alpha 254 gives an almost fully opaque black backdrop behind the video.
        backgroundView.setBackgroundColor(Color.argb(254, 0, 0, 0));

        // Setup tap/click listener
        if ((Boolean) sdk.getSetting(SettingKeys.KEY_VIDEO_TAP_ENABLED)) {
            backgroundView.setOnTouchListener(new AppLovinTouchToClickListener(sdk, SettingKeys.KEY_TOUCH_THRESHOLD, initialActivity, playerListener));
        } else {
            videoView.setOnTouchListener(new AppLovinTouchToClickListener(sdk, SettingKeys.KEY_TOUCH_THRESHOLD, initialActivity, playerListener));
            backgroundView.setOnTouchListener(((v, event) -> true));
        }

        // Close button, shown after the close delay
        ClickListener clickListenerButton = new ClickListener();
        if (ad.getCloseDelayMs() >= 0) {
            closeButton = new CloseButtonLayout(ad.getVideoPlayerState(), initialActivity);
            closeButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(clickListenerButton);
        } else {
            closeButton = null;
        }

        // The initial icon follows the starting mute state from AlertDialogHelper.
        if (shouldShowMuteButton(muted, sdk)) {
            muteButton = new ImageView(initialActivity);
            muteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            muteButton.setClickable(true);
            muteButton.setOnClickListener(clickListenerButton);
            updateMuteIcon(muted);
        } else {
            muteButton = null;
        }

        // Companion
        String companionAdUrl = ad.getCompanionUrl();
        if (StringUtils.isValidString(companionAdUrl)) {
            CompanionEventDispatcher companionTracker = new CompanionEventDispatcher(sdk);
            // Only companion ads with a valid URL get a dispatcher. Its events reach
            // CompanionListener, which turns them into tracking, clicks, skips or dismissal.
            companionTracker.addListener(new WeakReference<>(companionListener));

            companionView = new CompanionAdView(ad.getCompanionSize(), ad, companionTracker, initialActivity);
            companionView.load(companionAdUrl);
        } else {
            companionView = null;
        }

        if (externalRender) {
            // Setup loading spinner
            loadingSpinner = new LoadingSpinnerView(initialActivity, (Integer) sdk.getSetting(SettingKeys.KEY_SPINNER_SIZE), android.R.attr.progressBarStyleLarge);
            loadingSpinner.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{60455, 4, 16, 18, 97, 97, 97, 97, 97, 97})));
            loadingSpinner.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{60521, 74, 89, 89, 89, 89, 89, 89, 89, 89})));
            loadingSpinner.setVisibility(View.GONE);

            // Playback error reports for externally rendered ads arrive through this topic and are
            // handled in onMessageReceived; onDestroy unsubscribes from the same topic.
            AppLovinCommunicator.getInstance(initialActivity).subscribe(this, decrypt_string.decrypt(new int[]{57785, 207, 208, 221, 220, 214, 230, 218, 216, 218, 209, 208, 215, 222, 230, 223, 216, 208, 213, 220, 221}));
        } else {
            loadingSpinner = null;
        }

        int skipSeconds = getSkipSeconds();
        // The countdown is shown only when the setting allows it and the skip delay is at least
        // one second.
        boolean countdownEnabled = (Boolean) sdk.getSetting(SettingKeys.KEY_COUNTDOWN_ENABLED) && skipSeconds > 0;
        if (countdownView == null && countdownEnabled) {
            countdownView = new CountdownView(initialActivity);

            int textColor = ad.getTextColor();
            countdownView.setTextColor(textColor);
            countdownView.setTextSize((Integer) sdk.getSetting(SettingKeys.KEY_COUNTDOWN_TEXT_SIZE));
            countdownView.setFinishedStrokeColor(textColor);
            countdownView.setFinishedStrokeWidth((Integer) sdk.getSetting(SettingKeys.KEY_COUNTDOWN_STROKE_WIDTH));
            // The ring starts full: max and progress both equal skipSeconds, and onTick counts
            // down from there.
            countdownView.setMax(skipSeconds);
            countdownView.setProgress(skipSeconds);

            long tickDurationMs = TimeUnit.SECONDS.toMillis(1);
            HandlerTimer.Callback countdownCallback = new HandlerTimer.Callback() {
                @Override
                public boolean isActive() {
                    // Once the countdown finishes or playback ends, isVideoPlaying turns false, so
                    // the timer stops ticking this callback.
                    return isVideoPlaying();
                }

                @Override
                public void onTick() {
                    if (countdownView != null) {
                        // Derived from the playback position rather than a tick count, so it stays
                        // correct after pauses and seeks. Example: skipSeconds 5 at position 2300
                        // ms gives 5 - 2 = 3. At 5000 ms it gives 0, which sets countdownFinished.
                        long countdownSec = skipSeconds - TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition());
                        if (countdownSec <= 0) {
                            // countdownFinished is inherited. Setting it makes isVideoPlaying
                            // return false, which also ends this callback's ticks.
                            countdownFinished = true;
                        } else {
                            if (isVideoPlaying()) {
                                countdownView.setProgress((int) countdownSec);
                            }
                        }
                    }
                }
            };
            // Ticks once per second while the callback reports active.
            videoTimer.schedule(decrypt_string.decrypt(new int[]{38287, 204, 192, 218, 193, 219, 203, 192, 216, 193, 208, 204, 195, 192, 204, 196}), tickDurationMs, countdownCallback);
        }

        // Setup preview progress bar
        if (ad.hasPreview()) {
            // The preview duration setting becomes the tick interval.
            Long previewDurationMs = (Long) sdk.getSetting(SettingKeys.KEY_PREVIEW_DURATION_MS);
            // The integer setting read here is passed to configureProgressBar as the bar's max and
            // used as the scale in onTick.
            Integer progressStepSizePx = (Integer) sdk.getSetting(SettingKeys.KEY_PREVIEW_COLOR);

            previewProgressBar = new ProgressBar(initialActivity, null, android.R.attr.progressBarStyleHorizontal);

            configureProgressBar(previewProgressBar, ad.getPreviewProgressColor(), progressStepSizePx);

            HandlerTimer.Callback previewProgressCallback = new HandlerTimer.Callback() {
                @Override
                public boolean isActive() {
                    // Ticks stop once finishPlayback sets finished.
                    return !finished;
                }

                @Override
                public void onTick() {
                    if (finished) {
                        previewProgressBar.setVisibility(View.GONE);
                    } else {
                        // Maps position over duration onto 0..max. Example: position 3000 ms of
                        // 12000 ms with max 1000 gives 0.25 * 1000 = 250.
                        int nextProgress = (int) (((float) videoView.getCurrentPosition() / videoDurationMs) * progressStepSizePx);
                        previewProgressBar.setProgress(nextProgress);
                    }
                }
            };
            videoTimer.schedule(decrypt_string.decrypt(new int[]{14917, 21, 23, 10, 2, 23, 0, 22, 22, 26, 7, 4, 23}), previewDurationMs, previewProgressCallback);
        } else {
            previewProgressBar = null;
        }
    }

    /**
     * Identifier this presenter gives the communicator as a subscriber.
     */
    @Override
    public String getCommunicatorId() {
        return decrypt_string.decrypt(new int[]{15865, 191, 140, 149, 149, 138, 154, 139, 156, 156, 151, 175, 144, 157, 156, 150, 184, 157, 169, 139, 156, 138, 156, 151, 141, 156, 139});
    }

    /**
     * Returns 100 once completed, otherwise the live percentage while the position is positive,
     * otherwise the snapshot saved when playback was paused or stopped. Example: 4500 ms into an
     * 18000 ms video returns 25.
     */
    protected int getPercentPlayed() {
        long millisPlayed = videoView.getCurrentPosition();
        if (completed) {
            return 100;
        } else if (millisPlayed > 0) {
            // The cast truncates, so 99.9 percent reports as 99.
            return (int) ((float) millisPlayed / (float) videoDurationMs * 100f);
        } else {
            return lastPercentPlayed;
        }
    }

    /*
     * CORE IMPLEMENTATION
     */

    public void onAdShown() {
        // The count is raised before branching, so the JavaScript built in finishPlayback already
        // includes this showing.
        impressionCount += 1;

        boolean fallback = currentAd.isFallback();
        String className = decrypt_string.decrypt(new int[]{20945, 144, 161, 161, 157, 190, 167, 184, 191, 151, 164, 189, 189, 162, 178, 163, 180, 180, 191, 144, 178, 165, 184, 167, 184, 165, 168});
        // A fallback ad is dismissed at once instead of going through the end-of-play sequence.
        if (fallback) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(className, decrypt_string.decrypt(new int[]{33373, 25, 52, 46, 48, 52, 46, 46, 52, 51, 58, 125, 60, 57, 125, 50, 51, 125, 43, 52, 57, 56, 50, 125, 46, 54, 52, 45, 115, 115, 115}));
            }
            dismiss(decrypt_string.decrypt(new int[]{36563, 165, 186, 183, 182, 188, 140, 160, 184, 186, 163}));
        } else {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(className, decrypt_string.decrypt(new int[]{12979, 224, 216, 218, 195, 195, 218, 221, 212, 147, 197, 218, 215, 214, 220, 157, 157, 157}));
            }
            finishPlayback();
        }
    }

    protected void hideSpinner() {
        // Posted to the UI thread so it can be called from any callback; the spinner exists only
        // for externally rendered ads.
        AppLovinSdkUtils.runOnUiThread(() -> {
            if (loadingSpinner != null) {
                loadingSpinner.stop();
            }
        });
    }

    protected boolean canSkip() {
        // Skipping is allowed when the companion enabled skip and the ad permits skipping after
        // that point, or when enough of the video has been watched.
        return (skipAllowed && currentAd.isPostSkipAllowed()) || hasWatchedEnough();
    }

    protected boolean hasWatchedEnough() {
        // Example: a required percentage of 50 with 62 percent watched returns true.
        return getPercentPlayed() >= currentAd.getRequiredPercent();
    }

    /**
     * Determine the skip delay from the ad and the video duration and schedule it.
     */
    protected void scheduleCloseDelay() {
        // An explicit millisecond delay takes priority. Otherwise the delay is a percentage of the
        // video duration plus an extra number of seconds. When both values are negative, no timer
        // is scheduled.
        if (currentAd.getTimerDelayMillis() >= 0 || currentAd.getTimerDelayPercentage() >= 0) {
            long skipDelayMs;
            if (currentAd.getTimerDelayMillis() >= 0) {
                skipDelayMs = currentAd.getTimerDelayMillis();
            } else {
                // currentAd must be an AdInfo here; any other Ad type makes this cast throw
                // ClassCastException.
                Ad ad = (AdInfo) currentAd;

                // Before onPrepared the duration is 0, so only the extra seconds below count.
                skipDelayMs = videoDurationMs > 0 ? videoDurationMs : 0;

                if (ad.isVideoAd()) {
                    // The ad's own duration in seconds is added when positive; otherwise the
                    // close-button delay in seconds is added instead.
                    int countdownSeconds = (int) ((AdInfo) currentAd).getVideoDurationSeconds();
                    if (countdownSeconds > 0) {
                        skipDelayMs += TimeUnit.SECONDS.toMillis(countdownSeconds);
                    } else {
                        int fallbackSeconds = (int) ad.getCloseButtonDelay();
                        if (fallbackSeconds > 0) {
                            skipDelayMs += TimeUnit.SECONDS.toMillis(fallbackSeconds);
                        }
                    }
                }

                // Example: 20000 ms duration, no ad duration, a 5 s close delay and 40 percent
                // give 25000 * 0.4 = 10000 ms. The compound assignment narrows the result back to
                // long.
                skipDelayMs *= (currentAd.getTimerDelayPercentage() / 100d);
            }

            scheduleTimer(skipDelayMs);
        }
    }

    protected boolean isVideoPlaying() {
        // Can return false while the view is still playing, once the countdown has finished or
        // playback is marked finished.
        return !countdownFinished && !finished && videoView.isPlaying();
    }

    /**
     * Toggles the companion view, fading it in when it is INVISIBLE and out otherwise. The load
     * configuration's timeout is the fade duration. Called when a tap lands on an ad that is not
     * clickable.
     */
    private void updateCompanionVisibility() {
        // display/update companion ad if should be shown
        AdLoadConfig loadConfig = currentAd.getLoadConfig();
        // Nothing happens once playback has finished, without a companion view, or when the load
        // configuration is absent or disabled.
        if (loadConfig != null && loadConfig.isEnabled() && !finished && companionView != null) {
            boolean shouldFadeIn = companionView.getVisibility() == View.INVISIBLE;
            long time = loadConfig.getTimeoutMs();
            AppLovinSdkUtils.runOnUiThread(() -> {
                if (shouldFadeIn) {
                    ViewUtils.fadeIn(companionView, time, null);
                } else {
                    ViewUtils.fadeOut(companionView, time, null);
                }
            });
        }
    }

    protected void showSpinner() {
        // Runs on the UI thread for the same reason as hideSpinner; buffering-start events in
        // onInfo call this.
        AppLovinSdkUtils.runOnUiThread(() -> {
            if (loadingSpinner != null) {
                loadingSpinner.start();
            }
        });
    }

    /**
     * The order matters: it freezes the video and its percentage, shows the progress bar and close
     * button, schedules the summary script, records the impression with its friendly obstructions,
     * and only then sets finished.
     */
    public void finishPlayback() {
        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(decrypt_string.decrypt(new int[]{9630, 223, 238, 238, 210, 241, 232, 247, 240, 216, 235, 242, 242, 237, 253, 236, 251, 251, 240, 223, 253, 234, 247, 232, 247, 234, 231}), decrypt_string.decrypt(new int[]{9494, 69, 126, 121, 97, 127, 120, 113, 54, 102, 121, 101, 98, 127, 98, 127, 119, 122, 56, 56, 56}));
        }

        // The percentage is snapshotted before the stop, because a stopped view may no longer
        // report its position.
        pauseOrStopVideo(currentAd.shouldPauseOnLoad());

        final long progressDurationMs = currentAd.getProgressDurationMs();
        // The timed progress bar appears only when the ad defines a positive progress duration;
        // playedMs restarts from 0 each time.
        if (progressDurationMs > 0) {
            playedMs = 0;
            Long progressIntervalMs = (Long) sdk.getSetting(SettingKeys.KEY_PROGRESS_INTERVAL_MS);
            final Integer progressMax = (Integer) sdk.getSetting(SettingKeys.KEY_PROGRESS_MAX);
            final int progressColor = currentAd.getProgressColor();
            final long finalProgressIntervalMs = progressIntervalMs;

            videoProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

            configureProgressBar(videoProgressBar, progressColor, progressMax);

            // Initialize progress bar timer
            HandlerTimer.Callback progressCallback = new HandlerTimer.Callback() {
                @Override
                public boolean isActive() {
                    // Ticking ends once the accumulated time reaches the progress duration.
                    return playedMs < progressDurationMs;
                }

                @Override
                public void onTick() {
                    // Example: a 5000 ms duration, 100 ms interval and max 1000 give progress 500
                    // when playedMs is 2500. playedMs then grows by one interval.
                    int progress = (int) (((float) playedMs / progressDurationMs) * progressMax);
                    videoProgressBar.setProgress(progress);
                    playedMs += finalProgressIntervalMs;
                }
            };
            progressTimer.schedule(decrypt_string.decrypt(new int[]{46818, 178, 173, 177, 182, 171, 182, 171, 163, 174, 189, 178, 176, 173, 165, 176, 167, 177, 177, 189, 160, 163, 176}), finalProgressIntervalMs, progressCallback);
            // Started at once; onVisibilityChanged later pauses and resumes it while finished is
            // true.
            progressTimer.resume();
        }

        // super.closeButton is the base class's close button. This class's own closeButton field
        // hides it, so the two are separate views.
        layoutManager.layoutCompletionViews(super.closeButton, adViewContainer, adView, videoProgressBar);

        // The script carries the impression and click counts and runs after the ad's tracking
        // delay. The scheduleJs override below also sends it to the companion view.
        scheduleJs(decrypt_string.decrypt(new int[]{30737, 123, 112, 103, 112, 98, 114, 99, 120, 97, 101, 43, 112, 125, 78, 126, 127, 65, 126, 98, 101, 98, 101, 120, 101, 120, 112, 125, 66, 121, 126, 102, 57}) + impressionCount + decrypt_string.decrypt(new int[]{58212, 72}) + clickCount + decrypt_string.decrypt(new int[]{3700, 93, 79}), currentAd.getTrackingDelayMs());

        if (super.closeButton != null) {
            // A non-negative fallback delay shows the button later and restarts lastViewTime when
            // it appears. A negative one shows it at once.
            if (currentAd.getCloseButtonDelay() >= 0) {
                showAfterDelay(super.closeButton, currentAd.getCloseButtonDelay(), () -> lastViewTime = SystemClock.elapsedRealtime());
            } else {
                super.closeButton.setVisibility(View.VISIBLE);
            }
        }

        // These views go to Open Measurement as friendly obstructions, so the close button, a
        // hidden container and the progress bar are not counted against the ad's viewability.
        List<ObstructionInfo> obstructions = new ArrayList<>();
        if (super.closeButton != null) {
            obstructions.add(new ObstructionInfo(super.closeButton, FriendlyObstructionPurpose.CLOSE_AD, decrypt_string.decrypt(new int[]{15799, 212, 219, 216, 196, 210, 151, 213, 194, 195, 195, 216, 217})));
        }
        if (adViewContainer != null && adViewContainer.isShowing()) {
            obstructions.add(new ObstructionInfo(adViewContainer, FriendlyObstructionPurpose.NOT_VISIBLE, adViewContainer.getIdentifier()));
        }
        if (videoProgressBar != null) {
            obstructions.add(new ObstructionInfo(videoProgressBar, FriendlyObstructionPurpose.OTHER, decrypt_string.decrypt(new int[]{57031, 183, 168, 180, 179, 174, 179, 174, 166, 171, 231, 183, 181, 168, 160, 181, 162, 180, 180, 231, 165, 166, 181})));
        }

        // The impression is recorded only after the views above are laid out and the close button
        // is scheduled.
        currentAd.getAdEventTracker().trackImpression(adView, obstructions);

        onImpressionRecorded();

        // Set last, so tick callbacks keep running until the whole sequence has finished.
        finished = true;
    }

    public void onSkipClicked() {
        // Measures how long the close button was visible before the click. Example: appearing at
        // 10000 ms and clicked at 13500 ms stores 3500.
        timeSpentMs = SystemClock.elapsedRealtime() - playStartTime;

        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(decrypt_string.decrypt(new int[]{19045, 36, 21, 21, 41, 10, 19, 12, 11, 35, 16, 9, 9, 22, 6, 23, 0, 0, 11, 36, 6, 17, 12, 19, 12, 17, 28}), decrypt_string.decrypt(new int[]{31144, 233, 220, 220, 205, 197, 216, 220, 193, 198, 207, 136, 220, 199, 136, 219, 195, 193, 216, 136, 222, 193, 204, 205, 199, 136, 223, 193, 220, 192, 136, 219, 195, 193, 216, 136, 220, 193, 197, 205, 146, 136}) + timeSpentMs + decrypt_string.decrypt(new int[]{20213, 152, 134}));
        }

        // Routes the skip through onAdShown, which either dismisses a fallback ad or runs
        // finishPlayback.
        onAdShown();
    }

    protected void toggleMute() {
        // Before onPrepared there is no player to change, so the call does nothing.
        if (mediaPlayer == null) return;

        // Muted leads to full volume (unmute) and unmuted to zero. The flag and icon change only
        // after setVolume succeeds, so a thrown error leaves the state unchanged.
        float volume = muted ? 1.0f : 0.0f;
        try {
            mediaPlayer.setVolume(volume, volume);
            muted = !muted;
            updateMuteIcon(muted);
            notifyMuteChanged(muted, 0);
        } catch (Throwable th) {
            // Ignored
        }
    }

    protected void handleVideoClick(MotionEvent event, Bundle bundle) {
        // A clickable ad opens its click destination. A non-clickable one only toggles the
        // companion view.
        if (currentAd.isClickable()) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(decrypt_string.decrypt(new int[]{38624, 161, 144, 144, 172, 143, 150, 137, 142, 166, 149, 140, 140, 147, 131, 146, 133, 133, 142, 161, 131, 148, 137, 150, 137, 148, 153}), decrypt_string.decrypt(new int[]{1344, 3, 44, 41, 35, 43, 41, 46, 39, 96, 52, 40, 50, 47, 53, 39, 40, 96, 54, 41, 36, 37, 47}));
            }
            Uri clickDestination = currentAd.getClickUri();
            if (clickDestination != null) {

                // The setting selects this presenter's context when available. Otherwise the ad
                // view's context is used, and the application context when there is no ad view.
                Context context = (Boolean) sdk.getSetting(SettingKeys.KEY_USE_CONTEXT_FOR_CLICK) && this.context != null
                        ? this.context
                        : adView != null ? adView.getContext() : SdkCore.getAppContext();

                // The click is counted only when a destination URI exists; without one nothing is
                // tracked.
                sdk.getAdService().trackAndLaunchVideoClick(currentAd, clickDestination, event, bundle, this, context);
                AdListenerNotifier.adClicked(clickListener, currentAd);
                clickCount++;
            }
        } else {
            updateCompanionVisibility();
        }
    }

    /**
     * Publishes a notification announcing the failure to play a video for the current ad.
     */
    protected void reportPlaybackError(String errorMessage) {
        if (Logger2.isDebugEnabled()) {
            logger.logErrorMessage(decrypt_string.decrypt(new int[]{57789, 252, 205, 205, 241, 210, 203, 212, 211, 251, 200, 209, 209, 206, 222, 207, 216, 216, 211, 252, 222, 201, 212, 203, 212, 201, 196}), decrypt_string.decrypt(new int[]{61586, 215, 252, 241, 253, 231, 252, 230, 247, 224, 247, 246, 178, 255, 247, 246, 251, 243, 178, 247, 224, 224, 253, 224, 168, 178}) + errorMessage + decrypt_string.decrypt(new int[]{18630, 230, 160, 169, 180, 230, 167, 162, 252, 230}) + currentAd);
        }
        // compareAndSet lets only the first failure report, track and dismiss. Later errors, such
        // as one from onMessageReceived after onError, are ignored.
        if (displayed.compareAndSet(false, true)) {
            if (((Boolean) sdk.getSetting(SettingKeys.KEY_TRACK_DISPLAY_FAILURE))) {
                sdk.getDisplayErrorReporter().onAdDisplayFailed(currentAd, SdkCore.getAppContext());
            }
            if (displayListener instanceof AdDisplayFailureListener) {
                AdDisplayFailureListener failCallback = (AdDisplayFailureListener) displayListener;
                failCallback.onAdDisplayFailed(errorMessage);
            }

            // VAST ads and other ads are tracked under different event names.
            String eventType =
                    currentAd instanceof VastVideoAd
                            ? decrypt_string.decrypt(new int[]{40716, 100, 109, 98, 104, 96, 105, 90, 109, 127, 120, 90, 101, 104, 105, 99, 73, 126, 126, 99, 126})
                            : decrypt_string.decrypt(new int[]{37903, 103, 110, 97, 107, 99, 106, 89, 102, 107, 106, 96, 74, 125, 125, 96, 125});
            sdk.getEventTracker().trackEvent(eventType, errorMessage, currentAd);

            // The error message is added to the stats only when it is a valid string.
            HashMap<String, String> stats = CollectionUtils.hashMap(decrypt_string.decrypt(new int[]{25567, 172, 176, 170, 173, 188, 186}), eventType);
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{59955, 86, 65, 65, 92, 65, 108, 94, 86, 64, 64, 82, 84, 86}), errorMessage, stats);
            sdk.getAdDisplayService().trackEvent(EventType.DISPLAY_FAILED, currentAd, stats);
            // Every reported failure ends with the ad dismissed.
            dismiss(decrypt_string.decrypt(new int[]{25602, 111, 103, 102, 107, 99, 93, 103, 112, 112, 109, 112}));
        }
    }

    /**
     * Resumes from the position saved by pause(). It returns early once playback has finished or
     * the application is paused, and without a saved position it only logs.
     */
    protected void resumePlayback() {
        String className = decrypt_string.decrypt(new int[]{52555, 10, 59, 59, 7, 36, 61, 34, 37, 13, 62, 39, 39, 56, 40, 57, 46, 46, 37, 10, 40, 63, 34, 61, 34, 63, 50});

        if (finished) {
            if (Logger2.isDebugEnabled()) {
                logger.logWarningMessage(className, decrypt_string.decrypt(new int[]{19969, 82, 106, 104, 113, 33, 119, 104, 101, 100, 110, 33, 115, 100, 114, 116, 108, 100, 33, 44, 33, 113, 110, 114, 117, 104, 117, 104, 96, 109, 33, 114, 105, 110, 118, 111}));
            }
            return;
        }

        if (sdk.getSessionTracker().isApplicationPaused()) {
            if (Logger2.isDebugEnabled()) {
                logger.logWarningMessage(className, decrypt_string.decrypt(new int[]{51017, 26, 34, 32, 57, 105, 63, 32, 45, 44, 38, 105, 59, 44, 58, 60, 36, 44, 105, 100, 105, 40, 57, 57, 105, 57, 40, 60, 58, 44, 45}));
            }
            return;
        }

        if (savedPosition >= 0) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(className, decrypt_string.decrypt(new int[]{51952, 162, 149, 131, 133, 157, 153, 158, 151, 208, 134, 153, 148, 149, 159, 208, 145, 132, 208, 128, 159, 131, 153, 132, 153, 159, 158, 208}) + savedPosition + decrypt_string.decrypt(new int[]{41602, 239, 241, 162, 228, 237, 240, 162, 207, 231, 230, 235, 227, 210, 238, 227, 251, 231, 240, 184, 162}) + mediaPlayer);
            }
            // Seek, play and timer resume happen together, so the countdown and preview bar
            // continue from the restored position.
            videoView.seekTo(savedPosition);
            AppLovinVideoBridge.VideoViewPlay(videoView);
            videoTimer.resume();
            // Reset so that a second resume does not seek back again.
            savedPosition = -1;

            // The spinner appears 250 ms later and stays for 2000 ms, covering the time the
            // restart may take to show a frame.
            postDelayed(() -> {
                if (loadingSpinner != null) {
                    loadingSpinner.start();
                    postDelayed(loadingSpinner::stop, 2000);
                }
            }, 250);
        } else {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(className, decrypt_string.decrypt(new int[]{25486, 199, 224, 248, 239, 226, 231, 234, 174, 226, 239, 253, 250, 174, 248, 231, 234, 235, 225, 174, 254, 225, 253, 231, 250, 231, 225, 224}));
            }
        }
    }

    /*
     *      ------  HELPER METHODS  -----
     */

    private void startCloseButtonTimer() {
        // Shows the close button after the ad's close delay. The callback marks timeSpentMs as -1
        // and records when the button appeared, for onSkipClicked.
        if (trackingStarted.compareAndSet(false, true)) {
            showAfterDelay(closeButton, currentAd.getCloseDelayMs(), () -> {
                timeSpentMs = -1;
                playStartTime = SystemClock.elapsedRealtime();
            });
        }
    }

    private void configureProgressBar(ProgressBar progressBar, int progressColorRes, int progressStepSize) {
        // The bar's max is the given step count; callers scale their progress to the same range.
        progressBar.setMax(progressStepSize);
        progressBar.setPadding(0, 0, 0, 0);

        // The tint is applied only when AdValidator.isAlwaysEnabled is true; otherwise the bar
        // keeps the default style.
        if (AdValidator.isAlwaysEnabled()) {
            progressBar.setProgressTintList(ColorStateList.valueOf(progressColorRes));
        }
    }

    private static boolean shouldShowMuteButton(boolean initiallyMuted, SdkCore sdk) {
        // Disabled control hides the button. Without the always-on override the button is shown.
        // With the override, it shows when starting muted, and otherwise follows the persist
        // setting.
        if (!(Boolean) sdk.getSetting(SettingKeys.KEY_MUTE_CONTROL_ENABLED)) {
            return false;
        } else if ((Boolean) sdk.getSetting(SettingKeys.KEY_MUTE_CONTROL_ALWAYS_ON_OVERRIDE)) {
            if (initiallyMuted) {
                return true;
            } else {
                return (Boolean) sdk.getSetting(SettingKeys.KEY_MUTE_CONTROL_PERSIST);
            }
        } else {
            return true;
        }
    }

    private void updateMuteIcon(boolean muted) {
        // Prefers an animated drawable that plays the transition to the new state. When it is
        // unavailable or unsupported, it falls back to the ad's static icon URI for that state.
        if (AdValidator.isAlwaysEnabled()) {
            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) context.getDrawable(muted ? R.drawable.applovin_ic_unmute_to_mute : R.drawable.applovin_ic_mute_to_unmute);
            if (drawable != null) {
                muteButton.setScaleType(ImageView.ScaleType.FIT_XY);
                muteButton.setImageDrawable(drawable);
                drawable.start();

                // Returning here keeps the URI fallback from replacing the animated icon.
                return;
            }
        }

        Uri mutedIconUri = muted ? currentAd.getMutedUri() : currentAd.getUnmutedUri();

        ImageViewUtils.setImageUri(muteButton, mutedIconUri, sdk);
    }

    private void pauseOrStopVideo(boolean isAudio) {
        // Taken before stopping, because getPercentPlayed may return the snapshot once the
        // position no longer advances.
        lastPercentPlayed = getPercentPlayed();
        // Pausing keeps the player's position; stopping ends playback.
        if (isAudio) {
            videoView.pause();
        } else {
            AppLovinVideoBridge.VideoViewStop(videoView);
        }
    }


    /*
     * AD RENDERING
     */

    @Override
    public void renderWithoutContainer() {
        renderAdDefault();
    }

    public void renderAdDefault() {
        // Rendering without a container passes a null parent to the layout manager.
        renderAd((ViewGroup) null);
    }

    @Override
    public void renderAd(ViewGroup parent) {
        // Every view goes into the layout at once, including nulls for optional views that were
        // not created.
        layoutManager.layoutViews(muteButton, closeButton, companionView, loadingSpinner, previewProgressBar, countdownView, videoView, backgroundView, adView, adViewContainer, posterView, parent);
        if (DisplayUtils.isAndroidOOrLater()) {
            // The extra parameter must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException.
            String audioFocus = sdk.getSettings().getExtraParameters().get(decrypt_string.decrypt(new int[]{58624, 97, 117, 100, 105, 111, 95, 102, 111, 99, 117, 115, 95, 114, 101, 113, 117, 101, 115, 116}));
            if (audioFocus != null) {
                videoView.setAudioFocusRequest(Integer.parseInt(audioFocus));
            }
        }

        // Disk reads are allowed while the video URI is set. The previous policy is restored on
        // both the early-return path and the normal path.
        StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();

        // Unless the setting skips the check, a true result from attemptRender ends rendering
        // here, before the URI is set or playback starts.
        if (!(Boolean) sdk.getSetting(SettingKeys.KEY_SKIP_RENDER_CHECK) && attemptRender(!externalRender)) {
            StrictMode.setThreadPolicy(threadPolicy);
            return;
        }

        AppLovinVideoBridge.VideoViewSetVideoUri(videoView, currentAd.getVideoUri());
        StrictMode.setThreadPolicy(threadPolicy);

        if (adViewContainer != null) {
            // The container is prepared after the URI is set and before playback starts.
            adViewContainer.prepare();
        }

        AppLovinVideoBridge.VideoViewPlay(videoView);
        if (externalRender) {
            // External rendering shows the spinner until a first-frame or buffering-end info event
            // hides it.
            showSpinner();
        }

        SpecialsBridge.appLovinAdViewRenderAd(adView, currentAd);

        if (closeButton != null) {
            // A scheduled task starts the close-button timer after the ad's task delay. onInfo may
            // also start it on the first frame, and trackingStarted keeps only the first.
            sdk.getTaskManager().dispatch(new CallbackTask(sdk, decrypt_string.decrypt(new int[]{23309, 126, 110, 101, 104, 105, 120, 97, 104, 94, 102, 100, 125, 79, 120, 121, 121, 98, 99}), this::startCloseButtonTimer), TaskDispatcher.Level2.SCHEDULED, currentAd.getTaskDelayMs(), true);
        }

        // Applies the current mute state through the base class once playback has started.
        super.setMuted(muted);
    }

    @Override
    public void dismiss(String postbackEvent) {
        // Timers and all queued handler callbacks are cleared first, so no tick or delayed resume
        // runs against a dismissed ad.
        videoTimer.cancel();
        progressTimer.cancel();

        mainHandler.removeCallbacksAndMessages(null);
        backgroundHandler.removeCallbacksAndMessages(null);

        // When this setting is true, neither the ad's own dismiss handling nor the final progress
        // report runs.
        boolean shouldDisableTracking = (Boolean) sdk.getSetting(SettingKeys.KEY_DISMISS_TRACKING);

        if (!shouldDisableTracking) {
            if (currentAd != null) {
                currentAd.dismiss(postbackEvent);
            }
            reportProgress();
        }

        super.dismiss(postbackEvent);
    }

    /**
     * Schedule some javascript to be executed at some point in the future.
     */
    @Override
    protected void scheduleJs(final String javascript, long delayMillis) {
        // Besides the base handling, the script is loaded into the companion view after the same
        // delay. This happens only with a companion, a non-negative delay and a valid script.
        super.scheduleJs(javascript, delayMillis);

        if (companionView != null && delayMillis >= 0 && StringUtils.isValidString(javascript)) {
            postDelayed(() -> WebViewHelper.loadUrlWithFallback(companionView, javascript, decrypt_string.decrypt(new int[]{4575, 158, 175, 175, 147, 176, 169, 182, 177, 153, 170, 179, 179, 172, 188, 173, 186, 186, 177, 158, 188, 171, 182, 169, 182, 171, 166}), sdk), delayMillis);
        }
    }

    /**
     * Resume ad with delay.
     */
    @Override
    public void resumeAfterDelay(long delayMillis) {
        // Posted rather than called directly, so resumePlayback runs after the given delay.
        postDelayed(this::resumePlayback, delayMillis);
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);

        // Becoming visible resumes playback, and also the progress bar when playback has already
        // finished. Becoming hidden pauses the progress bar after the end, and pauses the video
        // before it.
        if (visibility) {
            resumeAfterDelay(0);

            if (finished) {
                progressTimer.resume();
            }
        } else {
            if (finished) {
                progressTimer.pause();
            } else {
                pause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing refreshes the ad container and restarts lastViewTime.
        updateLastShownTime();
    }

    protected void setVideoDuration(long millis) {
        videoDurationMs = millis;
    }

    /**
     * Companion view and close button are refreshed on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        layoutManager.refreshCompanionView(companionView);
        layoutManager.refreshView((View) closeButton);

        // While the ad is ready and still playing, lastViewTime is kept unchanged.
        if (isAdReady() && !finished) {
            return;
        }

        updateLastShownTime();
    }

    @Override
    protected void reportFinalState() {
        reportProgress();
    }

    /**
     * Sends the percentage watched, the render mode, whether skipping is allowed and timeSpentMs.
     * It is called from dismiss and as the final state report.
     */
    protected void reportProgress() {
        super.reportPlaybackState(getPercentPlayed(), externalRender, canSkip(), timeSpentMs);
    }

    @Override
    public void onDestroy() {
        // The release steps sit inside a try block, so a failure is only logged and
        // super.onDestroy always runs.
        boolean debug = Logger2.isDebugEnabled();
        String className = decrypt_string.decrypt(new int[]{52171, 138, 187, 187, 135, 164, 189, 162, 165, 141, 190, 167, 167, 184, 168, 185, 174, 174, 165, 138, 168, 191, 162, 189, 162, 191, 178});
        if (debug) {
            logger.logInfoMessage(className, decrypt_string.decrypt(new int[]{56516, 128, 161, 183, 176, 182, 171, 189, 173, 170, 163, 228, 178, 173, 160, 161, 171, 228, 167, 171, 169, 180, 171, 170, 161, 170, 176, 183}));
        }

        try {
            // The companion web view is destroyed only when the release setting is on; the field
            // is then cleared.
            if ((Boolean) sdk.getSetting(SettingKeys.KEY_RELEASE_COMPANION_VIEW)) {
                WebViewHelper.destroyWebView(companionView);
                companionView = null;
            }
            if (externalRender) {
                AppLovinCommunicator.getInstance(context).unsubscribe(this, decrypt_string.decrypt(new int[]{55589, 83, 76, 65, 64, 74, 122, 70, 68, 70, 77, 76, 75, 66, 122, 67, 68, 76, 73, 64, 65}));
            }
            // Local copies keep the null checks and the calls on the same reference.
            VideoView view = videoView;
            if (view != null) {
                view.pause();
                AppLovinVideoBridge.VideoViewStop(videoView);
            }
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                AppLovinVideoBridge.MediaPlayerRelease(player);
            }
        } catch (Throwable th) {
            Logger2.logError(className, decrypt_string.decrypt(new int[]{19888, 229, 222, 209, 210, 220, 213, 144, 196, 223, 144, 212, 213, 195, 196, 194, 223, 201, 144, 192, 194, 213, 195, 213, 222, 196, 213, 194}), th);
        }

        super.onDestroy();
    }

    @Override
    public void pause() {
        // Saves the position before pausing, so resumePlayback can seek back to it. The video
        // timer is paused along with the view.
        boolean debug = Logger2.isDebugEnabled();
        String className = decrypt_string.decrypt(new int[]{16974, 15, 62, 62, 2, 33, 56, 39, 32, 8, 59, 34, 34, 61, 45, 60, 43, 43, 32, 15, 45, 58, 39, 56, 39, 58, 55});
        if (debug) {
            logger.logDebugMessage(className, decrypt_string.decrypt(new int[]{25498, 202, 251, 239, 233, 243, 244, 253, 186, 236, 243, 254, 255, 245}));
        }

        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
        videoTimer.pause();

        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(className, decrypt_string.decrypt(new int[]{5483, 59, 10, 30, 24, 14, 15, 75, 29, 2, 15, 14, 4, 75, 10, 31, 75, 27, 4, 24, 2, 31, 2, 4, 5, 75}) + savedPosition + decrypt_string.decrypt(new int[]{8089, 244, 234}));
        }
    }

    @Override
    protected void resetTracking() {
        updateLastShownTime();
    }

    protected void updateLastShownTime() {
        // Refreshes the ad container's view and restarts lastViewTime from now.
        layoutManager.refreshView(adViewContainer);
        lastViewTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage message) {
        // Acts only on the subscribed topic and only for a message whose ad id matches this ad,
        // while rendering externally.
        String messageTopic = message.getTopic();
        if (decrypt_string.decrypt(new int[]{45148, 42, 53, 56, 57, 51, 3, 63, 61, 63, 52, 53, 50, 59, 3, 58, 61, 53, 48, 57, 56}).equals(messageTopic)) {
            Bundle messageData = message.getMessageData();

            if (messageData.getLong(decrypt_string.decrypt(new int[]{58352, 145, 148, 175, 153, 148})) == currentAd.getAdIdNumber() && externalRender) {
                int playbackState = messageData.getInt(decrypt_string.decrypt(new int[]{57664, 44, 47, 33, 36, 31, 50, 37, 51, 48, 47, 46, 51, 37, 31, 35, 47, 36, 37}));
                String videoPlaybackError = messageData.getString(decrypt_string.decrypt(new int[]{20244, 120, 123, 117, 112, 75, 113, 108, 119, 113, 100, 96, 125, 123, 122, 75, 121, 113, 103, 103, 117, 115, 113}));

                // A reported error or error status counts only before completion and while the
                // view is not playing. This keeps late messages from failing an ad that is running
                // or already done.
                if ((videoPlaybackError != null || SdkUtils.isErrorStatus(playbackState)) && !completed && !videoView.isPlaying()) {
                    String errorMessage = decrypt_string.decrypt(new int[]{43004, 170, 149, 152, 153, 147, 220, 159, 157, 159, 148, 153, 220, 153, 142, 142, 147, 142, 220, 152, 137, 142, 149, 146, 155, 220, 143, 136, 142, 153, 157, 145, 210, 220, 174, 153, 143, 140, 147, 146, 143, 153, 191, 147, 152, 153, 193}) + playbackState + decrypt_string.decrypt(new int[]{54308, 8, 4, 65, 92, 71, 65, 84, 80, 77, 75, 74, 25}) + videoPlaybackError;
                    reportPlaybackError(errorMessage);
                }
            }
        }
    }

    /**
     * Compares the clicked view with the close and mute buttons by identity; any other view is
     * only logged.
     */
    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view == closeButton) {
                onSkipClicked();
            } else if (view == muteButton) {
                toggleMute();
            } else {
                if (Logger2.isDebugEnabled()) {
                    logger.logErrorMessage(decrypt_string.decrypt(new int[]{32167, 230, 215, 215, 235, 200, 209, 206, 201, 225, 210, 203, 203, 212, 196, 213, 194, 194, 201, 230, 196, 211, 206, 209, 206, 211, 222}), decrypt_string.decrypt(new int[]{22287, 90, 97, 103, 110, 97, 107, 99, 106, 107, 47, 108, 99, 102, 108, 100, 47, 96, 97, 47, 120, 102, 107, 104, 106, 123, 53, 47}) + view);
                }
            }
        }
    }

    /**
     * A single instance handles every MediaPlayer callback and video tap for this presenter.
     */
    private class PlayerListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener, AppLovinTouchToClickListener.OnClickListener {
        @Override
        public void onClick(View view, MotionEvent event) {
            // Video taps carry no extra parameters, unlike companion clicks.
            handleVideoClick(event, null);
        }

        @Override
        public void onCompletion(MediaPlayer player) {
            Logger.d(decrypt_string.decrypt(new int[]{47824, 145, 160, 160, 156, 191, 166, 185, 190, 172, 131, 177, 182, 181, 148, 155, 234, 240, 149, 168, 181, 179, 165, 164, 185, 191, 190, 238, 240, 156, 179, 191, 189, 255, 177, 160, 160, 224, 224, 188, 191, 166, 185, 190, 255, 185, 189, 160, 188, 255, 170, 225, 244, 181, 235, 253, 238, 191, 190, 147, 191, 189, 160, 188, 181, 164, 185, 191, 190, 248, 156, 177, 190, 180, 162, 191, 185, 180, 255, 189, 181, 180, 185, 177, 255, 157, 181, 180, 185, 177, 128, 188, 177, 169, 181, 162, 235, 249, 134}));
            // Completion is reported to the creative info manager before this presenter handles
            // it.
            CreativeInfoManager.onVideoCompleted(decrypt_string.decrypt(new int[]{41504, 67, 79, 77, 14, 65, 80, 80, 16, 16, 76, 79, 86, 73, 78}), player, decrypt_string.decrypt(new int[]{37107, 158, 150, 151, 154, 146, 222, 131, 159, 146, 138, 150, 129}));
            handleCompletion(player);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Reports the error, which dismisses the ad on the first failure, then calls play on
            // the view. Returning true tells MediaPlayer the error is handled, so the completion
            // listener is not invoked for it.
            reportPlaybackError(decrypt_string.decrypt(new int[]{43852, 26, 37, 40, 41, 35, 108, 58, 37, 41, 59, 108, 41, 62, 62, 35, 62, 108, 100}) + what + decrypt_string.decrypt(new int[]{5703, 107}) + extra + decrypt_string.decrypt(new int[]{55704, 177}));
            AppLovinVideoBridge.VideoViewPlay(videoView);
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(decrypt_string.decrypt(new int[]{1142, 55, 6, 6, 58, 25, 0, 31, 24, 48, 3, 26, 26, 5, 21, 4, 19, 19, 24, 55, 21, 2, 31, 0, 31, 2, 15}), decrypt_string.decrypt(new int[]{51872, 237, 197, 196, 201, 193, 240, 204, 193, 217, 197, 210, 128, 233, 206, 198, 207, 154, 128, 136}) + what + decrypt_string.decrypt(new int[]{8804, 72, 68}) + extra + decrypt_string.decrypt(new int[]{40402, 251}));
            }
            // Buffering start shows the spinner. The first rendered frame or buffering end hides
            // it. Only the first frame also resumes the video timer and starts the close-button
            // timer. Every branch returns false.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                showSpinner();
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoTimer.resume();
                    if (closeButton != null) {
                        startCloseButtonTimer();
                    }
                }

                hideSpinner();
            } else {
                return false;
            }

            return false;
        }

        @Override
        public void onPrepared(MediaPlayer player) {
            // The player is stored first, so toggleMute and onDestroy can reach it.
            mediaPlayer = player;
            player.setOnInfoListener(playerListener);
            player.setOnErrorListener(playerListener);

            // Applies the initial mute state that was chosen in the constructor.
            float volume = muted ? 0.0f : 1.0f;
            player.setVolume(volume, volume);
            // Whole seconds go to the inherited videoDurationSec; the millisecond duration is kept
            // for percentages.
            videoDurationSec = (int) TimeUnit.MILLISECONDS.toSeconds(player.getDuration());
            setVideoDuration(player.getDuration());
            // Must come after setVideoDuration, because the percentage-based delay is computed
            // from videoDurationMs.
            scheduleCloseDelay();
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(decrypt_string.decrypt(new int[]{62747, 90, 107, 107, 87, 116, 109, 114, 117, 93, 110, 119, 119, 104, 120, 105, 126, 126, 117, 90, 120, 111, 114, 109, 114, 111, 98}), decrypt_string.decrypt(new int[]{2435, 206, 230, 231, 234, 226, 211, 239, 226, 250, 230, 241, 163, 243, 241, 230, 243, 226, 241, 230, 231, 185, 163}) + mediaPlayer);
            }
        }

        public void handleCompletion(MediaPlayer player) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(decrypt_string.decrypt(new int[]{19967, 190, 143, 143, 179, 144, 137, 150, 145, 185, 138, 147, 147, 140, 156, 141, 154, 154, 145, 190, 156, 139, 150, 137, 150, 139, 134}), decrypt_string.decrypt(new int[]{6603, 157, 162, 175, 174, 164, 235, 168, 164, 166, 187, 167, 174, 191, 174, 175}));
            }

            // Set before finishPlayback, so its percentage snapshot reads 100.
            completed = true;
            // The end-of-play sequence runs only when no impression was tracked yet. Otherwise a
            // ready ad just refreshes its last-shown time.
            if (!impressionTracked) {
                finishPlayback();
            } else if (isAdReady()) {
                updateLastShownTime();
            }
        }
    }

    /**
     * Turns companion web view events into tracking requests, clicks, skip permission, skips or
     * dismissal.
     */
    private class CompanionListener implements CompanionEventDispatcher.Listener {
        @Override
        public void onTrackingUri(Uri destination, CompanionAdView view) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(decrypt_string.decrypt(new int[]{52146, 243, 194, 194, 254, 221, 196, 219, 220, 244, 199, 222, 222, 193, 209, 192, 215, 215, 220, 243, 209, 198, 219, 196, 219, 198, 203}), decrypt_string.decrypt(new int[]{62526, 127, 74, 74, 91, 83, 78, 74, 87, 80, 89, 30, 74, 81, 30, 82, 81, 95, 90, 30, 95, 30, 75, 76, 82, 30, 88, 76, 81, 83, 30, 72, 87, 90, 91, 81, 30, 92, 75, 74, 74, 81, 80, 16, 16, 16}));
            }

            // Tracking URIs from the companion are sent as requests for this ad.
            AdUriHandler.sendTrackingRequest(destination, currentAd, sdk);
        }

        @Override
        public void onDismissRequested(final CompanionAdView companionView) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(decrypt_string.decrypt(new int[]{29177, 184, 137, 137, 181, 150, 143, 144, 151, 191, 140, 149, 149, 138, 154, 139, 156, 156, 151, 184, 154, 141, 144, 143, 144, 141, 128}),
                        decrypt_string.decrypt(new int[]{34155, 40, 7, 4, 24, 2, 5, 12, 75, 10, 15, 75, 13, 25, 4, 6, 75, 29, 2, 15, 14, 4, 75, 9, 30, 31, 31, 4, 5, 69, 69, 69}));
            }
            // A companion close request dismisses the whole ad.
            dismiss(decrypt_string.decrypt(new int[]{59059, 197, 218, 215, 214, 220, 236, 209, 198, 199, 199, 220, 221}));
        }

        @Override
        public void onClickedWithExtras(final CompanionAdView companionView, final Bundle extraParameters) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(decrypt_string.decrypt(new int[]{50579, 210, 227, 227, 223, 252, 229, 250, 253, 213, 230, 255, 255, 224, 240, 225, 246, 246, 253, 210, 240, 231, 250, 229, 250, 231, 234}),
                        decrypt_string.decrypt(new int[]{37931, 106, 95, 95, 78, 70, 91, 95, 66, 69, 76, 11, 95, 68, 11, 71, 74, 94, 69, 72, 67, 11, 111, 66, 89, 78, 72, 95, 11, 111, 68, 92, 69, 71, 68, 74, 79, 11, 77, 89, 68, 70, 11, 93, 66, 79, 78, 68, 11, 73, 94, 95, 95, 68, 69, 5, 5, 5}));
            }

            // Uses the click event the companion recorded, clearing it so it is not reused,
            // together with the extra parameters.
            handleVideoClick(companionView.getAndClearLastClickEvent(), extraParameters);
        }

        @Override
        public void onEventUri(Uri clickDestination, CompanionAdView view) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(decrypt_string.decrypt(new int[]{56358, 103, 86, 86, 106, 73, 80, 79, 72, 96, 83, 74, 74, 85, 69, 84, 67, 67, 72, 103, 69, 82, 79, 80, 79, 82, 95}),
                        decrypt_string.decrypt(new int[]{59693, 108, 89, 89, 72, 64, 93, 89, 68, 67, 74, 13, 89, 66, 13, 95, 72, 93, 66, 95, 89, 13, 76, 13, 89, 72, 64, 93, 65, 76, 89, 72, 13, 72, 95, 95, 66, 95, 13, 75, 95, 66, 64, 13, 91, 68, 73, 72, 66, 13, 79, 88, 89, 89, 66, 67, 3, 3, 3}));
            }

            // Event URIs from the companion are reported for this ad.
            AdUriHandler.reportUriEvent(clickDestination, currentAd, sdk);
        }

        @Override
        public void onClicked(final CompanionAdView companionView) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(decrypt_string.decrypt(new int[]{19341, 204, 253, 253, 193, 226, 251, 228, 227, 203, 248, 225, 225, 254, 238, 255, 232, 232, 227, 204, 238, 249, 228, 251, 228, 249, 244}),
                        decrypt_string.decrypt(new int[]{59010, 193, 238, 235, 225, 233, 235, 236, 229, 162, 246, 234, 240, 237, 247, 229, 234, 162, 228, 240, 237, 239, 162, 244, 235, 230, 231, 237, 162, 224, 247, 246, 246, 237, 236, 172, 172, 172}));
            }

            // A plain companion click goes through the same path as a video tap.
            handleVideoClick(companionView.getAndClearLastClickEvent(), null);
        }

        @Override
        public void onSkipEnabled(final CompanionAdView companionView) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(decrypt_string.decrypt(new int[]{28102, 135, 182, 182, 138, 169, 176, 175, 168, 128, 179, 170, 170, 181, 165, 180, 163, 163, 168, 135, 165, 178, 175, 176, 175, 178, 191}),
                        decrypt_string.decrypt(new int[]{54175, 217, 234, 243, 243, 230, 191, 200, 254, 235, 252, 247, 250, 251, 191, 249, 237, 240, 242, 191, 233, 246, 251, 250, 240, 191, 253, 234, 235, 235, 240, 241, 177, 177, 177}));
            }

            // Enables the first alternative in canSkip; the ad must also permit skipping after
            // that point.
            skipAllowed = true;
        }

        @Override
        public void onSkipRequested(final CompanionAdView companionView) {
            if (Logger2.isDebugEnabled()) {
                logger.logDebugMessage(decrypt_string.decrypt(new int[]{54300, 93, 108, 108, 80, 115, 106, 117, 114, 90, 105, 112, 112, 111, 127, 110, 121, 121, 114, 93, 127, 104, 117, 106, 117, 104, 101}),
                        decrypt_string.decrypt(new int[]{1489, 130, 186, 184, 161, 161, 184, 191, 182, 241, 167, 184, 181, 180, 190, 241, 183, 163, 190, 188, 241, 167, 184, 181, 180, 190, 241, 179, 164, 165, 165, 190, 191, 255, 255, 255}));
            }

            // Handled exactly like a press of the close button.
            onSkipClicked();
        }
    }
}
