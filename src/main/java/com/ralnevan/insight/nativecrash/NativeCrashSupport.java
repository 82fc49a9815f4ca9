package com.ralnevan.insight.nativecrash;

/** Whether native crashes are caught in this process. */
public final class NativeCrashSupport {
    public static boolean isEnabled() {
        return NativeImpl.isInitialized();
    }
}
