package com.bykv.vk.openvk.component.video.api;

/**
 * The size of the video a player shows, in pixels.
 */
public interface SizeInfo {
    int getWidth();

    int getHeight();
}
