package com.qq.e.comm.plugin.net.preload;

/**
 * The preload step of AppInitializer.init. Nothing is preloaded from it in this build: ad files are
 * preloaded when an ad loads (FileCacheManager).
 */
public class PreloadManager {
    private static final PreloadManager INSTANCE = new PreloadManager();

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
