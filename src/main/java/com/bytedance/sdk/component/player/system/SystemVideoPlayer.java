package com.bytedance.sdk.component.player.system;

import android.content.Context;

import com.bykv.vk.openvk.component.video.impl.player.DefaultVideoPlayer;

/** The player on Android's own MediaPlayer, the one a play item of player type 1 asks for. */
public class SystemVideoPlayer extends DefaultVideoPlayer {
    public SystemVideoPlayer(Context context, String tag) {
        super(tag);
    }
}
