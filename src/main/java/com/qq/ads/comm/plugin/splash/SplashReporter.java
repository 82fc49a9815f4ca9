package com.qq.ads.comm.plugin.splash;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Notes about splash placements for their reports: which were asked for with no delay.
 */
class SplashReporter {
    private static final Set<String> immediate = Collections.synchronizedSet(new HashSet<String>());

    /** The placement's splash was scheduled with a delay of 0. */
    static void markImmediate(String posId) {
        if (posId != null) {
            immediate.add(posId);
        }
    }

    static boolean isImmediate(String posId) {
        return posId != null && immediate.contains(posId);
    }
}
