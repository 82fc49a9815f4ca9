package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.VideoView;

import com.bytedance.sdk.openadsdk.core.component.reward.RewardAdRequest;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardListener;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig3;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;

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
    private VideoView videoView;
    private EndCardManager endCardManager;
    private int videoSeconds;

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
            videoView = new VideoView(this);
            root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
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
        tick();
    }

    /** Shows the seconds left; each second counts one down until the video is over. */
    private void tick() {
        if (isFinishing()) {
            return;
        }
        if (remainingSeconds <= 0) {
            onVideoComplete();
            return;
        }
        countdownView.setText(String.valueOf(remainingSeconds));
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
        showEndCard();
        showCloseButton();
    }

    private void showEndCard() {
        setCurrentStatus(STATUS_END_CARD);
        countdownView.setVisibility(View.GONE);
        AdModel model = ad.getModel();
        TextView endCard = new TextView(this);
        endCard.setGravity(Gravity.CENTER);
        String title = model.getTitle();
        String description = model.getDescription();
        endCard.setText(description != null ? (title != null ? title + "\n" : "") + description : title);
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
        // Over the video, under the countdown and close button.
        root.addView(endCard, videoView != null ? 1 : 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void closeAd() {
        RewardListener listener = ad != null ? ad.getRewardListener() : null;
        if (listener != null) {
            listener.onClose();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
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
            if (videoView != null) {
                videoView.stopPlayback();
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
