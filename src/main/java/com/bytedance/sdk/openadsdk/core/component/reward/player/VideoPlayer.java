package com.bytedance.sdk.openadsdk.core.component.reward.player;

import com.bykv.vk.openvk.component.video.api.VideoMediaPlayer;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.api.player.VideoInfo;
import com.bytedance.sdk.openadsdk.core.video.controller.BaseVideoController;

import java.util.Map;

/**
 * The reward page's video player (VideoPlayerManager drives it): a BaseVideoController with the
 * page's play / pause / seek / mute calls and the state it reads. Positions and durations in ms.
 */
public interface VideoPlayer {
    /** Starts the video of the params; false when it cannot play. */
    boolean start(VideoParams params);

    void play();

    void pause();

    void resume();

    void replay();

    void seekTo(long position);

    void release();

    void setMute(boolean mute);

    /** Playback speed multiplier (1 normal). */
    void setPlaybackSpeed(int speed);

    void setExtras(Map<String, Object> extras);

    void setListener(Listener listener);

    /** The media under the player; null once released. */
    VideoMediaPlayer getMediaPlayer();

    /** The video the page's reports are keyed by. */
    VideoInfo getVideoInfo();

    boolean isPrepared();

    /** Prepared with a surface to draw on. */
    boolean isReady();

    boolean isPlaying();

    /** The first frame was shown. */
    boolean isStarted();

    boolean isEnded();

    long getCurrentPosition();

    long getDuration();

    /** ms spent buffering. */
    long getBufferedTime();

    /** 0 idle, 1 loading, 2 paused, 3 playing, 4 ended, 5 failed. */
    int getStatus();

    /** Hears the play: first frame, progress, end, error, buffering timeout. */
    interface Listener extends BaseVideoController.PlayerStateListener {
    }
}
