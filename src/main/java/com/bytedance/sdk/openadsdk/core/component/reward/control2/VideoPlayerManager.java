package com.bytedance.sdk.openadsdk.core.component.reward.control2;

import android.util.Log;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.VideoMediaPlayer;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.api.player.VideoInfo;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.control.RewardEndCardStatus;
import com.bytedance.sdk.openadsdk.core.component.reward.player.DefaultRewardVideoPlayer;
import com.bytedance.sdk.openadsdk.core.component.reward.player.TextureRewardVideoPlayer;
import com.bytedance.sdk.openadsdk.core.component.reward.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigProvider;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.multipro.state.StateSource;
import com.bytedance.sdk.openadsdk.core.video.controller.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.video.controller.VideoController;
import com.bytedance.sdk.openadsdk.helper.CacheDirHelper;
import com.bytedance.sdk.openadsdk.report.payload.ReportPayload;
import com.bytedance.sdk.openadsdk.ln.stats.VideoEventReporter;
import com.common.decrypt_string;

import java.io.File;
import java.util.Map;

/**
 * This class is responsible for managing video playback
 * in the reward video activity.
 */
public class VideoPlayerManager {
    // Player instance
    VideoPlayer player;
    /**
     * When set through setPlayerComponents, prepareAndPlay starts with these params as given and
     * ignores its position and autoPlay arguments.
     */
    private VideoParams playerConfig;

    // Video playback container
    private FrameLayout container;
    private String videoUrl;
    private AdModel material;
    private TTBaseVideoActivity activity;

    // Playback progress tracking
    protected long playedPosition;
    /**
     * Whole seconds left. It starts as the truncated material duration and is recomputed by
     * updatePosition.
     */
    protected int remainingTime;
    /** The threshold in milliseconds above which the position is extrapolated.*/
    private final int switchThreshold = 210;
    /** The last extrapolated playback position.*/
    private long maxPosition;

    /**
     * Handed only to players created in initVideoView, so it must be set before that call to reach
     * the player.
     */
    private StateSource playerEventListener;

    // Player states
    protected boolean rewardCompleted;
    protected boolean pausedByUser;
    /**
     * Set only by markReleased. It blocks seekTo and resumePlayer, but not playVideo or other
     * calls.
     */
    protected boolean released;
    private boolean initialized;

    // Additional configuration flags
    boolean useTextureView;
    /**
     * Set when prepareAndPlay finds a non-empty cache file; nothing here clears it again.
     */
    boolean cached;
    
    // Playback duration control
    long lastDuration; 

    public VideoPlayerManager(TTBaseVideoActivity activity) {
        this.activity = activity;
        cached = false;
        pausedByUser = false;
        rewardCompleted = false;
        released = false;
        initialized = false;
    }

    /**
     * Sets the video material.
     * @param material The video material to be played
     */
    public void setMaterial(AdModel material) {
        this.material = material;
    }

    /**
     * Initializes video player with container, video and mode.
     * 
     * @param videoContainer Container to hold the video player view
     * @param videoUrl Video address, stored for later use
     * @param useTextureView Selects which player implementation is created
     */
    public void initVideoView(FrameLayout videoContainer, String videoUrl, boolean useTextureView) {
        // Prevent duplicate configuration
        if (initialized) {
            // Later calls keep the first container, URL and player.
            return;
        }
        initialized = true;

        // Store configuration parameters
        this.container = videoContainer;
        this.videoUrl = videoUrl;
        this.useTextureView = useTextureView;

        // Create player instance
        if (useTextureView) {
            // setMaterial must come first: the player receives the current material, and
            // remainingTime below is derived from it.
            player = new TextureRewardVideoPlayer(activity, container, material, playerEventListener);
        } else {
            player = new DefaultRewardVideoPlayer(activity, container, material, playerEventListener);
        }

        // Initialize remaining time
        remainingTime = (int) getMaterialDuration();
    }

    // Check if video is currently playing
    public boolean isVideoPlaying() {
        boolean decision = player != null 
            && player.getMediaPlayer() != null 
            && player.getMediaPlayer().isPlaying();
        return decision;
    }

    // Check if video is ready
    public boolean isVideoReady() {
        boolean ready = player != null 
            && player.getMediaPlayer() != null 
            && player.getMediaPlayer().isReady();
        return ready;
    }

    // Check if video is loading
    public boolean isVideoLoading() {
        boolean loading = player != null 
            && player.getMediaPlayer() != null 
            && player.getMediaPlayer().isLoading();
        return loading;
    }

