package com.bytedance.sdk.component.cache.io;

import java.io.Closeable;

public final class Closer {

    private Closer() {
    }

    /** Closes, ignoring null and any failure. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
