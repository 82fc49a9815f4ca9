package com.vivo.mobilead.player;

/**
 * The events of an ad's video player.
 */
public interface AdEventListener {
    void onVideoPrepared();

    void onVideoClick();

    void onVideoInfo(int extra);

    void onVideoProgress(long position, long duration);

    void onVideoError(int extra1, int extra2, String msg);

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoCompletion();
}
