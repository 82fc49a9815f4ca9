package com.bytedance.sdk.component.utils;

import android.content.Context;

/**
 * Process and network checks used by the HTTP client setup.
 */
public class Logger3 {

    public static String getProcessName(Context context) {
        return ProcessUtils.getProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
