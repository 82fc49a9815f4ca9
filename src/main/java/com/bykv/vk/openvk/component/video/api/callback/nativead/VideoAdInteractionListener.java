package com.bykv.vk.openvk.component.video.api.callback.nativead;

/**
 * Told of a native ad video's playback steps; progress in ms.
 */
public interface VideoAdInteractionListener {
    void onVideoAdStartPlay();

    void onVideoAdPaused();

    void onVideoAdContinuePlay();

    void onProgressUpdate(long current, long duration);

    void onVideoAdComplete();
}
