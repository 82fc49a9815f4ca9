/*
 * Grants or withdraws the video reward from the device volume. When the volume observer reports
 * zero while the player is ready or playing, the reward flag is set and pushed to both the
 * end-card callback and the player tracker. bind stores the collaborators and creates the
 * observer. onVideoResume registers the observer and enables volume handling, onVideoPause
 * disables that handling, and onVideoDetach unregisters the observer. Most entry points return
 * early unless AdTypes.hasAdType(adModel) holds.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.control2;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.volume.VolumeChangeListener;
import com.bytedance.sdk.openadsdk.core.volume.VolumeObserver;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.control.RewardEndCardStatus;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.device.AdTypes;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频控制器
 * 负责处理激励视频的奖励逻辑和音量监听
 */
public class RewardVideoController implements VolumeChangeListener {
    private final TTBaseVideoActivity activity;
    private AdModel adModel;
    private RewardStateCallback endCardStatus;
    private ActivityTracker playerManager;
    private String logTag;

    /**
     * Local reward flag. It is written by initReceiver, onVideoResume, updateRewardState,
     * onVolumeChanged and toggleRewarded.
     */
    protected boolean rewarded;

    protected VolumeObserver volumeObserver;
    /**
     * Gates onVolumeChanged. It is set by onVideoResume and cleared by onVideoPause, not by
     * detach.
     */
    private boolean receiverRegistered = false;

    /**
     * Holds the latest volume reading, not a network value. It stays -1 until initReceiver or the
     * first volume callback.
     */
    protected int networkType = -1;
    private boolean initialized = false;

