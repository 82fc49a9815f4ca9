package com.bykv.vk.openvk.component.video.api;

import com.bykv.vk.openvk.component.video.api.info.VideoError;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;

import org.json.JSONObject;

import java.util.Map;

/**
 * The media player a video controller drives (BaseVideoController): opened on a VideoParams,
 * started at a position, it tells its Listener what happens. Positions and durations in ms; its
 * size is the video's size in pixels.
 */
public interface VideoPlayer extends VideoPlayerApi, SizeInfo {
    void setListener(Listener listener);

    void setDataSource(VideoParams params);

    /** Extra facts of the play the player puts into its logs. */
    void setExtra(Map<String, Object> extra);

    /**
     * Opens the source when not yet open and goes to position (ms); with autoPlay it plays once
     * prepared. firstPlay marks the first start of this source.
     */
    void start(boolean firstPlay, long position, boolean autoPlay);

    void play();

    void pause();

    void stop();

    /** Plays again from the start. */
    void restart();

    /** Plays the loop part again (a looping ad's replay). */
    void replayLoop();

    void seekTo(long position);

    void release();

    boolean isPrepared();

    boolean isPlaying();

    boolean isCompleted();

    /** The lowest position a seek may land on. */
    long getMinSeekPosition();

    int getBufferPercentage();

    /** How many times playback stalled to buffer. */
    int getBufferCount();

    /** The ms spent buffering so far. */
    long getBufferedTime();

    /** Playback speed, 1 the normal speed. */
    void setPlaybackSpeed(float speed);

    interface Listener {
        void onCompletion(VideoPlayer player);

        void onRenderStart(VideoPlayer player, long position);

        void onPlay(VideoPlayer player);

        void onError(VideoPlayer player, VideoError error);

        void onSeekComplete(VideoPlayer player, boolean success);

        void onRelease(VideoPlayer player);

        void onVideoSizeChanged(VideoPlayer player, int width, int height);

        void onBufferStart(VideoPlayer player, int what, int extra, int percent);

        void onBufferEnd(VideoPlayer player, int what);

        void onBufferingUpdate(VideoPlayer player, int percent);

        void onProgressUpdate(VideoPlayer player, long current, long duration);

        void onLogEvent(VideoPlayer player, JSONObject event, String prefix);

        void onPause(VideoPlayer player);

        void onStop(VideoPlayer player);
    }
}
