package com.vivo.mobilead.lottie;

import android.os.Trace;

/**
 * Trace sections around the drawing work; recorded only while tracing is switched on.
 */
public class L {
    private static boolean traceEnabled = false;

    public static void setTraceEnabled(boolean enabled) {
        traceEnabled = enabled;
    }

    public static void beginSection(String section) {
        if (traceEnabled) {
            Trace.beginSection(section);
        }
    }

    public static void endSection(String section) {
        if (traceEnabled) {
            Trace.endSection();
        }
    }
}