    // Check if player is prepared
    public boolean isPlayerPrepared() {
        return player != null && player.isPrepared();
    }

    public boolean isPausedByUser() {
        return pausedByUser;
    }

    public void setPausedByUser(boolean pausedByUser) {
        this.pausedByUser = pausedByUser;
    }

    public long getLastDuration() {
        return lastDuration;
    }

    public void setLastDuration(long lastDuration) {
        this.lastDuration = lastDuration;
    }


    /**
     * Reports a video playback event.
     * @param isCloseEvent Whether this is a close event or regular progress
     */
    public void reportPlayEvent(boolean isCloseEvent) {
        // Check if player exists
        if (player == null) {
            return;
        }
        // Determine play type based on loaded state
        final int INITIAL_NOT_LOADED = 1;
        // Play type codes are 0/1 for regular reports and 2/4 for close reports. The first code of
        // each pair is used when the media player reports loaded.
        final int INITIAL_LOADED = 0;
        final int CLOSE_NOT_LOADED = 4;
        final int CLOSE_LOADED = 2;
        final int playType;
        if (isCloseEvent) {
            playType = isPlayerLoaded() ? CLOSE_LOADED : CLOSE_NOT_LOADED;
        } else {
            playType = isPlayerLoaded() ? INITIAL_LOADED : INITIAL_NOT_LOADED;
        }

        // Build and send event report
        ReportPayload.Builder reportBuilder = new ReportPayload.Builder();
        reportBuilder.setBufferedDuration(getBufferedDuration());

        // The reported position includes buffered time, for example 12000 + 3000 = 15000 ms.
        long currentPosition = getTotalPosition();
        reportBuilder.setPosition(currentPosition);

        long totalDuration = getDuration();
        BaseVideoController controller = getVideoController();
        if (controller != null) {
            long playedPercentage = controller.computeProgress(totalDuration, currentPosition);
            reportBuilder.setProgress(playedPercentage);
        }

        // Paused is reported as 1 whenever the player is not loaded, whatever the actual pause
        // state.
        reportBuilder.setPaused(isPlayerLoaded() ? 0 : 1);
        reportBuilder.setPlayType(playType);

        // Send the event report
        VideoEventReporter.reportVideoFinish(player.getVideoInfo(), reportBuilder);
    }

    /**
     * Saves the current duration and releases the player
     * if it has completed or is not playing.
     */
    private void syncPlayerState() {
        if (player != null && player.getMediaPlayer() != null) {
            // Keeps the duration so getDuration can still answer after the player is dropped.
            lastDuration = player.getDuration();
            if (player.getMediaPlayer().isCompleted() || !player.getMediaPlayer().isPlaying()) {
                // Taken when playback has completed or stopped. Setting pausedByUser lets
                // tryRecoverPlay recover once the media player is gone, which is what showEndcard
                // relies on right after this.
                player.resume();
                player.release();
                pausedByUser = true;
            }
        }
    }

    /**
     * Releases video player resources.
     * After calling this method, the player will be null.
     */
    public void releasePlayer() {
        if (player == null) {
            return;
        }

        // Afterwards getDuration falls back to lastDuration, and most getters return 0, false or
        // null.
        player.release();
        player = null;
    }

    /**
     * Mutes player if the video is ready.
     */
    public void mutePlayer() {
        // Check if player exists
        if (player == null) {
            return;
        }

        // Mute player if the video is ready
        if (isVideoReady()) {
            // Does nothing unless the media player reports ready; setMuted, by contrast, applies
            // unconditionally.
            player.setMute(true);
        }
    }

    /**
     * Pauses video player if it exists.
     */
    public void pausePlayer() {
        if (player == null) {
            return;
        }
        player.pause();
    }

    /**
     * Seeks to a specific position and applies the mute state.
     * @param position Position in milliseconds to seek to
     * @param muted Mute state applied after seeking
     */
    public void seekTo(long position, boolean muted) {
        if (player == null) {
            return;
        }
        if (released) {
            return;
        }
        // A position of 0 replays from the start instead of seeking, and the mute argument is then
        // not applied.
        if (position != 0) {
            player.seekTo(position);
            player.setMute(muted);
        } else {
            player.replay();
        }
    }

    /**
     * Resumes video player playback.
     */
    public void resumePlayer() {
        if (player == null) {
            return;
        }
        if (released) {
            return;
        }
        player.resume();
    }

    /**
     * Starts video playback if player exists.
     */
    public void playVideo() {
        if (player == null) {
            return;
        }
        player.play();
    }

