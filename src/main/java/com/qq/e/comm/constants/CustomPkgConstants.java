package com.qq.e.comm.constants;

/**
 * Component names and the asset key of this SDK build: its ad activities and download service
 * are the manifest's. It ships no plugin asset key (null).
 */
public class CustomPkgConstants {

    private static final String AD_ACTIVITY_NAME = "com.qq.e.comm.plugin.fs.fullscreen.ADActivity";
    private static final String LANDSCAPE_AD_ACTIVITY_NAME = "com.qq.e.comm.plugin.fs.fullscreen.LandscapeADActivity";
    private static final String PORTRAIT_AD_ACTIVITY_NAME = "com.qq.e.comm.plugin.fs.fullscreen.PortraitADActivity";
    private static final String DOWNLOAD_SERVICE_NAME = "com.qq.e.comm.plugin.apkmanager.DownloadService";
    private static final String ASSET_PLUGIN_XOR_KEY = null;

    public static String getADActivityName() {
        return AD_ACTIVITY_NAME;
    }

    public static String getLandscapeADActivityName() {
        return LANDSCAPE_AD_ACTIVITY_NAME;
    }

    public static String getPortraitADActivityName() {
        return PORTRAIT_AD_ACTIVITY_NAME;
    }

    public static String getDownLoadServiceName() {
        return DOWNLOAD_SERVICE_NAME;
    }

    public static String getAssetPluginXorKey() {
        return ASSET_PLUGIN_XOR_KEY;
    }
}
