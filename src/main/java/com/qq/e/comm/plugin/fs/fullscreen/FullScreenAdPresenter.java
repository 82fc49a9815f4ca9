/*
 * Runs a full-screen ad page by keeping a small integer state and reacting to lifecycle, video,
 * dialog and reward events that arrive on callback channels keyed by the ad id. registerListeners
 * wires these channels. Most listeners set a flag or the state, then hand off to a private helper
 * (onPageEnd, showCountdown, finishPage, showEndPage or handlePlayStop) that posts continue,
 * replay, end-page or finish events. Dialog show and dismiss posts stop and resume playback
 * through the shared dialogShowing flag. resumePlayback does nothing once state is 3. A reward
 * arrives either as an elapsed-time value or as an index/time pair that is checked against the
 * ad's landing index.
 */
package com.qq.e.comm.plugin.fs.fullscreen;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.adview.video.VideoEvent;
import com.qq.e.comm.plugin.callback.biz.DialogStateCallback;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.popup.ComplainDialog;
import com.qq.e.comm.plugin.registry.CallbackListener;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.e.comm.plugin.device2.ViewInfoManager;
import com.qq.comm.plugin.track.ExposureTracker;
import com.qq.e.comm.plugin.fs.behavior.AdBehavior;
import com.qq.e.comm.plugin.fs.launch.AdLauncher;
import com.qq.e.comm.plugin.fs.launch.DisplayTimeCalculator;
import com.qq.e.comm.plugin.fs.launch.EventReporter;
import com.qq.e.comm.plugin.fs.launch.FileCacheManager;
import com.qq.e.comm.plugin.fs.launch.PlayDurationCache;
import com.qq.e.comm.plugin.fs.ui.page.VideoPage;
import com.qq.e.comm.plugin.fs.floating.ComplainView;
import com.qq.e.comm.plugin.fs.endcard.AdPageView;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.rewardvideo.ReportUploader;
import com.qq.e.comm.plugin.rewardvideo.RewardEvent;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoAdapter;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ViewReporter;
import com.qq.e.comm.plugin.webpage.RewardListener;
import com.qq.e.comm.plugin.webpage.PagePresenter;

import java.util.Locale;

/**
 * Presenter whose starting state depends on orientation: 1 in landscape, 2 otherwise. restart puts
 * that value back after a suspend.
 */
class FullScreenAdPresenter extends BaseAdPresenter {

    // 1 or 2 while playing, 3 after dismiss or replay, 4 after suspend
    public int state;
    /**
     * Set only by onSkip. The close-event listener reads it and then only logs, leaving the end
     * page open.
     */
    private boolean skipped;
    /**
     * Created on the first showComplainDialog call and reused for later ones. showCountdown
     * cancels it if it is still showing when the page moves on.
     */
    protected ComplainView complainView;
    /**
     * True from a dialog onShow post until its onDismiss post. The RESUMED lifecycle branch checks
     * it so playback does not restart behind an open dialog.
     */
    private boolean dialogShowing = false;
    /**
     * Set by the video error listener. Once true, showCountdown skips the pending-reward
     * confirmation branch even while rewardPending holds.
     */
    private boolean exposed = false;


    public FullScreenAdPresenter(Activity activity, AdInfo2 adInfo, AdBehavior behavior) {
        super(activity, adInfo, behavior);
        // The same orientation test is repeated in restart, so the playing state always matches
        // the current orientation.
        state = isLandscape() ? 1 : 2;
    }

    private boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * Needs a view plus landing info with landing enabled. It decides whether showCountdown posts
     * continueEvent, whether onLaunch returns early, and what flag is passed to exposeAd.
     */
    private boolean isAdValid() {
        return adView != null && adInfo != null && adInfo.getLandingInfo() != null && adInfo.getLandingInfo().isLandingEnabled();
    }

    /**
     * Instant-open behaviour goes through the countdown and reward check. Otherwise the page
     * finishes or shows its end page directly. The exposure monitor is resumed on both paths.
     */
    private void onPageEnd() {
        if (behavior.isInstantOpen()) {
            showCountdown();
        } else {
            finishPage();
        }
        if (exposureMonitor != null) {
            exposureMonitor.resume();
        }
    }

