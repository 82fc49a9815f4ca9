package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;

import java.net.HttpURLConnection;
import java.util.Random;

/**
 * Helpers for the reporters: threads, sampling and connections.
 */
public class ImplUtils {

    private static final Random RANDOM = new Random();

    public static boolean isMainThread() {
        return Utils.isMainThread();
    }

    /** True with the given chance in percent: 100 or more always, 0 or less never. */
    public static boolean shouldSample(double chancePercent) {
        if (chancePercent >= 100) return true;
        if (chancePercent <= 0) return false;
        return RANDOM.nextDouble() * 100 < chancePercent;
    }

    public static void closeConnection(HttpURLConnection connection, SdkCore sdk) {
        AlertDialogHelper.closeConnection(connection, sdk);
    }
}