    /**
     * Checks if video is currently playing.
     * @return True if video is playing, false otherwise
     */
    public boolean isPlayerPlaying() {
        if (player == null) {
            return false;
        }
        return player.isPlaying();
    }

    /**
     * Checks if video playback has started.
     * @return True if video has started, false otherwise
     */
    public boolean isPlayerStarted() {
        if (player == null) {
            return false;
        }
        return player.isStarted();
    }

    /**
     * Sets playback parameters for video.
     * @param params Map containing video playback parameters
     */
    public void setPlayerExtras(Map<String, Object> params) {
        if (player == null) {
            return;
        }
        player.setExtras(params);
    }

    /**
     * Registers listener for video player status changes.
     * @param listener Player listener instance
     */
    public void setPlayerListener(VideoPlayer.Listener listener) {
        if (player == null) {
            return;
        }
        player.setListener(listener);
    }

    /**
     * Sets mute state of the video.
     * @param muted Whether to mute the video
     */
    public void setMuted(boolean muted) {
        if (player == null) {
            return;
        }
        player.setMute(muted);
    }

    /**
     * Checks if video playback has ended.
     * @return True if playback has ended, false otherwise
     */
    public boolean isPlayerEnded() {
        if (player == null) {
            return false;
        }
        return player.isEnded();
    }

    /**
     * Gets current video playback position.
     * @return Current position in milliseconds
     */
    public long getPlayerPosition() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    /**
     * Gets current video player state.
     * @return Current player state code
     */
    public int getPlayerState() {
        if (player == null) {
            return 0;
        }
        return player.getStatus();
    }

    public long getDuration() {
        if (player == null) {
            // lastDuration is set only by syncPlayerState or setLastDuration, and is 0 before
            // either.
            return lastDuration;
        } else {
            return player.getDuration();
        }
    }

    public long getBufferedDuration() {
        if (player == null) {
            return 0;
        }
        return player.getBufferedTime();
    }

    public int getVideoStatus() {
        if (player == null) {
            return 0;
        }
        return player.getStatus();
    }

    public void resetVideoInfo() {
        if (player == null || player.getMediaPlayer() == null) {
            return;
        }
        player.getMediaPlayer().reset();
    }

    public long getTotalPosition() {
        if (player == null) {
            return 0;
        }
        // Current plus buffered time, not the played position alone; getPlayedPosition returns
        // that.
        return player.getCurrentPosition() + player.getBufferedTime();
    }

    /**
     * Gets the played position of the video.
     * @return The played position in milliseconds
     */
    public long getPlayedPosition() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    /**
     * Attempts to recover video playback if it was interrupted.
     */
    public boolean tryRecoverPlay() {
        if (player == null) {
            return false;
        }

        // With no media player, recovery happens only after a recorded pause, and the flag is
        // consumed so it happens once.
        if (player.getMediaPlayer() == null) {
            boolean wasPaused = isPausedByUser();
            if (wasPaused) {
                setPausedByUser(false);
                // Every player is assumed to be a BaseVideoController; any other VideoPlayer would
                // throw ClassCastException.
                BaseVideoController controller = (BaseVideoController) player;
                controller.recover();
                return true;
            }
            return false;
        }

        VideoMediaPlayer playerObj = player.getMediaPlayer();
        // With a media player present, recovery happens only while it is loading or interrupted.
        boolean recoverStatus = playerObj.isLoading() || playerObj.isInterrupted();
        if (recoverStatus) {
            BaseVideoController controller = (BaseVideoController) player;
            controller.recover();
            return true;
        }

        return false;
    }

    public boolean hasPlayer() {
        return player != null;
    }

    public boolean isPlayerDetached() {
        return player != null && player.getMediaPlayer() == null;
    }

