package com.bytedance.sdk.openadsdk.core.component.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.ad.LoadedAd;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.countdown.RewardConfig;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardListener;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * One loaded reward video ad as the loader hands it to its listener: the ad, the slot it was asked
 * for, how it is played (101 preloaded, 102 shown at once), when it stops being valid, and its
 * status (1 once its material is ready). show opens the video page for it; its listener hears the
 * page shown, the reward and the close. A "play again" ad carries the state of the one before it
 * (reward and play counts, reward info, user, whether skipping is allowed).
 */
public class RewardAdRequest implements LoadedAd {
    protected final Context context;
    protected final AdModel model;
    protected final AdSlot slot;
    private boolean autoDownload;
    private int playType;
    private long timeout;
    private boolean preload;
    private volatile int status;
    private RewardConfig rewardConfig;
    private RewardListener rewardListener;
    private boolean playAgain;
    private int rewardCount;
    private int playCount;
    private String rewardInfo;
    private String userId;
    private String userName;
    private boolean skipEnabled;

    public RewardAdRequest(Context context, AdModel model, AdSlot slot) {
        this.context = context;
        this.model = model;
        this.slot = slot;
    }

    public AdModel getModel() {
        return model;
    }

    public AdSlot getSlot() {
        return slot;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /** The material is fetched ahead of showing. */
    public void markPreload() {
        this.preload = true;
    }

    public boolean isPreload() {
        return preload;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Whether this is a reward ad (the full-screen one says false). */
    public boolean isReward() {
        return true;
    }

    public RewardConfig getRewardConfig() {
        return rewardConfig;
    }

    public void setRewardConfig(RewardConfig rewardConfig) {
        this.rewardConfig = rewardConfig;
    }

    public RewardListener getRewardListener() {
        return rewardListener;
    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /** Opens the video page for this ad on the given activity (the app context without one); the ad is kept for binder 5. */
    public void show(Activity activity) {
        // A reward page in another process asks about this ad through binder 5 by its reward info.
        com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.RewardStateRegistry.getInstance().register(this);
        TTBaseVideoActivity.start(activity != null ? activity : context, this);
    }

    public boolean isPlayAgain() {
        return playAgain;
    }

    public void setPlayAgain(boolean playAgain) {
        this.playAgain = playAgain;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(String rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }
}
