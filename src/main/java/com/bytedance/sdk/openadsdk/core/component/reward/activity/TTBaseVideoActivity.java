package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.RewardAdRequest;
import com.bytedance.sdk.openadsdk.core.component.reward.control.RewardBaseController;
import com.bytedance.sdk.openadsdk.core.component.reward.control2.RewardEventReporter;
import com.bytedance.sdk.openadsdk.core.component.reward.control2.RewardVideoController2;
import com.bytedance.sdk.openadsdk.core.component.reward.control2.TopLayoutManager;
import com.bytedance.sdk.openadsdk.core.component.reward.control2.VideoPlayerManager;
import com.bytedance.sdk.openadsdk.core.component.reward.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.widget.TopProxyLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardListener;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig3;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.render.info.ExtraInfoHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the reward / full-screen video activities: holds the current play status (the end-card
 * presenter checks for the end-card status) and takes the actions its parts forward to it.
 * Started with a loaded ad (start), it plays the ad's video (when it has one) for its video length,
 * counting the seconds down; at the end a reward ad reports the reward (amount of its reward config, else 1) to the
 * ad's listener, the end card (the ad's title and description) replaces the countdown and the
 * close button shows. Closing tells the listener.
 */
public class TTBaseVideoActivity extends Activity {
    public static final String EXTRA_AD_KEY = "tt_video_ad_key";
    /** Play statuses: playing, then the end card. */
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_END_CARD = 2;

    private static final Map<String, RewardAdRequest> PENDING = new ConcurrentHashMap<>();

    private volatile Object currentStatus;
    private volatile int lastAction;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardAdRequest ad;
    private int remainingSeconds;
    private int rewardStatus;
    private boolean closeForced;
    private TextView countdownView;
    private ImageView closeView;
    private FrameLayout root;
    private View videoView;
    private VideoPlayerManager videoManager;
    private EndCardManager endCardManager;
    private com.bytedance.sdk.openadsdk.core.endcard.web.EndCardWebPresenter endCardPresenter;
    private int videoSeconds;
    /** The page controller (card, countdown, live ... page); null for an ad the page shows as it is. */
    private RewardBaseController controller;
    private boolean paused;
    private boolean pausedInBackground;
    private int playProgress;
    private int timerState;
    private int playState;
    private View popupLayer;
    private int downloadSource;
    private RewardEventReporter eventReporter;
    private TopLayoutManager topLayoutManager;
    private RewardVideoController2 downloadController;
    private boolean rewardCompleted;

