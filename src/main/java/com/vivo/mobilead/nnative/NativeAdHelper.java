package com.vivo.mobilead.nnative;

/**
 * Counts the native ads shown in this process.
 */
public class NativeAdHelper {
    private static int shownCount;

    public static synchronized void notifyAdShown() {
        shownCount++;
    }

    public static synchronized int getShownCount() {
        return shownCount;
    }
}
