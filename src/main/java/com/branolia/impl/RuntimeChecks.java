package com.branolia.impl;

import android.os.Looper;

import com.branolia.impl.sdk.Logger2;

/**
 * Checks a network task makes before it runs: it should not run on the main thread. A breach is
 * only logged.
 */
public final class RuntimeChecks {
    private RuntimeChecks() {
    }

    public static void verify() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger2.logWarning("RuntimeChecks", "Network task running on the main thread");
        }
    }
}
