package com.bytedance.crash.util;

import java.io.Closeable;

/**
 * Closes streams ignoring errors.
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
