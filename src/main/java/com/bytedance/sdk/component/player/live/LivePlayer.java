package com.bytedance.sdk.component.player.live;

import android.content.Context;

import com.bykv.vk.openvk.component.video.impl.player.DefaultVideoPlayer;

/**
 * The player of a live-room ad's stream. This build ships no live plugin, so the stream plays on
 * the system MediaPlayer; timeout (ms) is how long the ad waits for the stream, config the
 * settings' live player options.
 */
public class LivePlayer extends DefaultVideoPlayer {
    private final boolean supported;
    private final long timeout;
    private final Object config;

    public LivePlayer(Context context, boolean supported, long timeout, Object config) {
        super("live");
        this.supported = supported;
        this.timeout = timeout;
        this.config = config;
    }
}
