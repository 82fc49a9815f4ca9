package com.ralnevan.insight.runtime;

/** Upload switches the host can set; off until set. */
public final class RuntimeSettings {
    private static volatile boolean ready;
    private static volatile boolean uploadAll;

    public static void setUploadAll(boolean all) {
        uploadAll = all;
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean shouldUploadAll() {
        return uploadAll;
    }
}
