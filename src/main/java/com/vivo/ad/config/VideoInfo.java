package com.vivo.ad.config;

import java.io.Serializable;

/**
 * One video of an ad: its address and whether it may be played.
 */
public class VideoInfo implements Serializable {
    private final String url;
    private final boolean playable;

    public VideoInfo(String url, boolean playable) {
        this.url = url;
        this.playable = playable;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlayable() {
        return playable;
    }
}