    /**
     * Prepares and plays video using existing player.
     * @param position Position to start playback from
     * @param autoPlay Whether to start playback automatically
     * @param extras Unused
     */
    public boolean prepareAndPlay(long position, boolean autoPlay, int extras) {
        String TAG = decrypt_string.decrypt(new int[]{25384, 124, 124, 106, 73, 91, 77, 126, 65, 76, 77, 71, 105, 75,
                92, 65, 94, 65, 92, 81});
        Logger2.debug(TAG, decrypt_string.decrypt(new int[]{65216, 176, 172, 161, 185, 150, 169, 164, 165, 175, 224,
                179, 180, 161, 178, 180}));
        // Needs both a player and main video info; otherwise nothing starts and false is returned.
        boolean canPlay = (player != null 
                && VideoModelHolder.getOrCreateMainVideoInfo(material) != null);
        if (!canPlay) {
            Logger2.debug(TAG, decrypt_string.decrypt(new int[]{23055, 127, 99, 110, 118, 89, 102, 107, 106, 96, 47,
                    108, 96, 97, 123, 125, 96, 99, 99, 106, 125, 47, 96, 125, 47, 121, 102, 107, 106, 96, 47, 102,
                    124, 47, 74, 98, 127, 123, 118}));
            return false;
        }
        // Preset params from setPlayerComponents take priority. The cache check, position and
        // autoPlay are used only when new params are built.
        VideoParams info = playerConfig;
        if (info == null) {
            File file = new File(CacheDirHelper.of(material.getAdType()).getCacheDir(),
                    VideoModelHolder.getCacheFileName(material));
            // Only a non-empty cache file counts; an empty file leaves cached unchanged.
            if (file.exists() && file.length() > 0L) {
                cached = true;
            }
            info = VideoModelHolder.createVideoParams(1, material);
            info.setTag(material.getVideoTag());
            // 100 is the fallback size when no container is set. A container not yet laid out
            // reports 0.
            info.setWidth(container == null ? 100 : container.getWidth());
            info.setHeight(container != null ? container.getHeight() : 100);
            info.setExtra(material.getVideoExtra());
            info.setStartPosition(position);
            info.setAutoPlay(autoPlay);
            // Preload is only ever switched on here, never explicitly off.
            if (AdConfigProvider.isPreloadEnabled(material)) {
                info.setPreload(true);
            }
        }

        return player.start(info);
    }

    /**
     * Destroys video manager and releases resources.
     */
    public void destroy() {
        releasePlayer();
    }

    public boolean isCompleted() {
        return rewardCompleted;
    }

    public void setCompleted(boolean completed) {
        rewardCompleted = completed;
    }

    /**
     * Marks reward as completed.
     */
    public void markRewardCompleted() {
        try {
            // The local flag is set first, so it stays true even if the activity call throws; the
            // error is only logged.
            rewardCompleted = true;
            activity.setRewardCompleted(true);
        } catch (Throwable t) {
            String errorPrefix = decrypt_string.decrypt(new int[]{16555, 196, 197, 251, 202, 222, 216, 206, 139, 223,
                    195, 217, 196, 220, 139, 238, 211, 200, 206, 219, 223, 194, 196, 197, 139, 145});
            String errorMessage = errorPrefix + t.getMessage();
            Logger2.error(decrypt_string.decrypt(new int[]{41602, 214, 214, 192, 227, 241, 231, 212, 235, 230, 231,
                    237, 195, 225, 246, 235, 244, 235, 246, 251}), errorMessage);
        }
    }

    /**
     * Clears reward completion state.
     */
    public void clearRewardComplete() {
        try {
            // The local flag is cleared first, so it stays false even if the activity call throws.
            rewardCompleted = false;
            activity.clearRewardCompleted();
        } catch (Throwable t) {
            String errorPrefix = decrypt_string.decrypt(new int[]{9511, 72, 73, 100, 72, 73, 83, 78, 73, 82, 66, 7, 83,
                    79, 85, 72, 80, 7, 98, 95, 68, 66, 87, 83, 78, 72, 73, 7, 29});
            String errorMessage = errorPrefix + t.getMessage();
            Logger2.error(decrypt_string.decrypt(new int[]{37421, 121, 121, 111, 76, 94, 72, 123, 68, 73, 72, 66, 108,
                    78, 89, 68, 91, 68, 89, 84}), errorMessage);
        }
    }

