package com.qq.e.comm.plugin.util.throttle;

/**
 * Told how much of an ad's video should be preloaded now (0..1).
 */
public interface PreloadListener {
    void onPreloadRatio(Preloader preloader, double ratio);
}
