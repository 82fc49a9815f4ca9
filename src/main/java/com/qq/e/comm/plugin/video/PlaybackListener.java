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

    /** The play position moved (ms), with the video's length and the player's version. */
    default void onProgress(int position, int duration, int playerVersion) {
    }

    /**
     * The player is freed: sourceFlag 1 when its source had no cache prefix, 0 when it had, -1
     * when unknown; playerType as PlayerTypeUtil reports it.
     */
    default void onFree(int sourceFlag, int playerType) {
    }
}
