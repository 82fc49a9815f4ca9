package com.qq.e.comm.plugin.adview.video;

/**
 * A player error of an ad's video: the player's error code and its extra code.
 */
public class VideoEvent {
    public final int code;
    public final int extra;

    public VideoEvent(int code, int extra) {
        this.code = code;
        this.extra = extra;
    }
}