    /**
     * Handles end of video playback.
     * @param hasError Whether there was an error during playback
     * @param activity Current activity instance
     * @param showEndCard Whether to show end card
     */
    public void onPlayEnded(boolean hasError, TTBaseVideoActivity activity, boolean showEndCard) {
        // Handles only an error-free end with the end card requested and the reward not yet
        // completed; any other case leaves the player untouched.
        boolean isNormal = showEndCard && !hasError && !rewardCompleted;
        if (!isNormal) {
            return;
        }
        boolean isVideoLoading = isVideoLoading();
        String TAG = decrypt_string.decrypt(new int[]{34346, 126, 126, 104, 75, 89, 79, 124, 67, 78, 79, 69, 107, 73,
                94, 67, 92, 67, 94, 83});
        if (isVideoLoading) {
            VideoController controller = this.activity.getEndCardManager().getVideoController();
            long continuePosition = 0;
            boolean shouldContinue = false;
            boolean muted;
            // Without a video controller, position 0 and unmuted are used, so seekTo replays from
            // the start.
            if (controller != null) {
                shouldContinue = controller.isPendingRestart();
                continuePosition = controller.getPosition();
                muted = controller.isMuted();
            } else {
                muted = false;
            }
            // A pending restart releases and recovers as in the non-loading branch; otherwise
            // playback continues from the controller's position.
            if (shouldContinue) {
                syncPlayerState();
                showEndcard(activity);
            } else {
                seekTo(continuePosition, muted);
            }
            Log.i(TAG, decrypt_string.decrypt(new int[]{64387, 241, 230, 240, 246, 238, 230, 204, 241, 209, 230, 240,
                    247, 226, 241, 247, 213, 234, 231, 230, 236, 185, 163, 224, 236, 237, 247, 234, 237, 246, 230,
                    163, 243, 239, 226, 250}));
        } else {
            syncPlayerState();
            showEndcard(activity);
            Log.i(TAG, decrypt_string.decrypt(new int[]{54788, 118, 97, 119, 113, 105, 97, 75, 118, 86, 97, 119,
                    112, 101, 118, 112, 82, 109, 96, 97, 107, 62, 36, 118, 97, 103, 118, 97, 101, 112, 97, 36, 114, 109,
                    96, 97, 107, 36, 116, 104, 101, 125, 97, 118, 36, 34, 36, 97, 124, 97, 103, 36, 116, 104, 101, 125}));
        }
    }
    
    /** Recovers playback and resumes the activity at the last saved duration.
     * @param activity The current activity
     */
    protected void showEndcard(TTBaseVideoActivity activity) {
        // Resumes only after a successful recovery, using the duration saved by syncPlayerState.
        if (tryRecoverPlay() && activity != null) {
            activity.resumePlayback(getLastDuration(), true);
        }
    }

