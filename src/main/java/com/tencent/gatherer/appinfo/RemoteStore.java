package com.tencent.gatherer.appinfo;

import android.os.Build;

/**
 * Device facts the app-info lookups branch on.
 */
final class RemoteStore {

    static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
