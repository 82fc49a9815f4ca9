package com.bytedance.sdk.openadsdk.core.component.reward.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bytedance.sdk.openadsdk.core.click.BaseController;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.PopupBase;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardBridge;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The page controller of the reward / full-screen video activity. The activity picks one with
 * {@link #create} and drives it: {@link #start()} builds the page (layout, content view, top bar),
 * {@link #onAdvance()} runs once a second while the page counts down (elapsed seconds, countdown
 * text, close button), and the activity's lifecycle calls go to the on* methods. The subclasses
 * (card, close, countdown, draw, swiper, video) override the steps they shape.
 */
public abstract class RewardBaseController {
    protected final TTBaseVideoActivity activity;
    protected final AdModel adModel;
    /** The page's layout as createLayout returns it (two names for the same layout). */
    protected RewardLayout rewardLayout;
    protected RewardLayout layout;
    /** The screen orientation, 2 in landscape. */
    protected int orientation;
    protected final boolean isRewardVideo;
    protected final String logTag;
    /** The top bar: countdown text, skip / close button (three names for the same bar). */
    protected final RewardTopBar topBar;
    protected final RewardTopBar controlBar;
    protected final RewardTopBar controls;
    protected final RewardTopBar.Part closeView;
    protected final RewardTopBar.Part bottomBar;
    protected final SkipController skipController;
    /** The ad can be skipped / closed after this many seconds. */
    protected int minSkipTime;
    protected boolean countdownDone;
    protected boolean buttonEnabled;
    /** Seconds the page has counted so far. */
    protected int playedSeconds;
    protected int totalCount;
    protected boolean playing;
    protected float width;
    protected float height;
    protected float viewWidth;
    protected float viewHeight;
    protected View container;
    protected final PlayState playState = new PlayState();
    protected final ProgressTimer progressTimer = new ProgressTimer();
    protected RewardBridge rewardBridge;
    protected BaseController mainController;
    protected BaseController sideController;
    protected BaseController bottomController;
    protected VideoParams videoParams;
    protected RewardListener rewardListener;
    protected Object videoManager;
    protected RewardListener swiperListener;
    private int displayCount;

    public RewardBaseController(TTBaseVideoActivity activity, AdModel adModel) {
        this.activity = activity;
        this.adModel = adModel;
        this.orientation = activity.getResources().getConfiguration().orientation;
        this.isRewardVideo = activity.isRewardVideo();
        this.logTag = AppLaunchUtils.getTypeName(adModel);
        this.topBar = new RewardTopBar(activity);
        this.controlBar = topBar;
        this.controls = topBar;
        this.closeView = topBar.closePart();
        this.bottomBar = new RewardTopBar.Part(null);
        this.skipController = new SkipController(adModel);
        this.rewardBridge = new RewardBridge();
        this.totalCount = Math.max(0, adModel.getVideoDuration());
        // A reward video cannot be skipped before its end; a full-screen one after its skip time.
        this.minSkipTime = isRewardVideo ? totalCount : Math.max(0, adModel.getSkipTime());
        this.videoParams = VideoModelHolder.buildVideoPlayRequest(AdModel.getAdType(adModel), adModel);
        this.width = activity.getResources().getDisplayMetrics().widthPixels;
        this.height = activity.getResources().getDisplayMetrics().heightPixels;
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /**
     * The controller for the ad's page: the countdown page (reward mode 1), the draw page (a video
     * list), the swiper page, the live video page, the live close page, else the card page; null for
     * an HTML-style ad, which the activity shows as it is.
     */
    public static RewardBaseController create(TTBaseVideoActivity activity, AdModel model) {
        if (RewardCountdownController.isSupported(model)) {
            return new RewardCountdownController(activity, model);
        }
        if (RewardDrawController.isVideoAvailable(model)) {
            return new RewardDrawController(activity, model);
        }
        if (model.getAdListJson() != null && SwiperRewardController.shouldShowSwiper(model)) {
            return new SwiperRewardController(activity, model);
        }
        if (RewardVideoController.isSupported(model)) {
            return new RewardVideoController(activity, model);
        }
        if (AdDispatcher.getInstance().isLiveAd(model)) {
            return new RewardCloseController(activity, model);
        }
        if (RewardCardController.isValidMaterial(model)) {
            return new RewardCardController(activity, model);
        }
        return null;
    }

    /** Builds the page: prepare, layout, content view, controls, pages, then shows it. */
    public void start() {
        onPrepare();
        layout = rewardLayout = createLayout(orientation == Configuration.ORIENTATION_LANDSCAPE);
        container = createView();
        if (container != null) {
            activity.addPageView(container);
        }
        if (rewardLayout != null) {
            rewardLayout.attach(container);
        }
        setupControls();
        setupLayout();
        initDrawPages();
        initSwiperItems();
        bindPageListeners();
        showSwiperLayout();
        onEnterSwiper();
        updateViews();
        onShow();
    }

    /** A tick of the page, once a second from its start: the countdown and the progress show the seconds elapsed, then the second is counted. */
    public void onAdvance() {
        updateCountdown();
        updateProgress();
        playedSeconds++;
        progressTimer.advance(1000L);
    }

    // ---- the page's views ----

    public abstract RewardLayout createLayout(boolean landscape);

    /** The page's content view (the subclasses name it four ways). */
    public View createView() {
        return createContainerView();
    }

    public View createContainerView() {
        return createContentView();
    }

    public View createContentView() {
        return getContentView();
    }

    public View getContentView() {
        return null;
    }

    public void setupControls() {
        controls.setShowTopBar(true);
        controls.setShowClose(isCloseable());
    }

    protected void setupLayout() {
    }

    /** Readies the end card the activity shows at the end (its reward info). */
    protected void prepareEndCard() {
        activity.getEndCardManager();
    }

    public void initDrawPages() {
    }

    public void initSwiperItems() {
    }

    protected void bindPageListeners() {
    }

    protected void onPagesBound() {
    }

    protected void showSwiperLayout() {
    }

    public void updateViews() {
        topBar.setVisibility(adModel.isSkipShown());
    }

    public void hideEndCardViews() {
        topBar.setSkipVisible(false);
    }

    public void initPlayable(View playableRoot) {
    }

    public void attachView(View videoView) {
        if (rewardLayout != null) {
            rewardLayout.attach(videoView);
        }
    }

    // ---- the countdown ----

    /** Shows the seconds left; at the end the close button shows and the countdown is done. */
    protected void updateCountdown() {
        int remaining = getCountdown(false);
        if (remaining > 0 && !countdownDone) {
            boolean closable = playedSeconds > minSkipTime;
            topBar.showCountdown(isRewardVideo, String.valueOf(remaining), null, closable, closable);
        } else {
            topBar.updateButton(false, null, null, true, true);
            countdownDone = true;
        }
    }

    protected void updateProgress() {
    }

    /** The progress bar follows the seconds left. */
    protected void updateProgress(int countdown) {
        activity.setProgress(getPlayTime() - countdown, false);
    }

    /** Seconds counted so far. */
    protected int getCountdownTime() {
        return playedSeconds;
    }

    /** Seconds the page counts in all (the video's length). */
    protected int getPlayTime() {
        return totalCount;
    }

    /** Seconds left: for the progress (true) or for showing (false); the same count here. */
    protected int getCountdown(boolean forProgress) {
        return Math.max(0, getPlayTime() - getCountdownTime());
    }

    protected int getElapsedSeconds() {
        return playedSeconds;
    }

    /** Seconds left before the page is done. */
    protected int getDuration() {
        return getRemainingTime();
    }

    protected int getRemainingTime() {
        return Math.max(0, totalCount - playedSeconds);
    }

    /** Seconds left before the page can be closed. */
    protected int getCloseThreshold(boolean activate) {
        return Math.max(0, minSkipTime - playedSeconds);
    }

    protected int getRemainingCount() {
        return getRemainingTime();
    }

    protected int getRemainingDuration(boolean isCountdown) {
        return getRemainingCount();
    }

    protected int getPlayedCount() {
        return playedSeconds;
    }

    protected int getMinPlayCount() {
        return minSkipTime;
    }

    protected int getDisplayCount(boolean isCountdown) {
        return getRemainingDuration(isCountdown);
    }

    protected void setDisplayCount(int count) {
        this.displayCount = count;
    }

    protected int getMaxScrollOffset() {
        return getPlayTime() - getBaseOffset();
    }

    protected int getScrollOffset(boolean isStopEndPage) {
        return isStopEndPage ? getMaxScrollOffset() : playedSeconds - getBaseOffset();
    }

    protected int getBaseOffset() {
        return 0;
    }

    protected float[] getDefaultSize() {
        return new float[]{width, height};
    }

    /** The tag of the page's reports. */
    public String getLogTag() {
        return logTag;
    }

    /** The page type; getState / getType / getRewardType name it alike. */
    protected int getState() {
        return getType();
    }

    public int getType() {
        return getRewardType();
    }

    public int getRewardType() {
        return 0;
    }

    // ---- the page's rules ----

    public boolean isCloseable() {
        return true;
    }

    protected boolean isSkipAllowed() {
        return getCloseThreshold(false) <= 0;
    }

    public boolean isCountdownEnabled() {
        return true;
    }

    protected boolean isVideoCompleteSupported() {
        return hasVideo();
    }

    protected boolean isBackEnabled() {
        return isSkipAllowed();
    }

    public boolean isReplayEnabled() {
        return false;
    }

    public boolean canReplay() {
        return isReplayEnabled();
    }

    public boolean isEndCardShown() {
        return activity.getCurrentStatus() != null
                && activity.getCurrentStatus().equals(TTBaseVideoActivity.STATUS_END_CARD);
    }

    public boolean hasEndCard() {
        return true;
    }

    public boolean hasVideo() {
        return true;
    }

    public boolean isVideoAllowed() {
        return hasVideo();
    }

    public boolean isRewardEnabled() {
        return isRewardVideo;
    }

    public boolean isFullScreen() {
        return true;
    }

    public boolean isFullScreenAllowed() {
        return isFullScreen();
    }

    public boolean isLandscapeLocked() {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean needsCloseConfirm() {
        return isRewardVideo;
    }

    public boolean isClickable() {
        return true;
    }

    public boolean isDialogShowing() {
        return false;
    }

    public boolean isDrawStyle() {
        return false;
    }

    public boolean isCoverRequired() {
        return true;
    }

    public int getPageLimit() {
        return 1;
    }

    /** Back is taken when the page allows it. */
    public boolean onBackPressed() {
        return isBackEnabled();
    }

    // ---- popups ----

    public PopupBase.PopupResult createPopup(RewardListener listener) {
        return null;
    }

    public PopupBase.PopupResult createActionHandler(RewardListener listener) {
        return createPopup(listener);
    }

    public PopupBase.PopupResult showExitDialog(RewardListener listener) {
        return createActionHandler(listener);
    }

    /** What the page's popups show: the page's report extras. */
    protected Map<String, Object> getPopupInfo() {
        Map<String, Object> info = new HashMap<>();
        fillExtras(info);
        return info;
    }

    protected Map<String, Object> getPopupParams() {
        return getPopupInfo();
    }

    protected Map<String, Object> getDialogConfig() {
        return getPopupInfo();
    }

    // ---- lifecycle ----

    public void onPrepare() {
    }

    public void onShow() {
        topBar.setVisibility(adModel.isSkipShown());
    }

    public void onResume(boolean keyguard) {
        onResumeLayout();
    }

    public void onPause(boolean keyguard) {
        onPauseLayout();
    }

    public void onResumeLayout() {
    }

    public void onPauseLayout() {
    }

    public void onStopLayout() {
    }

    public void onDestroyLayout() {
    }

    public void onDestroy() {
        onDestroyLayout();
        releasePages();
    }

    public void onBack() {
    }

    public void onLayoutChanged(boolean landscape) {
        orientation = landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }

    public void onReset() {
        playedSeconds = 0;
        countdownDone = false;
    }

    /** Skip: the user leaves the page (no reward for the seconds not counted). */
    public void onSkip() {
        activity.finishReward();
    }

    public void onStateChanged(int state) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onEnterSwiper() {
    }

    public void onSwiperVisibility(boolean enter) {
    }

    public void onRefresh() {
        onReset();
    }

    public void onPageClosed() {
    }

    /** The reward page after the live room: the base shows the end card. */
    protected void showRewardPage() {
        activity.updateVideoState(false, true);
    }

    public void playCurrentPage() {
        playing = true;
    }

    public void setPlaybackPaused(boolean paused) {
        playState.paused = paused;
    }

    public void stopCurrentVideo() {
        playing = false;
    }

    public void releasePages() {
    }

    public void updateStateFlag() {
    }

    // ---- report extras ----

    public void fillExtras(Map<String, Object> extras) {
    }

    public void fillJsonExtras(JSONObject extras) {
    }

    public void fillReportParams(Map<String, Object> map) {
        fillExtras(map);
    }

    public void fillReportJson(JSONObject jsonObject) {
        fillJsonExtras(jsonObject);
    }

    public void fillExtraParams(Map<String, Object> map) {
        fillExtras(map);
    }

    /** Paused flag and the page's play state JSON. */
    public static class PlayState {
        boolean paused;
        private JSONObject state = new JSONObject();

        public boolean isPaused() {
            return paused;
        }

        public void updateState(JSONObject event) {
            state = event;
        }
    }

    /** Milliseconds the page has played. */
    public static class ProgressTimer {
        private long elapsed;
        private boolean running = true;

        void advance(long ms) {
            elapsed += ms;
        }

        public long elapsedTime() {
            return elapsed;
        }

        public boolean isRunning() {
            return running;
        }
    }
}
