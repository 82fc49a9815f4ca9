package com.bykv.vk.openvk.component.video.api.player;

/**
 * A video player, as the video event reports know it: the key each player's tracking is kept by.
 */
public interface VideoPlayer {
}
