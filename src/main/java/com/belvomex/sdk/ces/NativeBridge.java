package com.belvomex.sdk.ces;

/**
 * Entry into the native library: {@link #meta} runs one numbered action with the app's context and
 * its arguments and answers what the action produced (a report body, a result code, ...).
 */
public final class NativeBridge {
    private NativeBridge() {
    }

    public static native Object meta(int action, Object context, Object args);
}
