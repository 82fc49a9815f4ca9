package com.qq.e.comm.constants;

/**
 * Component names and the asset key of a customised SDK build. This build is not customised:
 * every getter gives null, so callers use their built-in names.
 */
public class CustomPkgConstants {

    private static final String AD_ACTIVITY_NAME = null;
    private static final String LANDSCAPE_AD_ACTIVITY_NAME = null;
    private static final String PORTRAIT_AD_ACTIVITY_NAME = null;
    private static final String DOWNLOAD_SERVICE_NAME = null;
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
