package com.bykv.vk.openvk.component.video.api.control.listener;

/** Told when a video enters (true) or leaves full screen. */
public interface FullscreenListener {
    void onFullscreenChanged(boolean fullscreen);
}
