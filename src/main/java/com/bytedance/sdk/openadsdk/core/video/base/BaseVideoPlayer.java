/*
 * Keeps the shared playback state of an ad video controller: surface availability, positions,
 * pause and completion flags, and a reward offset. The surface callbacks set surfaceReady and hand
 * the holder or texture to the player. They also run the work that runWhenReady queued while no
 * surface existed. setCurrentPosition records the furthest position reached, which getPlayPercent
 * reads, and computeRewardDuration sets the offset that getPlayedDuration and
 * computePlayedDuration subtract. The report methods fill VideoLogEvent builders from these values
 * and pass them to VideoEventReporter. Most control, listener and playback members are empty or
 * plain defaults that a subclass overrides.
 */
package com.bytedance.sdk.openadsdk.core.video.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.VideoPlayerApi;
import com.bykv.vk.openvk.component.video.api.control.ControlView;
import com.bykv.vk.openvk.component.video.api.control.VideoControlHandler;
import com.bykv.vk.openvk.component.video.api.control.listener.FullscreenListener;
import com.bykv.vk.openvk.component.video.api.control.listener.VideoProgressListener;
import com.bykv.vk.openvk.component.video.api.control.listener.VideoStateListener;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.api.media.VideoController;
import com.bykv.vk.openvk.component.video.api.media.VideoView;
import com.bykv.vk.openvk.component.video.api.renderview.SSRenderTextureView;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.LooperHandler;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.multipro.state.CrossProcessState;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.PreloadConfig;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoView;
import com.bytedance.sdk.openadsdk.helper.FileCacheManager;
import com.bytedance.sdk.openadsdk.core.video.live.VideoReportUtils;
import com.bytedance.sdk.openadsdk.core.widget.NetworkTipDialog;
import com.bykv.vk.openvk.component.video.media.VideoUtils;
import android.view.View;
import com.bytedance.sdk.openadsdk.videolog.payload.VideoLogEvent;
import com.bytedance.sdk.openadsdk.ln.stats.VideoEventReporter;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base controller for ad video playback. It tracks whether a render surface exists and holds work
 * back until one does. It keeps the furthest position reached and derives reward-adjusted played
 * time for the play, break, resume and end reports. V is the video view it plays in, P the
 * player it drives. The control and playback members below the reports are what a controller
 * with a control layout (BaseVideoController) overrides; the base answers them plainly.
 */
