package com.ss.android.socialbase.downloader.io;

/**
 * Bit switches of optional downloader behaviours (chunk detection from headers, service start
 * modes ...). All are off until set.
 */
public class FeatureFlags {
    private static volatile int flags;

    public static boolean isEnabled(int flag) {
        return (flags & flag) == flag;
    }

    public static void setFlags(int value) {
        flags = value;
    }
}
