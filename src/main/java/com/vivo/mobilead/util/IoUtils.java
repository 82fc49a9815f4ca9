package com.vivo.mobilead.util;

import java.io.Closeable;

/**
 * Closing streams without letting a close failure escape.
 */
public class IoUtils {

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    VADLog.w("IoUtils", "close failed: " + e.getMessage());
                }
            }
        }
    }

    public static void closeAll(Closeable[] closeables) {
        closeQuietly(closeables);
    }
}