public abstract class BaseVideoPlayer<V extends NativeVideoView, P extends VideoPlayerApi> implements VideoController, LooperHandler.MessageCallback,
        CrossProcessState.StateSource, NativeVideoController, VideoControlHandler {
    /**
     * Last value computed by computePlayedDuration. In play mode 2 with resume enabled, it is
     * returned unchanged once the position has moved far enough past it.
     */
    private long adjustedPosition;
    protected AdModel adModel;
    protected boolean completed;
    protected WeakReference<Context> contextRef;
    /**
     * Last position passed to setCurrentPosition. getPlayedDuration, getElapsedTime and getState
     * read it.
     */
    protected long currentPosition;
    protected long duration;

    protected SurfaceHolder surfaceHolder;
    protected long playPosition;
    protected PlayerAttachListener playerListener;
    protected SurfaceTexture surfaceTexture;
    /**
     * The item set by setPlayItem. reportPlayTracker attaches the report extras to it, and recover
     * plays it again.
     */
    protected VideoParams playTracker;
    protected boolean playing;
    protected P player;
    protected boolean prepared;
    /**
     * Built in the constructor; when run, it logs surfaceReady and calls startPlayer.
     */
    protected Runnable syncPlayerState;
    /**
     * Created lazily by addPendingRunnable. It holds work that runWhenReady deferred until a
     * surface callback runs it in insertion order.
     */
    protected List<Runnable> pendingRunnables;
    protected boolean paused;
    protected ProgressListener progressListener;
    /**
     * Reward offset in ms. It stays 0 until computeRewardDuration succeeds, and hasRewardDuration
     * tests it for being above 0.
     */
    private long rewardDuration;
    /**
     * Furthest position ever passed to setCurrentPosition. Seeking back does not lower it.
     */
    protected long maxPosition;
    protected boolean resumeEnabled;
    protected boolean surfaceReady;
    /**
     * Bound to the main looper with this object as the callback, so its messages reach onMessage
     * on the UI thread. startPlayer posts through it.
     */
    protected final LooperHandler mainHandler;
    protected boolean soundEnabled;
    protected V videoController;
    /** Set once a reward-type cap stopped the play (BaseVideoController's 60 s cap). */
    protected boolean rewardReached;
    /** A tap on the video pauses it first while this is set. */
    protected boolean pauseOnRestore;
    /** The mobile-network tip is showing. */
    protected boolean isShowingNetworkTip;
    /** Where the loop of a looping ad ends (ms); 0 without a loop. */
    protected long loopEndPosition;

    /**
     * Starts with sound on and every playback flag false. The handler is created first so
     * startPlayer can post to it right away.
     */
    public BaseVideoPlayer() {
        this.mainHandler = new LooperHandler(Looper.getMainLooper(), this);
        this.currentPosition = 0L;
        this.maxPosition = 0L;
        this.surfaceReady = false;
        this.soundEnabled = true;
        this.duration = 0L;
        this.resumeEnabled = false;
        this.playing = false;
        this.paused = false;
        this.completed = false;
        this.prepared = false;
        this.syncPlayerState = new Runnable() {
            @Override
            public void run() {
                Logger2.debug(decrypt_string.decrypt(new int[]{60741, 7, 36, 54, 32, 6, 42, 43, 49, 55, 42, 41, 41, 32, 55}), new Object[]{decrypt_string.decrypt(new int[]{3712, 242, 229, 243, 245, 237, 229, 214, 233, 228, 229, 239, 186, 160, 242, 245, 238, 160}), Boolean.valueOf(BaseVideoPlayer.this.surfaceReady)});
                BaseVideoPlayer.this.startPlayer();
            }
        };
    }

    @Override
    public VideoView getLayout() {
        return getVideoController();
    }

    /**
     * Hands the player the surface that matches the render view: a texture for
     * SSRenderTextureView, a holder otherwise. It only calls the setter when the player holds a
     * different surface, so a repeated call changes nothing. It does nothing without a player.
     */
    protected void refreshSurface() {
        if (this.player == null) {
            return;
        }
        if (isTextureView()) {
            if (this.surfaceTexture != null && this.surfaceTexture != this.player.getSurfaceTexture()) {
                this.player.setSurfaceTexture(this.surfaceTexture);
            }
        } else if (this.surfaceHolder != null && this.surfaceHolder != this.player.getSurfaceHolder()) {
            this.player.setSurfaceHolder(this.surfaceHolder);
        }
    }

    /**
     * With no view yet this returns false, so refreshSurface takes the holder path.
     */
    protected boolean isTextureView() {
        if (this.videoController != null) {
            return this.videoController.getRenderView() instanceof SSRenderTextureView;
        }
        return false;
    }

    @Override
    public long getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void setCurrentPosition(long position) {
        this.currentPosition = position;
        // Example: positions 5000 and then a seek to 2000 leave currentPosition at 2000 and
        // maxPosition at 5000.
        maxPosition = maxPosition > position ? maxPosition : position;
    }

    protected boolean hasContext() {
        if (this.contextRef != null && this.contextRef.get() != null) {
            return true;
        }
        return false;
    }

    /**
     * A null runnable, or a call before adModel is set, is dropped without running or queuing.
     * Otherwise the task runs at once when the view and surface are both ready, in special render
     * mode, or when live is enabled; if not, it waits in pendingRunnables. videoController must be
     * set once adModel is, because it is dereferenced first.
     */
    protected void runWhenReady(Runnable runnable) {
        if (runnable == null || adModel == null) {
            return;
        }

        if ((videoController.isViewReady() && surfaceReady) || adModel.isSpecialRenderMode() || VideoReportUtils.isLiveEnabled(adModel)) {
            runnable.run();
        } else {
            addPendingRunnable(runnable);
        }
    }

    /**
     * Gives 3 when the preload config is enabled for the ad or a reward offset exists, and 0
     * otherwise.
     */
    protected int getCompletionState() {
        int state = 0;
        if (PreloadConfig.isEnabled(adModel)) {
            state = 3;
        }
        if (hasRewardDuration()) {
            state = 3;
        }
        return state;
    }

    public boolean hasRewardDuration() {
        return rewardDuration > 0L;
    }

    public long getRewardDuration() {
        return rewardDuration;
    }

    /**
     * Computes the reward offset in ms and stores it in rewardDuration; it returns 0 for a null
     * model or active config. With an adModel, the reward type must be 6, 8 or 9, and the material
     * type must be 7 or 8 with preload disabled. Without an adModel those checks are skipped. The
     * reward time must then lie in [0, duration) and the cached length must cover the whole file.
     * Example: reward time 5.5, duration 15, size 2,000,000, cached 2,000,000 gives 5500.
     */
    protected long computeRewardDuration(VideoParams videoModel) {
        if (videoModel == null) {
            return 0L;
        }

        final VideoInfo videoInfo = videoModel.getActiveConfig();
        if (videoInfo == null) {
            return 0L;
        }

        // Holds the ad's reward type, which isRewardType checks; it is 0 when there is no adModel.
        final int interval = adModel != null ? adModel.getRewardType() : 0;

        if (adModel != null) {
            final int materialType = AppLaunchUtils.getMaterialType(adModel);
            if (!isRewardType(interval)) {
                return 0L;
            }

            if (materialType == 7 || materialType == 8) {
                if (PreloadConfig.isEnabled(adModel)) {
                    return 0L;
                }
            } else {
                return 0L;
            }
        }

        final double md5Num = videoInfo.getRewardTime();
        // The reward time must fall in [0, duration) and is compared in the same unit as
        // the duration.
        if (md5Num >= 0 && md5Num < videoInfo.getDuration()) {
            final long cached = FileCacheManager.getCacheApi(videoModel.getCacheType()).getCachedLength(videoModel);
            // A size of 0 or below makes hasEnoughBuffer false, so no offset is set for an unknown
            // size.
            final int fileSize = (int) videoInfo.getSize();

            boolean hasEnoughBuffer = fileSize > 0 && cached >= fileSize;

            Logger2.debug(
                    decrypt_string.decrypt(new int[]{48442, 82, 86, 78}),
                    decrypt_string.decrypt(new int[]{17118, 173, 170, 228}) + md5Num +
                            decrypt_string.decrypt(new int[]{61853, 189, 235, 254, 167}) + hasEnoughBuffer +
                            decrypt_string.decrypt(new int[]{57360, 48, 102, 98, 42}) + interval
            );

            if (hasEnoughBuffer) {
                // Scaled by 1000 and truncated: 5.5 becomes 5500 and 5.9999 becomes 5999.
                rewardDuration = (long) (md5Num * 1000.0);
                return rewardDuration;
            }
        }

        // Reached when the reward time is out of range or the file is only partly cached.
        // rewardDuration keeps whatever it held before.
        Logger2.debug(
                decrypt_string.decrypt(new int[]{48442, 82, 86, 78}),
                decrypt_string.decrypt(new int[]{17118, 173, 170, 228}) + md5Num + decrypt_string.decrypt(new int[]{51976, 40, 108, 50}) + videoInfo.getDuration()
        );
        return 0L;
    }

    protected void addPendingRunnable(Runnable runnable) {
        if (pendingRunnables == null) {
            pendingRunnables = new ArrayList<>();
        }
        pendingRunnables.add(runnable);
    }

    /**
     * Iterates over a copy so a task that queues more work through addPendingRunnable does not
     * change the list while it is being walked. The list is cleared after all tasks have run.
     */
    protected void runPendingRunnables() {
        Logger2.info(decrypt_string.decrypt(new int[]{52817, 19, 48, 34, 52, 18, 62, 63, 37, 35, 62, 61, 61, 52, 35}),
                decrypt_string.decrypt(new int[]{1324, 73, 84, 73, 79, 124, 73, 66, 72, 69, 66, 75, 109, 79, 88, 69, 67, 66, 95, 22, 12, 78, 73, 74, 67, 94, 73, 12}));
        if (this.pendingRunnables != null && !pendingRunnables.isEmpty()) {
            Logger2.info(decrypt_string.decrypt(new int[]{52817, 19, 48, 34, 52, 18, 62, 63, 37, 35, 62, 61, 61, 52, 35}), decrypt_string.decrypt(new int[]{21782, 115, 110, 115, 117, 70, 115, 120, 114, 127, 120, 113, 87, 117, 98, 127, 121, 120, 101, 44, 54, 54, 115, 110, 115, 117}));
            final List<Runnable> copyList = new ArrayList<>(pendingRunnables);
            for (Runnable runnable : copyList) {
                runnable.run();
            }
            this.pendingRunnables.clear();
        }
    }

    /**
     * The holder is stored even without a player, so refreshSurface can hand it over later.
     * Without a player, the method returns before running the queued work.
     */
    @Override
    public void onSurfaceCreated(VideoView mediaPlayer, SurfaceHolder holder) {
        surfaceReady = true;
        surfaceHolder = holder;

        if (player == null) {
            return;
        }

        if (player != null) {
            player.setSurfaceHolder(surfaceHolder);
            player.setSurfaceAvailable(surfaceReady);
        }

        Logger2.info(decrypt_string.decrypt(new int[]{61248, 2, 33, 51, 37, 3, 47, 46, 52, 50, 47, 44, 44, 37, 50}), decrypt_string.decrypt(new int[]{63261, 110, 104, 111, 123, 124, 126, 120, 94, 111, 120, 124, 105, 120, 121, 39, 61}));
        runPendingRunnables();
    }

    /**
     * Drops the holder and tells the player the surface is gone. Queued work stays queued until
     * the next surface callback.
     */
    @Override
    public void onSurfaceDestroyed(VideoView mediaPlayer, SurfaceHolder holder) {
        surfaceReady = false;
        this.surfaceHolder = null;

        if (player != null) {
            player.setSurfaceAvailable(surfaceReady);
        }
    }

    /**
     * Unlike the holder path, this runs the queued work whether or not a player exists yet.
     */
    @Override
    public void onSurfaceTextureAvailable(VideoView mediaPlayer, SurfaceTexture holder) {
        surfaceReady = true;
        surfaceTexture = holder;

        if (player != null) {
            player.setSurfaceTexture(surfaceTexture);
            player.setSurfaceAvailable(surfaceReady);
        }
        Logger2.info(decrypt_string.decrypt(new int[]{50365, 255, 220, 206, 216, 254, 210, 211, 201, 207, 210, 209, 209, 216, 207}), decrypt_string.decrypt(new int[]{51845, 246, 240, 247, 227, 228, 230, 224, 209, 224, 253, 241, 240, 247, 224, 198, 247, 224, 228, 241, 224, 225, 191, 165}));
        runPendingRunnables();
    }

    /**
     * Queued work runs here too, with surfaceReady already false and the texture about to be
     * cleared.
     */
    @Override
    public void onSurfaceTextureDestroyed(VideoView mediaPlayer, SurfaceTexture surfaceTexture) {
        surfaceReady = false;
        Logger2.info(decrypt_string.decrypt(new int[]{37609, 171, 136, 154, 140, 170, 134, 135, 157, 155, 134, 133, 133, 140, 155}), decrypt_string.decrypt(new int[]{34695, 244, 242, 245, 225, 230, 228, 226, 211, 226, 255, 243, 242, 245, 226, 195, 226, 244, 243, 245, 232, 254, 226, 227, 189, 167}));
        if (player != null) {
            player.setSurfaceAvailable(surfaceReady);
        }
        this.surfaceTexture = null;
        runPendingRunnables();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onSurfaceChanged(VideoView mediaPlayer, SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Posting at the front of the queue makes the start run before other pending main-thread
     * messages. The player is checked when the post runs, not when it is made, so a player dropped
     * in between is skipped.
     */
    protected void startPlayer() {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    Logger2.debug(decrypt_string.decrypt(new int[]{51562, 40, 11, 25, 15, 41, 5, 4, 30, 24, 5, 6, 6, 15, 24}), new Object[]{decrypt_string.decrypt(new int[]{23394, 16, 7, 17, 23, 15, 7, 52, 11, 6, 7, 13, 88, 66, 7, 26, 7, 1, 48, 7, 17, 23, 15, 7, 50, 14, 3, 27}), Boolean.valueOf(surfaceReady)});
                    player.start();
                }

            }
        });
    }

    @Override
    public P getPlayer() {
        return player;
    }

    public V getVideoController() {
        return videoController;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
        if (videoController != null) {
            videoController.onSoundEnabledChanged(enabled);
        }
    }

    @Override
    public void setPlayDuration(long duration) {
        this.duration = duration;
    }

    /** The video's play duration (ms) as set through setPlayDuration. */
    public long getPlayDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * Reads the live player position, unlike getCurrentPosition, which returns the last stored
     * value. It gives 0 without a player.
     */
    @Override
    public long getPlayerPosition() {
        return getPlayer() == null ? 0L : getPlayer().getPosition();
    }

    /**
     * Returns the played time after the reward offset. When isLooping() is false, a position at or
     * before the offset, or 0, gives 0. Without an adModel, the raw position is returned. In play
     * mode 2 with a video longer than 60 s, the total is capped at 60000. With resume enabled,
     * adjustedPosition is returned once the position has moved at least videoDuration - 60000 past
     * it. The result is position - reward when positive, and otherwise that value plus the total.
     * It is saved in adjustedPosition.
     */
    public long computePlayedDuration(long position, long videoDuration) {
        long reward = getRewardDuration();
        if (!isLooping()) {
            if (position == reward) {
                return 0L;
            }

            if (position - reward < 0 || position == 0) {
                return 0L;
            }
        }

        if (adModel == null) {
            return position;
        }

        // Example: reward 5000 and position 12000 give 7000. When looping, position 3000, reward
        // 5000 and duration 30000 give -2000 + 30000 = 28000.
        int strategy = adModel.getPlayMode();
        long totalDuration = videoDuration;

        long minuteLimit = 60 * 1000L;
        if (strategy == 2 && videoDuration > minuteLimit) {
            if (resumeEnabled) {
                // Example: duration 90000, adjustedPosition 7000 and position 40000 give 33000 >=
                // 30000, so 7000 is returned again.
                if (position - adjustedPosition >= videoDuration - minuteLimit) {
                    return adjustedPosition;
                }
            }

            totalDuration = minuteLimit;
        }

        long remaining = position - reward;
        // The multiplier is 0 for a positive remainder and 1 otherwise. Only a non-positive
        // remainder gets the total added back.
        return adjustedPosition = remaining + totalDuration * (remaining > 0 ? 0 : 1);
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /**
     * Sets the flag and mirrors it onto the player when one exists, so both hold the same state.
     */
    @Override
    public void setPaused(boolean isPaused) {
        paused = isPaused;
        if (player != null) {
            player.setPaused(paused);
        }
    }

    @Override
    public long getTotalDuration() {
        return player == null ? 0L : player.getDuration();
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void setCompleted(boolean isCompleted) {
        completed = isCompleted;
    }

    protected void setPrepared(boolean isPrepared) {
        prepared = isPrepared;
    }

    /**
     * Does nothing until contextRef is set. The delay field gets the live player position, the
     * total gets the player's duration, and the current position gets the reward-adjusted played
     * time.
     */
    protected void reportError(int pageType, int clickArea, String cover) {
        if (contextRef == null) {
            return;
        }

        final VideoLogEvent.Builder pageModel = new VideoLogEvent.Builder();
        pageModel.setDelay(getPlayerPosition());
        final long currentPosition = getTotalDuration();
        pageModel.setTotalDuration(currentPosition);
        pageModel.setCurrentPosition(getPlayedDuration(currentPosition));
        pageModel.setErrorCode(pageType);
        pageModel.setErrorExtra(clickArea);

        VideoEventReporter.reportError(getVideoController(), pageModel, cover);
    }

    /**
     * The argument is the player's total duration, which computePlayedDuration uses as the video
     * length. Without a reward offset, the stored currentPosition is returned unchanged.
     */
    private long getPlayedDuration(long position) {
        long currentPosition = getCurrentPosition();
        if (hasRewardDuration()) {
            return computePlayedDuration(currentPosition, position);
        }
        return currentPosition;
    }

    /**
     * Builds the same three values as a break report, plus the play duration. It attaches
     * getExtraParams to the item's video params before the complete report.
     */
    protected void reportPlayEnd() {
        final VideoLogEvent.Builder dcModel = new VideoLogEvent.Builder();
        final long currentPosition = getTotalDuration();
        dcModel.setCurrentPosition(getPlayedDuration(currentPosition));
        dcModel.setTotalDuration(currentPosition);
        dcModel.setDelay(getPlayerPosition());
        dcModel.setPlayDuration(getPlayDuration());

        final VideoParams videoParams = VideoEventReporter.getVideoParams(videoController);
        if (videoParams != null) {
            final Map<String, Object> videoDurationMap = getExtraParams();
            videoParams.putExtra(decrypt_string.decrypt(new int[]{53846, 19, 14, 2, 4, 23, 9, 6, 26, 23, 15, 9, 23, 21, 2, 31, 25, 24}), videoDurationMap);
        }
        VideoEventReporter.reportComplete(videoController, dcModel);
    }

    /**
     * The report extras go onto the video params only when VideoEventReporter finds params for the
     * view.
     */
    protected void reportPlayBreak() {
        final VideoLogEvent.Builder dcModel = new VideoLogEvent.Builder();
        final long currentPosition = getTotalDuration();
        dcModel.setCurrentPosition(getPlayedDuration(currentPosition));
        dcModel.setTotalDuration(currentPosition);
        dcModel.setDelay(getPlayerPosition());

        final VideoParams videoParams = VideoEventReporter.getVideoParams(videoController);
        if (videoParams != null) {
            final Map<String, Object> videoDurationMap = getExtraParams();
            videoParams.putExtra(decrypt_string.decrypt(new int[]{54661, 192, 221, 209, 215, 196, 218, 213, 201, 196, 220, 218, 196, 198, 209, 204, 202, 203}), videoDurationMap);
        }
        VideoEventReporter.reportPause(videoController, dcModel, null);
    }

    /**
     * Built the same way as a break report, but sent as a continue report.
     */
    protected void reportPlayResume() {
        final VideoLogEvent.Builder dcModel = new VideoLogEvent.Builder();
        final long currentPosition = getTotalDuration();
        dcModel.setCurrentPosition(getPlayedDuration(currentPosition));
        dcModel.setTotalDuration(currentPosition);
        dcModel.setDelay(getPlayerPosition());
        final VideoParams videoParams = VideoEventReporter.getVideoParams(videoController);
        if (videoParams != null) {
            final Map<String, Object> videoDurationMap = getExtraParams();
            videoParams.putExtra(decrypt_string.decrypt(new int[]{29963, 78, 83, 95, 89, 74, 84, 91, 71, 74, 82, 84, 74, 72, 95, 66, 68, 69}), videoDurationMap);
        }
        VideoEventReporter.reportContinue(getVideoController(), dcModel);
    }

    /**
     * Carries only the start flag; no position or duration is filled in.
     */
    protected void reportPlayStart() {
        final VideoLogEvent.Builder dcModel = new VideoLogEvent.Builder();
        dcModel.setStartPlay(true);
        final VideoParams videoModel = VideoEventReporter.getVideoParams(videoController);
        if (videoModel != null) {
            final Map<String, Object> totalTimeMap = getExtraParams();
            videoModel.putExtra(decrypt_string.decrypt(new int[]{63475, 182, 171, 167, 161, 178, 172, 163, 191, 178, 170, 172, 160, 167, 178, 161, 167}), totalTimeMap);
        }
        VideoEventReporter.reportStart(videoController, dcModel);
    }

    /**
     * Does nothing before setPlayItem has given an item. The report goes through adModel and the
     * tracked item rather than the view's params.
     */
    protected void reportPlayTracker() {
        if (playTracker == null) {
            return;
        }

        final Map<String, Object> totalTimeMap = getExtraParams();
        playTracker.putExtra(decrypt_string.decrypt(new int[]{59208, 13, 16, 28, 26, 9, 23, 24, 4, 9, 17, 23, 27, 28, 9, 26, 28}), totalTimeMap);
        VideoEventReporter.reportRender(adModel, videoController, playTracker);
    }

    public void applyPlayerOption(int routerFrom) {
        if (player != null) {
            player.setOption(routerFrom);
        }
    }

    /**
     * The base has no extras, so each report method attaches null under its key unless a subclass
     * overrides this.
     */
    protected Map<String, Object> getExtraParams() {
        return null;
    }

    public boolean shouldReportEvents() {
        return true;
    }

    @Override
    public boolean isPreloadMode() {
        return false;
    }

    /**
     * Only types 6, 8 and 9 count; computeRewardDuration needs one of them.
     */
    public boolean isRewardType(int code) {
        switch (code) {
            case 6:
            case 8:
            case 9:
                return true;
        }
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isReusable() {
        return false;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Copies currentPosition, the completion flag and the pause flag into a new state object for
     * other processes.
     */
    @Override
    public CrossProcessState getState() {
        final CrossProcessState state = new CrossProcessState();
        state.expireTime = currentPosition;
        state.initialized = isCompleted();
        state.paused = isPaused();
        return state;
    }

    // ---- Playback and control members a controller with a layout overrides. ----

    /** Plays the item; false when it cannot. The base plays nothing. */
    public boolean playVideo(VideoParams playItem) {
        return false;
    }

    /**
     * Only stores the item; nothing plays until playVideo or recover.
     */
    public void setPlayItem(VideoParams playItem) {
        this.playTracker = playItem;
    }

    /** Plays again from the start. */
    public void replay() {
    }

    /** Pauses the play (BaseVideoController also reports the break; the name is the first commit's). */
    public void resumePlay() {
        setPaused(true);
    }

    /** Pauses the player without a report. */
    public void suspendPlay() {
        setPaused(true);
    }

    /** Plays (resumes) the video (BaseVideoController also reports the resume; the name is the first commit's). */
    public void pauseVideo() {
        setPaused(false);
    }

    /**
     * The base only records the position. maxPosition keeps any higher value reached earlier.
     */
    public void seekTo(long position) {
        setCurrentPosition(position);
    }

    /** Plays again from the lowest position. */
    public void restartVideo() {
        seekTo(0L);
    }

    public void release() {
    }

    /** Plays the prepared player now. */
    protected void playDirectly() {
        // Unlike startPlayer, this starts on the calling thread without posting to the main
        // handler.
        if (player != null) {
            player.start();
        }
    }

    /** Holds the task back until the surface is there (runWhenReady). */
    protected void setPaused(Runnable task) {
        runWhenReady(task);
    }

    /** Plays the item again from where it stopped (after its player was dropped). */
    public void recover() {
        // In the base, playVideo returns false, so nothing plays unless a subclass overrides it.
        playVideo(playTracker);
    }

    /** The player failed or the user closed it. */
    public void onPlayerError(boolean fromUser, int errorCode) {
    }

    public void onDetach() {
    }

    public boolean hasPlayed() {
        return false;
    }

    public boolean isLoopPlay() {
        return isLooping();
    }

    /** The ad plays in loops (its loop mode is set). */
    public boolean isLoopMode() {
        // False without an adModel. Otherwise isValidPlayState decides, so a subclass can narrow
        // which loop modes count.
        return adModel != null && isValidPlayState(adModel.getLoopMode());
    }

    /** A loop mode this controller restarts itself: any set mode (above 0). */
    protected boolean isValidPlayState(int loopMode) {
        return loopMode > 0;
    }

    public long getLoopEndPosition() {
        return loopEndPosition;
    }

    /** Clears what a loop keeps between plays. */
    protected void resetLoopState() {
        // Also clears the reward cap flag, so the next loop can hit the cap again.
        loopEndPosition = 0L;
        rewardReached = false;
    }

    public void setPlayEnded(boolean ended) {
        setCompleted(ended);
    }

    public boolean isBuffering() {
        return false;
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    /**
     * Uses maxPosition rather than currentPosition, so seeking back never lowers the percent.
     */
    public int getPlayPercent() {
        return VideoUtils.getProgressPercent(maxPosition, duration);
    }

    /** The player's buffer fill, in percent. */
    public int getCurrentPosition2() {
        return 0;
    }

    /** How often the player stalled to buffer. */
    public int getBufferCount() {
        // Only a VideoPlayer implementation reports a buffer count; any other player type gives 0.
        return player instanceof VideoPlayer ? ((VideoPlayer) player).getBufferCount() : 0;
    }

    /** The video's duration (ms) as the player knows it. */
    public long getVideoDuration() {
        return getTotalDuration();
    }

    /** Where the item starts (ms). */
    protected long getStartPosition(VideoParams playItem) {
        return playItem == null ? 0L : playItem.getStartPosition();
    }

    /** The extra facts the player logs with the play: the report extras. */
    protected Map<String, Object> getPlayerExtra() {
        return getExtraParams();
    }

    public void setExtraParams(Map<String, Object> params) {
    }

    /** Percent of total that position is. */
    public long computeProgress(long total, long position) {
        // VideoUtils takes the position first and the total second, so the arguments are swapped
        // here.
        return VideoUtils.getProgressPercent(position, total);
    }

    /** The base keeps no progress of its own beside the positions. */
    public boolean hasCustomProgress() {
        return false;
    }

    /** Play speed against normal (1). */
    public double getSpeedRatio() {
        return 1.0;
    }

    /** The ms played. */
    public long getElapsedTime() {
        return getCurrentPosition();
    }

    /** The play is over, so the end card can show. */
    public boolean isEndCardReady() {
        return completed;
    }

    /** The context is still there, so the controller may touch views and the page. */
    protected boolean hasInputIsReady() {
        return hasContext();
    }

    public void setMute(boolean mute) {
        // Mute is the inverse of sound, so the view is told of the change through setSoundEnabled.
        setSoundEnabled(!mute);
    }

    /** Whether live streams may play here. */
    public boolean isLiveSupported() {
        return false;
    }

    public boolean isAutoReplay() {
        return false;
    }

    public void setFullscreenListener(FullscreenListener listener) {
    }

    public void setProgressListener(VideoProgressListener listener) {
    }

    public void setStateListener(VideoStateListener listener) {
    }

    /** A live-room action to report (1 close, 4 end). */
    public void reportAction(int event) {
    }

    /** The user answered the mobile-network tip. */
    public void onNetworkTipAction(NetworkTipDialog.Action action, String path) {
    }

    /** The play is about to load: opens its report session. */
    protected void onStartLoad() {
        // The render report needs an item set through setPlayItem; without one this does nothing.
        reportPlayTracker();
    }

    /** The first frame is out: the load is complete, the play start is reported. */
    protected void reportComplete() {
        reportPlayStart();
    }

    /** The play ran to its end: reports the end. */
    protected void markPlayCompleted() {
        // Sends the end report only; the completed flag is set separately through setCompleted or
        // setPlayEnded.
        reportPlayEnd();
    }

    protected void reportPause() {
        reportPlayBreak();
    }

    protected void reportResume() {
        reportPlayResume();
    }

    protected void onPlayError(int code, int extra, String message) {
        // Passes the code, extra and message straight through to reportError, which skips the
        // report until contextRef is set.
        reportError(code, extra, message);
    }

    @Override
    public void onPlayPauseClick(ControlView controlView, View view) {
    }

    @Override
    public void onSeekStart(ControlView controlView, int progress) {
    }

    @Override
    public void onSeekProgress(ControlView controlView, int progress, boolean isDragging) {
    }

    @Override
    public void onSeekStop(ControlView controlView, int progress) {
    }

    @Override
    public void onFullscreenClick(ControlView controlView, View view) {
    }

    @Override
    public void onCloseClick(ControlView controlView, View view) {
    }

    @Override
    public void onVideoClick(ControlView controlView, View view, boolean shouldUseCache, boolean isFullscreen) {
    }

    @Override
    public void onBackClick(ControlView controlView, View view) {
    }

    @Override
    public void onReplayClick(ControlView controlView, View view) {
    }

    @Override
    public void onDetailClick(ControlView controlView, View view) {
    }

    /**
     * Receives the current and total positions, and is set through
     * setProgressListener(ProgressListener).
     */
    public interface ProgressListener {
        void onProgress(long current, long total);
    }

    /**
     * Receives a newly created player through onPlayerCreated.
     */
    public interface PlayerAttachListener {
        void onPlayerCreated(VideoPlayerApi dataModel);
    }
}
