package com.bytedance.sdk.openadsdk.core.component.reward.player;

import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.VideoMediaPlayer;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.api.player.VideoInfo;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.multipro.state.StateSource;
import com.bytedance.sdk.openadsdk.core.video.controller.BaseVideoController;

import java.util.Map;

/**
 * The reward / full-screen page's video player: a BaseVideoController (controller type 1, the
 * reward page) playing the ad's video in the page's container, with the page's calls mapped onto
 * the controller (pause / resume report the break and the resume).
 */
public class DefaultRewardVideoPlayer extends BaseVideoController implements VideoPlayer {
    private float speed = 1f;

    public DefaultRewardVideoPlayer(TTBaseVideoActivity activity, FrameLayout container, AdModel material, StateSource listener) {
        super(activity, container, material, listener);
    }

    @Override
    protected int getControllerType() {
        return 1;
    }

    @Override
    public boolean start(VideoParams params) {
        return playVideo(params);
    }

    @Override
    public void play() {
        pauseVideo();
    }

    @Override
    public void pause() {
        resumePlay();
    }

    @Override
    public void resume() {
        pauseVideo();
    }

    @Override
    public void setMute(boolean mute) {
        setSoundEnabled(!mute);
        VideoMediaPlayer media = getMediaPlayer();
        if (media != null) {
            media.setVolume(mute ? 0f : 1f);
        }
    }

    @Override
    public void setPlaybackSpeed(int speed) {
        this.speed = speed;
        if (player != null) {
            player.setPlaybackSpeed(speed);
        }
    }

    @Override
    public double getSpeedRatio() {
        return speed;
    }

    @Override
    public void setExtras(Map<String, Object> extras) {
        setExtraParams(extras);
    }

    @Override
    public void setListener(VideoPlayer.Listener listener) {
        setPlayerStateListener(listener);
    }

    @Override
    public VideoMediaPlayer getMediaPlayer() {
        return player instanceof VideoMediaPlayer ? (VideoMediaPlayer) player : null;
    }

    @Override
    public VideoInfo getVideoInfo() {
        return videoController;
    }

    @Override
    public boolean isPrepared() {
        return player != null && player.isPrepared();
    }

    @Override
    public boolean isReady() {
        return isPrepared() && surfaceReady;
    }

    @Override
    public boolean isPlaying() {
        return isVideoPlaying();
    }

    @Override
    public boolean isStarted() {
        return hasStarted;
    }

    @Override
    public boolean isEnded() {
        return isCompleted();
    }

    @Override
    public long getDuration() {
        return duration2 > 0 ? duration2 : getTotalDuration();
    }

    @Override
    public long getBufferedTime() {
        return player != null ? player.getBufferedTime() : 0L;
    }

    @Override
    public int getStatus() {
        VideoMediaPlayer media = getMediaPlayer();
        if (media == null) {
            return 0;
        }
        if (media.isInterrupted()) {
            return 5;
        }
        if (isCompleted() || media.isCompleted()) {
            return 4;
        }
        if (media.isPlaying()) {
            return 3;
        }
        if (media.isLoading()) {
            return 1;
        }
        return media.isReady() ? 2 : 0;
    }

    /** A looping ad (its loop mode set) starts over at the end. */
    @Override
    public boolean isLooping() {
        return isLoopMode();
    }

    @Override
    public boolean isAvailable() {
        return player != null;
    }
}
