package com.bytedance.sdk.openadsdk.core;

/**
 * Build facts of this SDK. The version code is read under several names by its callers
 * (versionCode, VERSION_CODE, version, sdkVersion, SDK_VERSION_CODE); all are the same number.
 */
public class SdkConfig {
    public static final String SDK_VERSION = "6.4.0.0";
    public static final int VERSION_CODE = 6400;
    public static final int versionCode = VERSION_CODE;
    public static final int version = VERSION_CODE;
    public static final int sdkVersion = VERSION_CODE;
    public static final int SDK_VERSION_CODE = VERSION_CODE;
    public static final String VERSION = SDK_VERSION;
    /** Product name appended to the web view user agent. */
    public static final String USER_AGENT_NAME = "open_news";
    /** Kind of SDK build sent with page jumps: 1 is the plain (non-plugin) build. */
    public static final int sdkType = 1;

    private static final SdkConfig INSTANCE = new SdkConfig();
    private volatile boolean debugMode;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static String getSdkInfo() {
        return SDK_VERSION + "_" + VERSION_CODE;
    }

    public static String getVersionInfo() {
        return SDK_VERSION;
    }

    /** This build carries no plugin player, so the system media player is used. */
    public static boolean isSystemPlayerEnabled() {
        return true;
    }

    /** Minimal settings builds leave out the download settings; this build has them. */
    public static boolean isMinimalSettings() {
        return false;
    }
}