    public RewardVideoController(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * 初始化并配置激励视频控制器
     */
    public void bind(ActivityTracker playerManager, AdModel adModel, 
                    String logTag, RewardStateCallback endCardStatus) {
        // Only the first call takes effect, so a later bind cannot replace the collaborators or
        // create a second observer.
        if (initialized) {
            return;
        }
        initialized = true;

        this.playerManager = playerManager;
        this.adModel = adModel;
        this.logTag = logTag;
        this.endCardStatus = endCardStatus;

        // Must come after the assignments because initReceiver reads adModel.
        initReceiver();
    }

    /**
     * 视频播放恢复时调用
     */
    public void onVideoResume() {
        if (!AdTypes.hasAdType(adModel)) {
            return;
        }

        // The flag is set before attaching, so callbacks fired by registration are already
        // handled.
        receiverRegistered = true;
        attachReceiver();

        if (playerManager.isPlayerReady() || isVideoPlaying()) {
            // Once rewarded, a resume keeps the reward. This path can only grant, never clear.
            if (rewarded) {
                return;
            }
            // For example, resuming at volume 0 with the player ready sets all three reward states
            // to true; at volume 5 nothing changes.
            if (volumeObserver != null && volumeObserver.getCurrentVolume() == 0) {
                rewarded = true;
                endCardStatus.setRewarded(true);
                playerManager.setRewardReached(true);
            }
        }
    }

    /**
     * 视频播放暂停时调用
     */
    public void onVideoPause() {
        if (!AdTypes.hasAdType(adModel)) {
            return;
        }

        // The observer stays registered, so later callbacks still update networkType but are
        // otherwise ignored.
        receiverRegistered = false;
    }

    /**
     * 视频控制器分离时调用
     */
    public void onVideoDetach() {
        if (!AdTypes.hasAdType(adModel)) {
            return;
        }
        detachReceiver();
    }

    /**
     * 初始化广播接收器
     */
    public void initReceiver() {
        if (!AdTypes.hasAdType(adModel)) {
            return;
        }

        // With this end-card manager no observer is created, so volumeObserver stays null and
        // every volume-zero check in this class is false.
        if (activity.getEndCardManager() instanceof RewardEndCardStatus) {
            return;
        }
        volumeObserver = new VolumeObserver(activity.getApplicationContext());
        volumeObserver.setListener(this);
        // Seeds networkType from the current volume. A zero here sets only the local flag, not
        // endCardStatus or playerManager.
        networkType = volumeObserver.getCurrentVolume();

        String message = decrypt_string.decrypt(new int[]{47584, 143, 142, 163, 146, 133, 129, 148, 133, 192, 222, 222,
                222, 222, 222, 222, 192, 141, 182, 143, 140, 149, 141, 133, 192, 221, 192}) + networkType;
        Logger2.debug(decrypt_string.decrypt(new int[]{41212, 147, 146, 170, 147, 144, 137, 145, 153, 191, 148, 157,
                146, 155, 153, 152}), message);

        if (networkType == 0) {
            rewarded = true;
        }
    }

    /**
     * 附加广播接收器
     */
    private void attachReceiver() {
        if (!AdTypes.hasAdType(adModel)) {
            return;
        }

        if (volumeObserver != null) {
            volumeObserver.setListener(this);
            volumeObserver.registerReceiver();
        }
    }

    /**
     * 分离广播接收器
     */
    private void detachReceiver() {
        if (!AdTypes.hasAdType(adModel)) {
            return;
        }

        if (volumeObserver != null) {
            volumeObserver.unregisterReceiver();
            volumeObserver.setListener(null);
        }
    }

    /**
     * 更新奖励状态
     */
    public void updateRewardState(boolean alreadyRewarded) {
        // Unlike most methods, this one does not check the ad type; only the tracker's presence
        // and canUpdateReward gate it.
        if (playerManager == null) {
            return;
        }

        if (!playerManager.canUpdateReward()) {
            return;
        }

        boolean hasReward;
        // For example, alreadyRewarded false at volume 3 gives hasReward false, so this call can
        // revoke an earlier reward.
        if (alreadyRewarded) {
            hasReward = true;
        } else if (volumeObserver != null && volumeObserver.getCurrentVolume() == 0) {

            hasReward = true;
        } else {
            hasReward = false;
        }

        rewarded = hasReward;
        endCardStatus.setRewarded(hasReward);
        playerManager.setRewardReached(hasReward);
    }

    /**
     * 上报奖励事件
     */
    public void reportRewardEvent() {
        if (!AdTypes.hasAdType(adModel)) {
            return;
        }

        Map<String, Object> rewardExtras = new HashMap<>();
        if (VideoModelHolder.getOrCreateMainVideoInfo(adModel) != null) {
            String typeDescription = AdTypes.getTypeDescription(adModel);
            rewardExtras.put(decrypt_string.decrypt(new int[]{1594, 74, 86, 91, 67, 91, 88, 86, 95, 101, 79, 72, 86}), typeDescription);
        }

        AdEventReporter.reportEvent(adModel, logTag,
                decrypt_string.decrypt(new int[]{3338, 105, 102, 99, 105, 97, 85, 122, 102, 107, 115, 107, 104, 102,
                111, 85, 110, 101, 125, 100, 102, 101, 107, 110, 85, 104, 127, 126, 126, 101, 100, 85, 102, 101, 107,
                110, 99, 100, 109}), rewardExtras);
    }

    @Override
    public void onVolumeChanged(int volume) {
        // The volume is stored before the gate so networkType stays current even while paused.
        networkType = volume;

        if (!receiverRegistered) {
            return;
        }

        // Any nonzero volume revokes the reward. Going from 0 to 4 while playing flips all three
        // states to false.
        if (playerManager.isPlayerReady() || isVideoPlaying()) {
            boolean isMuted = (volume == 0);
            rewarded = isMuted;
            endCardStatus.setRewarded(isMuted);
            playerManager.setRewardReached(rewarded);
        }
    }

    /**
     * 切换奖励状态
     */
    public void toggleRewarded() {
        if (!AdTypes.hasAdType(adModel)) {
            return;
        }

        if (playerManager.isPlayerReady() || isVideoPlaying()) {
            // The flip reaches only the tracker; endCardStatus keeps its last value.
            rewarded = !rewarded;
            playerManager.setRewardReached(rewarded);
        }
    }

    /**
     * 播放完成时调用
     */
    public void onPlayFinished(boolean wasPlaying, boolean isComplete) {
        Logger2.debug(decrypt_string.decrypt(new int[]{51774, 108, 91, 73, 95, 76, 90, 120, 75, 82, 82, 110, 82,
                95, 71, 95, 92, 82, 91, 115, 95, 80, 95, 89, 91, 76}),
                decrypt_string.decrypt(new int[]{64929, 210, 213, 192, 211, 213, 241, 211, 196, 241, 206, 210, 196, 241,
                205, 192, 216, 192, 195, 205, 196}));
        // The tracker is notified before the reward is recomputed, with wasPlaying passed as the
        // already-rewarded flag. Muting follows last and depends on isComplete.
        playerManager.notifyPlayFinished();
        updateRewardState(wasPlaying);

        setVideoMuted(isComplete);
    }

    /**
     * 视频播放结束回调
     */
    public void onVideoFinished() {
        Logger2.debug(decrypt_string.decrypt(new int[]{523, 89, 110, 124, 106, 121, 111, 77, 126, 103, 103, 91,
                103, 106, 114, 106, 105, 103, 110, 70, 106, 101, 106, 108, 110, 121}),
                decrypt_string.decrypt(new int[]{50434, 103, 122, 107, 118, 82, 112, 103, 82, 109, 113, 103, 82, 110,
                99, 123, 99, 96, 110, 103}));

        playerManager.notifyVideoFinished();
        // Hands the end-card manager's reward info to the callback after the tracker has been
        // told.
        endCardStatus.onVideoFinished(activity.getEndCardManager().getRewardInfo());
    }

    /**
     * 检查视频是否正在播放
     */
    public boolean isVideoPlaying() {
        // This is the only tracker access guarded against an unbound controller. Other calls need
        // bind to have run first.
        return playerManager != null && playerManager.isPlaying();
    }

    /**
     * 检查视频是否可播放
     */
    public boolean isPlayable() {
        // Non-downloadable ads are never playable, whatever the end card's state.
        if (!AdTypes.isDownloadable(adModel)) {
            return false;
        }

        return playerManager.isEndcardReady();
    }

    /**
     * 设置视频静音状态
     */
    public void setVideoMuted(boolean muted) {
        playerManager.setMuted(muted);
    }

    /**
     * 设置视频尺寸
     */
    public void setVideoSize(int width, int height) {
        playerManager.setVideoSize(width, height);
    }

    /**
     * 设置广告材料
     */
    public void setMaterial(AdModel adModel) {
        // Replacing the model does not rerun initReceiver, so the observer setup still reflects
        // the model passed to bind.
        this.adModel = adModel;
    }

    /**
     * 获取奖励状态
     */
    public boolean isRewarded() {
        return rewarded;
    }
}