    /**
     * Refused in state 3, so no dialog opens after dismiss or replay. The onShow post with code 2
     * reaches the dialog-state listener, which sets dialogShowing and stops playback. Dismissal
     * posts code 2 back, which resumes playback. Confirming posts finishEvent. Code 2 marks this
     * dialog; the complaint page uses 1.
     */
    private void showComplainDialog(String message, String confirmText, String cancelText) {
        if (this.state == 3) {
            return;
        }
        if (this.complainView == null) {
            this.complainView = new ComplainView(this.activity);
        }
        this.complainView.show(this.activity, this.adInfo, this.behavior, message, confirmText, cancelText, new ComplainView.Callback() {
            @Override
            public void onDismiss() {
                FullScreenAdPresenter.this.getDialogStateCallback().onDismiss().post(2);
            }

            @Override
            public void onConfirm() {
                FullScreenAdPresenter.this.callbacks().finishEvent().post();
            }
        });
        getDialogStateCallback().onShow().post(2);
    }

    /**
     * isEnd is true for stop and completion, false for errors. A finished video with a ready
     * behaviour finishes the page. Otherwise, if the end page is enabled, replay is posted and the
     * replay listener moves state to 3. If neither case holds, nothing happens.
     */
    private void handlePlayStop(boolean isEnd) {
        if (isEnd && this.behavior.isReady()) {
            callbacks().finishEvent().post();
        } else if (hasEndPage()) {
            callbacks().replayEvent().post();
        }
    }

    /**
     * Marks the behaviour exposed, logs the action's extra text, then calls exposeAd with the
     * current validity. The detail result (code 3) for the action's own ad info is reported only
     * in state 1 and only when that ad info is present. exposeEvent is always posted last.
     */
    private void onPageResult(ActionEvent action) {
        behavior.onExposed();
        String message = decrypt_string.decrypt(new int[]{11024, 127, 126, 81, 84, 83, 124, 121, 115, 123, 60, 48, 115, 124,
                121, 115, 123, 81, 98, 117, 113, 48, 42, 48}) + action.extra;
        Logger.d(decrypt_string.decrypt(new int[]{46730, 196, 235, 254, 227, 252, 239, 204, 217, 218, 248, 239, 249, 239,
                228, 254, 239, 248}), message);
        AdLauncher.exposeAd(downloadController, action, isAdValid(), container);
        if (state == 1) {
            AdInfo2 reportAdInfo = action.getAdInfo();
            if (reportAdInfo != null) {
                AdLauncher.reportDetailResult(reportAdInfo, getVideoCallback(), behavior.isSettingEnabled(), 3);
            }
        }
        callbacks().exposeEvent().post();
    }

    private void restart() {
        // Resume runs before the state is reset. Called from state 4, the resumePlayback override
        // lets it through.
        resumePlayback();
        if (endPage != null) {
            endPage.hide();
        }
        // When adInfo is null, the state stays at its previous value (4 when coming from suspend).
        if (this.adInfo != null) {
            this.state = this.isLandscape() ? 1 : 2;
        }
    }

    /**
     * Reads the end page's shown flag. showEndPage uses it to choose between posting the end-page
     * event and replaying.
     */
    private boolean isEndPageEnabled() {
        return this.adView != null && this.adView.getData() != null && this.adView.getData().isEndPageShown();
    }

