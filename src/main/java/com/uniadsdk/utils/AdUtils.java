package com.uniadsdk.utils;

import android.util.Log;

/**
 * Event reports of the ad layer, and whether the channel's login and ads are skipped (set from
 * the ad config).
 */
public class AdUtils {
    private static final String TAG = "UniAdReport";

    /** Skip mode: the channel's own login is bypassed (set by the ad layer's config). */
    public static volatile boolean skip = false;

    public static boolean isSkip() {
        return skip;
    }

    /** Reports one event with a key and value (written to the log: no analytics SDK is shipped). */
    public static void doTDCommonReport(String event, String key, String value) {
        Log.i(TAG, event + " " + key + "=" + value);
    }
}
