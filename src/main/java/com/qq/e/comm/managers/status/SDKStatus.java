package com.qq.e.comm.managers.status;

/**
 * Version of this ad SDK build: the version name ("major.code.build"), its version code and the
 * version of the plugin built into it.
 */
public class SDKStatus {

    private static final int SDK_VERSION_CODE = 550;

    private static final int BUILD_IN_PLUGIN_VERSION = 1470;

    private static final String SDK_VERSION = "4." + SDK_VERSION_CODE + "." + BUILD_IN_PLUGIN_VERSION;

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static int getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }

    public static int getBuildInPluginVersion() {
        return BUILD_IN_PLUGIN_VERSION;
    }
}
