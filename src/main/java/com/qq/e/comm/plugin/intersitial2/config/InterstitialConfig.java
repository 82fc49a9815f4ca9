package com.qq.e.comm.plugin.intersitial2.config;

/**
 * Settings of the full screen interstitial format.
 */
public class InterstitialConfig {
    /** The full screen interstitial is supported by this plugin. */
    public static boolean isSupported() {
        return true;
    }

    /** The open type of a full screen interstitial: 0, as it carries no reward id. */
    public static int getOpenType(com.qq.e.comm.plugin.adinfo.AdInfo2 ad) {
        return 0;
    }
}