    /**
     * Gets the duration of the current material.
     * @return The duration in seconds
     */
    public double getMaterialDuration() {
        
        if (VideoModelHolder.getOrCreateMainVideoInfo(material) != null) {
            double duration = VideoModelHolder.getVideoDurationSeconds(material);
            // Ad style 2 caps the duration at 60 s, for example 75.5 becomes 60.0. Without main
            // video info the result is 0.
            if (material.getAdStyle() == 2) {
                if (duration > 60.0) {
                    return 60.0;
                }
            }
            return duration;
        }
        return 0.0;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public long getAdjustedPosition() {
        long calculatedPosition = calculatePosition();
        BaseVideoController controller = getVideoController();
        // A controller with custom progress replaces the calculated position with computeProgress
        // over the stored and live positions.
        if (controller != null && controller.hasCustomProgress()) {
            calculatedPosition =
                    controller.computeProgress(playedPosition, getPlayedPosition());
        }
        return calculatedPosition;
    }

    /** Calculates the current playback position.
     * While playing, extrapolates from the source start offset when it is far enough ahead.
     * @return The calculated position in milliseconds
     */
    public long calculatePosition() {
        if (isPlayerPlaying()) {
            // The start offset is in seconds, so it is scaled to ms and by the speed ratio. For
            // example, 2 s at ratio 1.0 gives 2000 ms.
            double offset = VideoModelHolder.getSourceVideoInfo(material).getStartOffset() * 1000.0
                    * getVideoController().getSpeedRatio();
            long position = playedPosition;
            // Extrapolates only when the offset leads by more than 210 ms. With played 1500 and
            // offset 2000, the lead is 500, so the result is 3500.
            if (offset - position > switchThreshold) {
                maxPosition = (long) (position + offset);
                return maxPosition;
            }
        }
        // Never reports less than the last extrapolated position, even after playback stops.
        return Math.max(playedPosition, maxPosition);
    }

    /** Updates the played position and calculates remaining time.
     * @param position The new position in milliseconds
     */
    public void updatePosition(long position) {
        playedPosition = position;
        BaseVideoController controller = getVideoController();

        // Playing but not yet started: remaining = duration − (position + offset) / 1000, rounded
        // and floored at 0. For example, 30 s with 10000 ms played and 2000 ms offset gives 18.
        if (!isPlayerStarted() && isPlayerPlaying()) {
            double offset = VideoModelHolder.getSourceVideoInfo(material).getStartOffset() * 1000.0;
            double duration = getMaterialDuration();
            double calculatedPosition = duration - (playedPosition + offset) / 1000.0;
            remainingTime = (int) Math.max(0L, Math.round(calculatedPosition));
        } else if (controller != null && !(activity.getEndCardManager() instanceof RewardEndCardStatus)) {
            long elapsed = controller.getElapsedTime();
            double duration = getMaterialDuration();
            // elapsed / 1000L is integer division, so partial seconds are dropped: 30 s with 12500
            // ms elapsed gives 18.
            remainingTime = Math.max(0, (int) (duration - elapsed / 1000L));
        } else {
            double duration = getMaterialDuration();
            // Same truncation as above, using the stored played position instead of the
            // controller's elapsed time.
            remainingTime = Math.max(0, (int) (duration - playedPosition / 1000L));
        }

    }

    /** Gets video controller from player.
     * @return Player's video controller
     */
    public BaseVideoController getVideoController() {
        // Unchecked cast that returns null when there is no player.
        return (BaseVideoController) getPlayer();
    }

    /** Checks if end card is ready.
     * @return True if end card is ready, false otherwise
     */
    public boolean isEndcardReady() {
        BaseVideoController controller = getVideoController();
        if (controller == null) {
            return false;
        }
        return controller.isEndCardReady();
    }

    /**
     * Checks if player is ready for use.
     * @return True if player is ready, false otherwise
     */
    public boolean isPlayerReady() {
        return player != null && player.isReady();
    }

    public VideoInfo getVideoInfo() {
        if (player == null) {
            return null;
        }
        return player.getVideoInfo();
    }

    /**
     * Checks if video is completely loaded and ready for playback.
     * @return True if video is loaded, false otherwise
     */
    public boolean isPlayerLoaded() {
        return player != null 
            && player.getMediaPlayer() != null 
            && player.getMediaPlayer().isLoaded();
    }

    /**
     * Set playback speed multiplier.
     * @param speedMultiplier New speed multiplier to apply
     */
    public void setPlaybackSpeed(int speedMultiplier) {
        if (player == null) {
            return;
        }
        player.setPlaybackSpeed(speedMultiplier);
    }

    /**
     * Gets player instance for video playback.
     * @return Player instance or null if not initialized
     */
    public VideoPlayer getPlayer() {
        return player;
    }

    /** Sets up the video player with required components.
     * @param material The video material to be played
     * @param player The player instance to use
     * @param config The video configuration parameters
     */
    public void setPlayerComponents(AdModel material, 
            VideoPlayer player,
            VideoParams config) {
        this.material = material;
        // Replaces the player without releasing the previous one, and leaves initialized
        // unchanged.
        this.player = player;
        this.playerConfig = config;
    }

    /** Reports video playback progress.
     */
    public void reportPlayProgress() {
        ReportPayload.Builder builder = new ReportPayload.Builder();

        long position = getTotalPosition();
        long totalDuration = getDuration();
        if (getVideoController() != null) {
            long playedPercentage = getVideoController().computeProgress(totalDuration, position);
            builder.setProgress(playedPercentage);
        }

        builder.setPosition(position);

        long bufferDuration = getBufferedDuration();
        builder.setBufferedDuration(bufferDuration);
        // A fixed event type of 3; reportPlayEvent does not set one.
        builder.setEventType(3);
        int videoStatus = getVideoStatus();
        builder.setVideoStatus(videoStatus);
        VideoInfo videoInfo = getVideoInfo();
        VideoEventReporter.reportVideoProgress(videoInfo, builder, activity.getReportContext());

    }

    /** Checks if player has been released.
     * @return True if player is released, false otherwise
     */
    public boolean isReleased() {
        return released;
    }

    /** Marks the player as released. */
    public void markReleased() {
        // One-way: nothing here clears the flag, and this call does not release the player.
        released = true;
    }

    /** Recycles the video player if possible.
     */
    public void recycleVideo() {
        try {
            VideoPlayer player = this.player;
            // Only BaseVideoController players are refreshed, and any throwable from refreshLayout
            // is swallowed.
            if (player instanceof BaseVideoController) {
                ((BaseVideoController) player).refreshLayout();
            }
        } catch (Throwable t) {
        }
    }

    /** Sets the player event listener for state changes.
     * @param playerEventListener Listener handed to newly created players
     */
    public void setPlayerEventListener(StateSource playerEventListener) {
        this.playerEventListener = playerEventListener;
    }

    public void onAttach() {
    }

    public void setVolume(float volume) {
        if (player != null && player.getMediaPlayer() != null) {
            player.getMediaPlayer().setVolume(volume);
        }
    }

}
