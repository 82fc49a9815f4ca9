// Stand-in for the outside analytics SDK com.umeng (UMConfigure): it keeps the settings it is
// given and sends nothing. Its init starts the crash reporters the app ships (uc's CrashApi, efs's reporter).
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static String appKey;
    private static String channel;
    private static boolean initialized;
    private static boolean policyGranted;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
        String key = appKey == null ? "" : appKey;
        com.uc.crashsdk.export.CrashApi.createInstance(context, new com.uc.crashsdk.export.CustomInfo(key),
                new com.uc.crashsdk.export.VersionInfo(), null);
        new com.efs.sdk.base.EfsReporter.Builder(context, key, pushSecret).debug(logEnabled).build();
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }
}
