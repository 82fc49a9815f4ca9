package com.bykv.vk.openvk.component.video.api.callback.nativead;

/**
 * Told when a native ad's video has loaded, or failed to (player what / extra codes).
 */
public interface VideoAdLoadListener {
    void onVideoLoad();

    void onVideoError(int what, int extra);
}
