package com.bykv.vk.openvk.component.video.api.player;

/** The video a reward player shows, as its reports are keyed: the player's video view. */
public interface VideoInfo extends VideoPlayer {
}
