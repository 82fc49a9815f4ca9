package com.bytedance.init;

/**
 * Told of each crash handled (kind, stack text, crashing thread or null for an ANR).
 */
public interface CrashCallback {
    void onCrash(CrashConfig type, String stack, Thread thread);
}
