package com.bykv.vk.openvk.component.video.api.control.listener;

/**
 * Hears a video's play: buffering timed out, an error or the end (with the ms since the play was
 * prepared and the percent played), and the progress (ms).
 */
public interface VideoProgressListener {
    void onTimeout();

    void onError(long loadDuration, int percent);

    void onComplete(long loadDuration, int percent);

    void onProgress(long current, long duration);
}
