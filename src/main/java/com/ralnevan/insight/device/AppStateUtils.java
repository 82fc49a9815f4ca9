package com.ralnevan.insight.device;

import android.content.Context;

/** Whether uploads may run now: only with a network. */
public final class AppStateUtils {
    public static boolean canUpload(Context context) {
        return context != null && NetworkUtils.isNetworkAvailable(context);
    }
}
