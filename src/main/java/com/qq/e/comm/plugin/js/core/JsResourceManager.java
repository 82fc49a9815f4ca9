package com.qq.e.comm.plugin.js.core;

/**
 * The JS resources of the ad pages: prepared in init, refreshed by the daily tasks.
 */
public class JsResourceManager {
    private static volatile boolean prepared;
    private static volatile long refreshTime;

    public static synchronized void prepare() {
        prepared = true;
    }

    public static synchronized void refresh() {
        refreshTime = System.currentTimeMillis();
    }

    public static boolean isPrepared() {
        return prepared;
    }

    public static long getRefreshTime() {
        return refreshTime;
    }
}
