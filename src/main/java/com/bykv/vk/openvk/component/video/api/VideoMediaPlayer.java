package com.bykv.vk.openvk.component.video.api;

/**
 * The state of the media under a reward player, as the reward page reads it.
 */
public interface VideoMediaPlayer {
    boolean isPlaying();

    /** Prepared and able to play. */
    boolean isReady();

    /** Opened and still preparing. */
    boolean isLoading();

    boolean isCompleted();

    /** Playback was cut off by an error before the end. */
    boolean isInterrupted();

    /** The media is loaded (prepared once). */
    boolean isLoaded();

    /** Back to the idle state: the source must be opened again. */
    void reset();

    void setVolume(float volume);
}
