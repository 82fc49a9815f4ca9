package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The video events of an ad with a video (reward video, interstitial video).
 */
public interface MediaListener {
    void onVideoCached();

    void onVideoCompletion();

    void onVideoError(VivoAdError error);

    void onVideoPause();

    void onVideoPlay();

    void onVideoStart();
}