    /**
     * Stamps the start time first. With a reward still pending and no video error, playback stops
     * and either the page finishes (end card shown) or a confirmation dialog opens and the method
     * returns. Without a pending reward, it falls through to continue, finish or show the end
     * page.
     */
    private void showCountdown() {
        adInfo.setStartTime(System.currentTimeMillis());
        if (this.rewardPending && !this.exposed) {
            stopPlayback();
            if (this.behavior.isEndcardShown()) {
                callbacks().finishEvent().post();
                return;
            } else {
                // The video duration is scaled by 1000 before computing the display time. For
                // example, a duration of 15 passes 15000 to DisplayTimeCalculator.
                final int timeToDisplay = (int) DisplayTimeCalculator.getDisplayTime(1000 * adInfo.getVideoDuration(), behavior);
                int cachedRemainingMillis = PlayDurationCache.getCachedRemainingMillis();
                // The long casts keep the +1000 from overflowing int. In landscape, with
                // timeToDisplay 5000 and 4200 ms remaining, 5200 >= 5000 picks the fixed message.
                // With 3000 ms remaining (4000 < 5000), or in portrait, the formatted message is
                // used with remaining/1000, so 4500 ms shows 4.
                String formatMessage = isLandscape() && ((long) cachedRemainingMillis) + 1000 >= ((long) timeToDisplay)
                        ? decrypt_string.decrypt(new int[]{38709, 117945, 127553, 73463, 122942, 115782, 115930, 70786,
                        116898, 118371, 116100, 63, 126811, 72849, 73396, 126606, 116789, 115490, 92202})
                        : String.format(Locale.getDefault(),
                        decrypt_string.decrypt(new int[]{10363, 106937, 89968, 83610, 91, 94, 31, 91, 86441, 97032,
                                97172, 109516, 96236, 94509, 96970, 113, 86037, 107487, 107002, 86464, 96123, 97388, 120676}),
                        new Object[]{Integer.valueOf(cachedRemainingMillis / 1000)});
                // Returning here leaves the dialog open. The user's confirm or dismiss decides
                // what happens next through the dialog callbacks.
                showComplainDialog(formatMessage, decrypt_string.decrypt(new int[]{7185, 97922, 86878, 83271, 85664, 97067, 86795}),
                        decrypt_string.decrypt(new int[]{55070, 111136, 100381, 101960, 99759, 110245, 100382}));
                return;
            }
        }
        // Closes a confirmation dialog left over from an earlier pending-reward pass before the
        // page moves on.
        if (this.complainView != null && this.complainView.isShowing()) {
            this.complainView.cancel();
        }
        // Checked in order: a valid landing ad continues, a reward-eligible behaviour finishes,
        // and anything else falls back to the end-page logic.
        if (isAdValid()) {
            stopPlayback();
            callbacks().continueEvent().post();
        } else if (behavior.isRewardEligible()) {
            stopPlayback();
            callbacks().finishEvent().post();
        } else {
            showEndPage();
        }
    }

    /**
     * With full-screen enabled the page finishes at once; otherwise the end page is tried.
     */
    private void finishPage() {
        if (this.behavior.isFullScreenEnabled()) {
            callbacks().finishEvent().post();
        } else {
            showEndPage();
        }
    }

