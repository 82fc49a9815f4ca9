package com.belvomex.sdk.ces;

/**
 * The app key and user id the host gave the SDK at start; reports carry them.
 */
public final class Tracker {
    private static volatile String appKey;
    private static volatile String uid;

    private Tracker() {
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getUid() {
        return uid;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setUid(String id) {
        uid = id;
    }
}