    /** Opens the video page for a loaded ad. */
    public static void start(Context context, RewardAdRequest ad) {
        String key = String.valueOf(System.identityHashCode(ad));
        PENDING.put(key, ad);
        Intent intent = new Intent(context, TTBaseVideoActivity.class);
        intent.putExtra(EXTRA_AD_KEY, key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent() != null ? getIntent().getStringExtra(EXTRA_AD_KEY) : null;
        ad = key != null ? PENDING.remove(key) : null;
        if (ad == null || ad.getModel() == null) {
            finish();
            return;
        }
        root = new FrameLayout(this);
        String videoUrl = VideoModelHolder.getVideoUrl(ad.getModel());
        if (!TextUtils.isEmpty(videoUrl)) {
            // The video plays through the SDK's player (VideoPlayerManager) in this frame.
            FrameLayout videoFrame = new FrameLayout(this);
            videoView = videoFrame;
            root.addView(videoFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            videoManager = new VideoPlayerManager(this);
            videoManager.setMaterial(ad.getModel());
            videoManager.initVideoView(videoFrame, videoUrl, true);
            videoManager.setPlayerListener(new VideoPlayer.Listener() {
                @Override
                public void onTimeout() {
                }

                @Override
                public void onComplete() {
                    if (isPlaying()) {
                        onVideoComplete();
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                }

                @Override
                public void onProgress(long currentPosition, long duration) {
                }

                @Override
                public void onStart() {
                }
            });
            videoManager.prepareAndPlay(0, true, 0);
        }
        countdownView = new TextView(this);
        FrameLayout.LayoutParams countdownParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        root.addView(countdownView, countdownParams);
        closeView = new ImageView(this);
        closeView.setId(android.R.id.closeButton);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
        root.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        setContentView(root);

        setCurrentStatus(STATUS_PLAYING);
        remainingSeconds = Math.max(0, ad.getModel().getVideoDuration());
        videoSeconds = remainingSeconds;
        RewardListener listener = ad.getRewardListener();
        if (listener != null) {
            listener.onShow();
        }
        controller = RewardBaseController.create(this, ad.getModel());
        // The top bar (skip / close layers over the page's top) and the ad's download / landing controller.
        TopProxyLayout topProxy = new TopProxyLayout(this);
        topProxy.setId(TopProxyLayout.ID);
        root.addView(topProxy, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        topLayoutManager = new TopLayoutManager(this);
        topLayoutManager.init(ad.getModel(), controller, false, null);
        topLayoutManager.selectLayout(ad.getModel().getSkipTime() > 0 ? 2 : 1);
        downloadController = new RewardVideoController2(this);
        downloadController.init(ad.getModel(), ad.getModel().getLandingPage(), null);
        if (controller != null) {
            controller.start();
        }
        tick();
    }

    /** Shows the seconds left; each second counts one down until the video is over. */
    private void tick() {
        if (isFinishing()) {
            return;
        }
        if (controller != null) {
            controller.onAdvance();
            if (!isPlaying()) {
                return;
            }
        } else {
            countdownView.setText(String.valueOf(remainingSeconds));
        }
        // A page without video ends through its own countdown (onCountdownEnd).
        if (remainingSeconds <= 0 && (controller == null || controller.hasVideo())) {
            onVideoComplete();
            return;
        }
        remainingSeconds--;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    private void onVideoComplete() {
        updateVideoState(false, true);
        if (ad.isReward() && rewardStatus == 0) {
            setRewardStatus(1);
            RewardListener listener = ad.getRewardListener();
            if (listener != null) {
                listener.onReward(ad.getRewardConfig() != null ? ad.getRewardConfig().getAmount() : 1);
            }
        }
        if (controller == null || controller.hasVideo()) {
            showEndCard();
        }
        showCloseButton();
    }

    private void showEndCard() {
        setCurrentStatus(STATUS_END_CARD);
        countdownView.setVisibility(View.GONE);
        AdModel model = ad.getModel();
        View endCard;
        if (!TextUtils.isEmpty(VideoModelHolder.getVideoTitle(model))) {
            endCard = showWebEndCard(model);
        } else {
            TextView textCard = new TextView(this);
            textCard.setGravity(Gravity.CENTER);
            String title = model.getTitle();
            String description = model.getDescription();
            textCard.setText(description != null ? (title != null ? title + "\n" : "") + description : title);
            endCard = textCard;
        }
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
        // Over the video, under the countdown and close button.
        root.addView(endCard, videoView != null ? 1 : 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The ad's web end card (the page the presenter loads for the ad): a web view the end card
     * presenter sets up with its JS bridge, loads and shows, with this page's close button.
     */
    private View showWebEndCard(AdModel model) {
        com.bytedance.sdk.component.widget.SSWebView webView = new com.bytedance.sdk.component.widget.SSWebView(this);
        Map<String, Object> params = new HashMap<>();
        params.put("material_meta", model);
        params.put("activity", this);
        params.put("web_view", new java.lang.ref.WeakReference<>(webView));
        params.put("is_reward", ad.isReward());
        params.put("event_tag", com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils.getTypeName2(ad.isReward() ? 7 : 8));
        params.put("close_button", closeView);
        endCardPresenter = new com.bytedance.sdk.openadsdk.core.endcard.web.EndCardWebPresenter();
        com.bytedance.sdk.component.oe.inject.AnnotationInjector.getInstance().injectFields(endCardPresenter, params);
        endCardPresenter.handle(params, new HashMap<String, Object>(), null);
        endCardPresenter.loadUrl();
        endCardPresenter.onShow();
        return webView;
    }

    private void closeAd() {
        RewardListener listener = ad != null ? ad.getRewardListener() : null;
        if (listener != null) {
            listener.onClose();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume(false);
        }
        if (pausedInBackground) {
            pausedInBackground = false;
            resumeVideo();
        }
        if (downloadController != null) {
            downloadController.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (controller != null) {
            controller.onPause(false);
        }
        if (!paused && isPlaying()) {
            pauseVideo();
            pausedInBackground = true;
        }
        if (downloadController != null) {
            downloadController.pause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (controller != null) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (controller != null) {
            controller.onWindowFocusChanged(hasFocus);
        }
    }

    /** Back leaves the page only where the page allows it. */
    @Override
    public void onBackPressed() {
        if (controller != null && !controller.onBackPressed()) {
            return;
        }
        closeAd();
    }

    /** The page still plays (its countdown is not over). */
    private boolean isPlaying() {
        return Integer.valueOf(STATUS_PLAYING).equals(currentStatus);
    }

    public TopLayoutManager getTopLayoutManager() {
        return topLayoutManager;
    }

    public RewardVideoController2 getRewardDownloadController() {
        return downloadController;
    }

    public RewardBaseController getController() {
        return controller;
    }

    /** The page's content view, over the video and under the countdown and close button. */
    public void addPageView(View view) {
        root.addView(view, videoView != null ? 1 : 0);
    }

    public boolean isRewardVideo() {
        return ad != null && ad.isReward();
    }

    public void setCountdownText(String text) {
        countdownView.setText(text);
    }

    /** The page's countdown is over: the reward (as at the video's end), the close button; ticking stops. */
    public void onCountdownEnd() {
        if (isPlaying() && !isFinishing()) {
            setCurrentStatus(0);
            onVideoComplete();
        }
    }

    /** The page's videos have all played (draw page): as at the video's end. */
    public void onRewardPlayFinished() {
        onCountdownEnd();
    }

    public void setRemainingTime(int seconds) {
        remainingSeconds = seconds;
    }

    /** How far the page has played (its own unit), from the page controller. */
    public void setProgress(int progress, boolean animate) {
        playProgress = progress;
    }

    public void setTimerState(int state) {
        timerState = state;
    }

    /** 0 once the server confirmed the reward. */
    public void setPlayState(int state) {
        playState = state;
    }

    /** The user leaves the reward page. */
    public void finishReward() {
        closeAd();
    }

    /** The extras of the page's events: those of its clicks. */
    public Map<String, Object> getEventExtras() {
        return getClickExtraParams();
    }

    /** What the page's video reports carry besides the play: the extras of its events. */
    public Map<String, Object> getReportContext() {
        return getEventExtras();
    }

    public Map<String, Object> getExtraParams() {
        return getClickExtraParams();
    }

    /** A download started from the page (1: its web view's download link). */
    public void notifyDownloadStart(int source) {
        downloadSource = source;
    }

    public int getDownloadSource() {
        return downloadSource;
    }

    /** The video player reached (or, cleared, lost) the point where the reward is earned. */
    public void setRewardCompleted(boolean completed) {
        rewardCompleted = completed;
    }

    public void clearRewardCompleted() {
        rewardCompleted = false;
    }

    public boolean isRewardCompleted() {
        return rewardCompleted;
    }

    /** Plays again from a position (ms) after a recovery. */
    public void resumePlayback(long position, boolean fromEndCard) {
        if (videoManager != null) {
            videoManager.seekTo(position, false);
        }
        resumeVideo();
    }

    /** The page's event reporter (one per page), bound to the ad, the page's log tag and its root view. */
    public RewardEventReporter getEventReporter() {
        if (eventReporter == null) {
            eventReporter = new RewardEventReporter(this);
            eventReporter.bind(ad.getModel(), controller != null ? controller.getLogTag() : null, root);
        }
        return eventReporter;
    }

    public RewardEventReporter getEventHandler() {
        return getEventReporter();
    }

    /** A click controller of the page carries the page's extras. */
    public void attachExtraInfo(ExtraInfoHandler handler) {
        if (handler != null) {
            handler.mergeExtras(getClickExtraParams());
        }
    }

    /** The video (and its countdown) stop where they are until resumeVideo. */
    public void pauseVideo() {
        if (paused) {
            return;
        }
        paused = true;
        mainHandler.removeCallbacksAndMessages(null);
        if (videoManager != null) {
            videoManager.pausePlayer();
        }
        if (controller != null) {
            controller.setPlaybackPaused(true);
        }
    }

    public void resumeVideo() {
        if (!paused) {
            return;
        }
        paused = false;
        if (popupLayer != null) {
            root.removeView(popupLayer);
            popupLayer = null;
        }
        if (videoManager != null) {
            videoManager.resumePlayer();
        }
        if (controller != null) {
            controller.setPlaybackPaused(false);
        }
        if (controller != null || isPlaying()) {
            tick();
        }
    }

    public void pausePlayback() {
        pauseVideo();
    }

    public void resumePlayback() {
        resumeVideo();
    }

    /** A dim layer over the page while a popup shows. */
    public void showPopupLayer() {
        if (popupLayer == null) {
            popupLayer = new View(this);
            popupLayer.setBackgroundColor(0x99000000);
            root.addView(popupLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows or hides the video and the page's controls (countdown). */
    public void setViewsVisible(boolean videoVisible, boolean controlsVisible) {
        if (videoView != null) {
            videoView.setVisibility(videoVisible ? View.VISIBLE : View.GONE);
        }
        setSkipVisibility(controlsVisible ? View.VISIBLE : View.GONE);
    }

    public void setControlsVisibility(boolean videoVisible, boolean controlsVisible) {
        setViewsVisible(videoVisible, controlsVisible);
    }

    public void updateViewState(boolean videoVisible, boolean controlsVisible) {
        setViewsVisible(videoVisible, controlsVisible);
    }

    @Override
    protected void onDestroy() {
        if (controller != null) {
            controller.onDestroy();
        }
        if (downloadController != null) {
            downloadController.destroy();
        }
        if (videoManager != null) {
            videoManager.destroy();
        }
        if (endCardPresenter != null) {
            endCardPresenter.destroyWebView();
        }
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public Object getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(Object status) {
        this.currentStatus = status;
    }

    /** Takes an action from a part of the page (1: a video event from the video manager). */
    public void performAction(int action) {
        lastAction = action;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /** 1 once the reward was granted, 0 before. */
    public void setRewardStatus(int status) {
        this.rewardStatus = status;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    /** Playing stops (the video and the countdown) unless playing is true. */
    public void updateVideoState(boolean playing, boolean completed) {
        if (!playing) {
            mainHandler.removeCallbacksAndMessages(null);
            if (videoManager != null) {
                videoManager.pausePlayer();
            }
        }
    }

    public boolean isCloseForced() {
        return closeForced;
    }

    public void setSkipVisibility(int visibility) {
        if (countdownView != null) {
            countdownView.setVisibility(visibility);
        }
    }

    public void showCloseButton() {
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
        }
        // The top bar's close button too.
        View barClose = topLayoutManager != null ? topLayoutManager.getCloseButton() : null;
        if (barClose != null) {
            barClose.setVisibility(View.VISIBLE);
        }
    }

    /** The end card of this page; its reward info is the reward config's JSON. */
    public EndCardManager getEndCardManager() {
        if (endCardManager == null) {
            endCardManager = new EndCardManager() {
                @Override
                public String getRewardInfo() {
                    return ad != null && ad.getRewardConfig() != null ? ad.getRewardConfig().toJson().toString() : null;
                }
            };
        }
        return endCardManager;
    }

    /** The reward state and reward info the page's events carry; null on a page without reward. */
    public RewardHelper getRewardHelper() {
        return ad != null && ad.isReward() ? new RewardHelper() : null;
    }

    /** The extra parameters of a click report: the reward info (empty without reward). */
    public Map<String, Object> getClickExtraParams() {
        Map<String, Object> params = new HashMap<>();
        RewardHelper helper = getRewardHelper();
        if (helper != null) {
            helper.appendMapParams(params);
        }
        return params;
    }

    /** How far the video has played, read from the countdown. */
    public VideoProgress getVideoController() {
        return new VideoProgress();
    }

    /** Whether reports carry extra parameters: the ad's config turns its reporting on. */
    public boolean isReportExtraEnabled() {
        return ad != null && AdConfig3.isReportEnabled(ad.getModel());
    }

    public class RewardHelper {
        /** 1 once the reward was granted, 0 before. */
        public Integer getRewardState() {
            return rewardStatus;
        }

        /** Adds the fields of the ad's reward config. */
        public void appendJsonParams(JSONObject extra) throws JSONException {
            JSONObject config = rewardJson();
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, config.get(key));
            }
        }

        public void appendMapParams(Map<String, Object> extra) {
            JSONObject config = rewardJson();
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, config.opt(key));
            }
        }

        private JSONObject rewardJson() {
            return ad.getRewardConfig() != null ? ad.getRewardConfig().toJson() : new JSONObject();
        }
    }

    public class VideoProgress {
        /** Milliseconds played. */
        public long getPlayDuration() {
            return Math.max(0, videoSeconds - remainingSeconds) * 1000L;
        }

        /** Percent played, 0 to 100. */
        public int getPlayProgress() {
            return videoSeconds <= 0 ? 0 : Math.min(100, Math.max(0, videoSeconds - remainingSeconds) * 100 / videoSeconds);
        }
    }
}