    /**
     * Builds a new ComplainDialog on each call. onShow(1) is posted before show(), so playback
     * stops before the dialog appears. Its dismiss listener posts code 1 to resume. A successful
     * complaint is forwarded as onComplainSuccess.
     */
    private void showComplainPage() {
        ComplainDialog complainDialog = new ComplainDialog(this.activity, this.adInfo);
        complainDialog.setComplainListener(new ComplainDialog.ComplainListener() {
            @Override
            public void onComplainSuccess() {
                FullScreenAdPresenter.this.callbacks().onComplainSuccess().post();
            }
        });
        complainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                FullScreenAdPresenter.this.getDialogStateCallback().onDismiss().post(1);
            }
        });
        getDialogStateCallback().onShow().post(1);
        complainDialog.show();
    }

    /**
     * With an enabled end page, it posts the end-page event when the page is marked shown, or
     * stops and replays otherwise. Without one, playback stops and the local endPage view is shown
     * if present; otherwise the page finishes.
     */
    private void showEndPage() {
        if (hasEndPage()) {
            if (isEndPageEnabled()) {
                callbacks().endPageEvent().post();
            } else {
                stopPlayback();
                callbacks().replayEvent().post();
            }
        } else {
            final AdPageView adPageView = this.endPage;
            stopPlayback();
            if (adPageView != null) {
                this.endPage.show();
                return;
            }
            callbacks().finishEvent().post();
        }
    }

    /**
     * Reads the end page's enabled flag, which is separate from the shown flag read by
     * isEndPageEnabled.
     */
    private boolean hasEndPage() {
        return this.adView != null && this.adView.getData() != null && this.adView.getData().isEndPageEnabled();
    }

    /**
     * A suspended presenter (state 4) restarts instead of closing. Every other state reports the
     * flag with true and posts finishEvent.
     */
    @Override
    public void close() {
        if (this.state == 4) {
            restart();
        } else {
            EventReporter.reportFlag(this.adInfo, true);
            callbacks().finishEvent().post();
        }
    }

    /**
     * Runs the base handling first. The flag is reported with false, and only for an action that
     * carries its own ad info.
     */
    @Override
    public void onAdAction(ActionEvent actionEvent, boolean z) {
        super.onAdAction(actionEvent, z);
        AdInfo2 actionAdInfo = actionEvent.getAdInfo();
        if (actionAdInfo == null) {
            return;
        }
        EventReporter.reportFlag(actionAdInfo, false);
    }

    @Override
    public void onSkip() {
        this.skipped = true;
        callbacks().skipEvent().post();
    }

    /**
     * Ignored once closed. State 4 makes close and back restart, makes dismiss return early, and
     * makes the RESUMED event leave playback stopped.
     */
    @Override
    public void suspend() {
        if (this.closed) {
            return;
        }
        stopPlayback();
        this.state = 4;
    }

    /**
     * Does nothing while suspended. The ad view is removed on the main thread unless already
     * closed, then hideEvent is posted and the exposure monitor cleared. State 3 is set last,
     * which blocks later resumes and complaint dialogs.
     */
    @Override
    public void dismiss() {
        Logger.d(decrypt_string.decrypt(new int[]{57157, 11, 36, 49, 44, 51, 32, 3, 22, 21, 55, 32, 54, 32, 43, 49, 32, 55}),
                decrypt_string.decrypt(new int[]{16677, 74, 75, 96, 75, 65, 102, 68, 87, 65, 118, 77, 74, 82}));
        if (this.state == 4) {
            return;
        }
        if (!this.closed) {
            HandlerUtil.runOnMain(new Runnable() {
                @Override
                public void run() {
                    FullScreenAdPresenter.this.container.removeView(FullScreenAdPresenter.this.adView);
                }
            });
        }
        callbacks().hideEvent().post();
        if (this.exposureMonitor != null) {
            this.exposureMonitor.clear();
        }
        this.state = 3;
    }

    /**
     * Returns without launching when the ad has a valid landing or an enabled end page. Only
     * otherwise does the behaviour launch, followed by the base launch.
     */
    @Override
    protected void onLaunch() {
        if (isAdValid() || hasEndPage()) {
            return;
        }
        this.behavior.launch(this.activity);
        super.onLaunch();
    }

    /**
     * Logs, then queues the attach and reports on the container so they run after the current
     * message. behavior.onClosed runs at once, before that queued work.
     */
    @Override
    public void onShow() {
        Logger.d(decrypt_string.decrypt(new int[]{51321, 55, 24, 13, 16, 15, 28, 63, 42, 41, 11, 28, 10, 28, 23, 13, 28, 11}),
                decrypt_string.decrypt(new int[]{38200, 87, 86, 121, 124, 125, 64, 72, 87, 75, 77, 74, 93}));
        this.container.post(new Runnable() {
            @Override
            public void run() {
                ViewInfoManager.getInstance().attach(FullScreenAdPresenter.this.container, FullScreenAdPresenter.this.adInfo);
                FullScreenAdPresenter.this.callbacks().startEvent().post();
                AdLauncher.reportViewResult(FullScreenAdPresenter.this.adInfo, FullScreenAdPresenter.this.container, 3);
                ViewReporter.reportExposure(FullScreenAdPresenter.this.container, FullScreenAdPresenter.this.adInfo);
            }
        });
        this.behavior.onClosed();
    }

    /**
     * Ignored until the landing page is cached. State 3 closes and state 4 restarts. While
     * playing, playback stops only if there is no video result or the position has reached the
     * timeout, then onPageEnd runs only when clickable. For example, with a timeout of 5000 and a
     * position of 3000, nothing happens.
     */
    @Override
    public void onBackPressed() {
        if (!AdLauncher.isLandingPageCached(this.adInfo)) {
            Logger.d(decrypt_string.decrypt(new int[]{63317, 27, 52, 33, 60, 35, 48, 19, 6, 5, 39, 48, 38, 48, 59, 33, 48,
                            39}),
                    decrypt_string.decrypt(new int[]{28970, 69, 68, 104, 75, 73, 65, 122, 88, 79, 89, 89, 79, 78, 10,
                            79, 68, 75, 72, 70, 79, 10, 23, 10, 76, 75, 70, 89, 79}));
            return;
        }
        int state = this.state;
        if (state == 3) {
            close();
        } else if (state == 4) {
            restart();
        } else {
            boolean isDurationEnabled = this.videoResult == null || ((long) this.videoResult.getCurrentPosition()) >= this.behavior.getTimeoutMillis();
            if (isDurationEnabled) {
                stopPlayback();
                if (this.behavior.isClickable()) {
                    onPageEnd();
                }
            }
        }
    }

    /**
     * Base cleanup runs first. The end time is then stamped and the duration reported, but only
     * when ad info exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adInfo != null) {
            this.adInfo.setEndTime(System.currentTimeMillis());
            EventReporter.reportDuration(this.adInfo);
        }
    }

    /**
     * Blocks resumes after dismiss or replay, which covers the dialog-dismiss and RESUMED paths.
     */
    @Override
    protected void resumePlayback() {
        if (this.state != 3) {
            super.resumePlayback();
        }
    }

    /**
     * The base registration runs first and the download controller is bound to this ad's dialog
     * callback. Each listener then acts on this presenter's fields.
     */
    @Override
    protected void registerListeners() {
        super.registerListeners();
        this.downloadController.bindDialogCallback(this.adInfo);
        final String adId = this.behavior.getAdId();
        // RESUMED restarts playback unless a dialog is open or the presenter is suspended. PAUSED
        // stops playback only in state 1, so state 2 keeps playing. Other events and null are
        // ignored.
        ComponentRegistry.getInstance(adId, LifecycleCallback.class).lifecycleEvent().addListener(new CallbackListener<LifecycleCallback.State>(this) {
            @Override
            public void onChanged(LifecycleCallback.State event) {
                onEvent(event);
            }

            public void onEvent(LifecycleCallback.State event) {
                if (event == null) {
                    return;
                }
                switch (event) {
                    case RESUMED:
                        if (FullScreenAdPresenter.this.isDialogShowing() || FullScreenAdPresenter.this.state == 4) {
                            return;
                        }
                        FullScreenAdPresenter.this.resumePlayback();
                        return;
                    case PAUSED:
                        if (FullScreenAdPresenter.this.state == 1) {
                            FullScreenAdPresenter.this.stopPlayback();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        });
        // Each page-end post runs onPageEnd.
        callbacks().pageEndEvent().addListener(new CallbackListener<Void>(this) {
            @Override
            public void onChanged(Void aVoid) {
                onEvent(aVoid);
            }

            public void onEvent(Void aVoid) {
                FullScreenAdPresenter.this.onPageEnd();
            }
        });
        // Copies the action's click data into the container's exposure tracker, if one exists,
        // along with the current order index. Acceleration is added for click type 2 and positions
        // for click type 5. The same view info and order index are written onto the event before
        // onPageResult. resultReceived is set only after that call returns.
        callbacks().resultEvent().addListener(new CallbackListener<ActionEvent>(this) {
            @Override
            public void onChanged(ActionEvent actionEvent) {
                onEvent(actionEvent);
            }

            public void onEvent(ActionEvent actionEvent) {
                int orderIndex = FullScreenAdPresenter.this.getOrderIndex();
                ExposureTracker tracker = ViewInfoManager.getInstance().getTracker(FullScreenAdPresenter.this.container);
                if (tracker != null) {
                    tracker.setScrollDistance(actionEvent.clickArea);
                    tracker.setExtra(actionEvent.extra);
                    tracker.setClickType(actionEvent.clickType);
                    if (2 == actionEvent.clickType) {
                        tracker.setAcceleration(actionEvent.acceleration);
                    } else if (5 == actionEvent.clickType) {
                        tracker.setPositionSnapshot(actionEvent.startPosition, actionEvent.endPosition);
                    }
                    tracker.setTrackList(actionEvent.getTrackList());
                    tracker.setItemIndex(actionEvent.itemIndex);
                    tracker.setStayTime(actionEvent.stayTime);
                    tracker.setScrollDistance(actionEvent.scrollDistance);
                    tracker.setOrderIndex(orderIndex);
                }
                actionEvent.viewInfo = ViewInfoManager.getInstance().getViewInfo(FullScreenAdPresenter.this.container);
                actionEvent.orderIndex = orderIndex;
                FullScreenAdPresenter.this.onPageResult(actionEvent);
                FullScreenAdPresenter.this.resultReceived = true;
            }
        });
        // Same tracker copy as the result listener, but with no order index and no extras for
        // specific click types.
        callbacks().clickEvent().addListener(new CallbackListener<ActionEvent>(this) {
            @Override
            public void onChanged(ActionEvent actionEvent) {
                onEvent(actionEvent);
            }

            public void onEvent(ActionEvent actionEvent) {
                ExposureTracker tracker = ViewInfoManager.getInstance().getTracker(FullScreenAdPresenter.this.container);
                if (tracker != null) {
                    tracker.setScrollDistance(actionEvent.clickArea);
                    tracker.setExtra(actionEvent.extra);
                    tracker.setClickType(actionEvent.clickType);
                    tracker.setTrackList(actionEvent.getTrackList());
                    tracker.setItemIndex(actionEvent.itemIndex);
                    tracker.setStayTime(actionEvent.stayTime);
                    tracker.setScrollDistance(actionEvent.scrollDistance);
                }
                actionEvent.viewInfo = ViewInfoManager.getInstance().getViewInfo(FullScreenAdPresenter.this.container);
                FullScreenAdPresenter.this.onPageResult(actionEvent);
            }
        });
        // After a skip the close is only logged. Otherwise the end page, if any, is closed.
        callbacks().closeEvent().addListener(new CallbackListener<Void>(this) {
            @Override
            public void onChanged(Void aVoid) {
                onEvent(aVoid);
            }

            public void onEvent(Void aVoid) {
                if (FullScreenAdPresenter.this.skipped) {
                    Logger.d(decrypt_string.decrypt(new int[]{42688, 142, 161, 180, 169, 182, 165, 134, 147, 144, 178, 165,
                                    179, 165, 174, 180, 165, 178}),
                            decrypt_string.decrypt(new int[]{12776, 172, 141, 133, 135, 175, 137, 133, 141, 200, 141,
                                    154, 154, 135, 154}));
                } else if (FullScreenAdPresenter.this.endPage != null) {
                    FullScreenAdPresenter.this.endPage.close();
                }
            }
        });
        // Acts only while a reward is pending and the value is non-null, so the reward is paid
        // once. It records the start time, reports start, posts reward info (code 1 for a reward
        // video, else 0) and notifies the video page. Pending is cleared before the end report,
        // and the preload for this ad is stopped.
        callbacks().rewardEvent().addListener(new CallbackListener<Long>(this) {
            @Override
            public void onChanged(Long l) {
                onEvent(l);
            }

            public void onEvent(Long l) {
                if (FullScreenAdPresenter.this.rewardPending && l != null) {
                    FullScreenAdPresenter.this.playStartTime = System.currentTimeMillis();
                    ReportUploader.reportStart(RewardVideoAdapter.instance, FullScreenAdPresenter.this.adInfo, FullScreenAdPresenter.this.videoResult == null ? -1 : FullScreenAdPresenter.this.videoResult.getDuration(), l.longValue(), PlayDurationCache.getCachedRemainingMillis(), FullScreenAdPresenter.this.videoResult == null ? null : FullScreenAdPresenter.this.videoResult.getVideoState(), false, false);
                    int rewardCode = FullScreenAdPresenter.this.adInfo.isRewardVideo() ? 1 : 0;
                    FullScreenAdPresenter.this.callbacks().rewardInfoEvent().post(new RewardEvent(l.longValue(), PlayDurationCache.getCachedRemainingMillis(), FullScreenAdPresenter.this.behavior.getPlayMode(), -1, FullScreenAdPresenter.this.rewardType, rewardCode));
                    RewardListener videoCallback = FullScreenAdPresenter.this.getVideoCallback();
                    if (videoCallback != null) {
                        videoCallback.onReward(rewardCode);
                    }
                    FullScreenAdPresenter.this.rewardPending = false;
                    ReportUploader.reportEnd(RewardVideoAdapter.instance, FullScreenAdPresenter.this.adInfo, FullScreenAdPresenter.this.videoResult == null ? -1 : FullScreenAdPresenter.this.videoResult.getDuration(), l.longValue(), PlayDurationCache.getCachedRemainingMillis(), FullScreenAdPresenter.this.videoResult == null ? null : FullScreenAdPresenter.this.videoResult.getVideoState(), false, false);
                    FileCacheManager.getInstance().stopPreload(FullScreenAdPresenter.this.adInfo);
                }
            }
        });
        // A null index, or one that differs from the landing info's ad index, is reported with
        // code 1403021 and dropped. A match sets rewarded and posts reward info with code 2 for a
        // reward video (else 0). A missing time becomes -1. rewardPending is left unchanged.
        callbacks().rewardPairEvent().addListener(new CallbackListener<Pair<Integer, Long>>(this) {
            @Override
            public void onChanged(Pair<Integer, Long> pair) {
                onEvent(pair);
            }

            public void onEvent(Pair<Integer, Long> pair) {
                if (pair != null) {
                    Integer num = pair.first;
                    if (num == null || num.intValue() != FullScreenAdPresenter.this.adInfo.getLandingInfo().getAdIndex()) {
                        ReportManager.report(1403021, ReportParams.from(FullScreenAdPresenter.this.adInfo), 2, num, null);
                        return;
                    }
                    int rewardCode = FullScreenAdPresenter.this.adInfo.isRewardVideo() ? 2 : 0;
                    FullScreenAdPresenter.this.rewarded = true;
                    FullScreenAdPresenter.this.callbacks().rewardInfoEvent().post(new RewardEvent(pair.second == null ? -1 : pair.second.longValue(), PlayDurationCache.getCachedRemainingMillis(), FullScreenAdPresenter.this.behavior.getPlayMode(), -1, FullScreenAdPresenter.this.rewardType, rewardCode));
                    RewardListener videoCallback = FullScreenAdPresenter.this.getVideoCallback();
                    if (videoCallback != null) {
                        videoCallback.onReward(rewardCode);
                    }
                }
            }
        });
        // A pause reports the detail result with code 0.
        this.videoEvents().onPause().addListener(new CallbackListener<Void>(this) {
            @Override
            public void onChanged(Void aVoid) {
                onEvent(aVoid);
            }

            public void onEvent(Void aVoid) {
                AdLauncher.reportDetailResult(FullScreenAdPresenter.this.adInfo, FullScreenAdPresenter.this.getVideoCallback(), FullScreenAdPresenter.this.behavior.isSettingEnabled(), 0);
            }
        });
        // An error marks exposed before anything else, reports code 2, then runs the error path of
        // handlePlayStop.
        this.videoEvents().onError().addListener(new CallbackListener<VideoEvent>(this) {
            @Override
            public void onChanged(VideoEvent videoEvent) {
                onEvent(videoEvent);
            }

            public void onEvent(VideoEvent videoEvent) {
                FullScreenAdPresenter.this.exposed = true;
                AdLauncher.reportDetailResult(FullScreenAdPresenter.this.adInfo, FullScreenAdPresenter.this.getVideoCallback(), FullScreenAdPresenter.this.behavior.isSettingEnabled(), 2);
                FullScreenAdPresenter.this.handlePlayStop(false);
            }
        });
        // A stop is treated as a normal end.
        this.videoEvents().onStop().addListener(new CallbackListener<Void>(this) {
            @Override
            public void onChanged(Void aVoid) {
                onEvent(aVoid);
            }

            public void onEvent(Void aVoid) {
                FullScreenAdPresenter.this.handlePlayStop(true);
            }
        });
        // Completion reports code 0 before handlePlayStop, matching the pause report.
        this.videoEvents().onComplete().addListener(new CallbackListener<Void>(this) {
            @Override
            public void onChanged(Void videoEvent) {
                onEvent(videoEvent);
            }

            public void onEvent(Void videoEvent) {
                AdLauncher.reportDetailResult(FullScreenAdPresenter.this.adInfo, FullScreenAdPresenter.this.getVideoCallback(), FullScreenAdPresenter.this.behavior.isSettingEnabled(), 0);
                FullScreenAdPresenter.this.handlePlayStop(true);
            }
        });
        // Replay moves to state 3. From then on resumePlayback does nothing and complaint dialogs
        // are refused.
        callbacks().replayEvent().addListener(new CallbackListener<Void>(this) {
            @Override
            public void onChanged(Void aVoid) {
                onEvent(aVoid);
            }

            public void onEvent(Void aVoid) {
                FullScreenAdPresenter.this.state = 3;
            }
        });
        // Each complain post opens a new complaint page.
        callbacks().complainEvent().addListener(new CallbackListener<Void>(this) {
            @Override
            public void onChanged(Void aVoid) {
                onEvent(aVoid);
            }

            public void onEvent(Void aVoid) {
                FullScreenAdPresenter.this.showComplainPage();
            }
        });
        // Either dialog code (1 or 2) stops playback and marks a dialog open.
        getDialogStateCallback().onShow().addListener(new CallbackListener<Integer>(this) {
            @Override
            public void onChanged(Integer integer) {
                onEvent(integer);
            }

            public void onEvent(Integer integer) {
                FullScreenAdPresenter.this.dialogShowing = true;
                FullScreenAdPresenter.this.stopPlayback();
            }
        });
        // Either code clears the flag and tries to resume. The resume is skipped in state 3.
        getDialogStateCallback().onDismiss().addListener(new CallbackListener<Integer>(this) {
            @Override
            public void onChanged(Integer integer) {
                onEvent(integer);
            }

            public void onEvent(Integer integer) {
                FullScreenAdPresenter.this.dialogShowing = false;
                FullScreenAdPresenter.this.resumePlayback();
            }
        });
    }

    /**
     * Looked up on each call by ad id, the same key the lifecycle channel is registered under.
     * Posting sides and listening sides therefore use the same lookup.
     */
    protected DialogStateCallback getDialogStateCallback() {
        return ComponentRegistry.getInstance(this.behavior.getAdId(), DialogStateCallback.class);
    }

    /**
     * Returns the current page only when it is a VideoPage. Otherwise it logs a warning and
     * returns null, which the reward listeners check before calling onReward.
     */
    VideoPage getVideoCallback() {
        PagePresenter webPage = this.currentPage;
        if (webPage instanceof VideoPage) {
            return (VideoPage) webPage;
        }
        Logger.w(decrypt_string.decrypt(new int[]{39439, 65, 110, 123, 102, 121, 106, 73, 92, 95, 125, 106, 124, 106, 97,
                        123, 106, 125}),
                decrypt_string.decrypt(new int[]{20943, 162, 153, 166, 171, 170, 160, 142, 171, 153, 166, 170, 184, 239,
                        162, 186, 188, 187, 239, 173, 170, 239, 134, 137, 156, 129, 174, 187, 166, 185, 170, 153, 166, 171, 170,
                        160, 142, 171, 153, 166, 170, 184}));
        return null;
    }
}
