package com.qq.e.comm.plugin.video;

/**
 * Told by the video view about its playback, for the play statistics (PlayStatsReporter): state
 * changes, each rendered frame, and the end of playback.
 */
public interface PlaybackListener {
    /** Playback ended after postedFrames frames, for the given reason. */
    void onPlaybackEnd(int postedFrames, int reason);

    void onStateChanged(int state, int extra, int callback);

    /** A frame at ms with the player's event and rate; returns whether reporting goes on. */
    boolean onFrame(int ms, ADEventType event, float rate);
}
