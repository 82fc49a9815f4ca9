package com.belvomex.sdk;

import com.common.decrypt_string;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class IoUtils {

    /**
     * Only an IOException from close is swallowed; runtime exceptions still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static void logEvent(String eventName, int eventValue) {
        // The event value is followed by two -1 arguments. invokeByName swallows failures, so a
        // missing class or method means nothing happens.
        Object[] args = new Object[]{Integer.valueOf(eventValue), Integer.valueOf(-1), Integer.valueOf(-1)};
        Reflect.invokeByName(
                decrypt_string.decrypt(new int[]{10319, 46, 33, 43, 61, 32, 38, 43, 97, 32, 60, 97, 9, 38, 35, 42, 26, 59, 38, 35, 60}),
                eventName, args);
    }

    public static void closeQuietly(ZipFile zipFile) {
        if (zipFile == null) {
            return;
        }
        try {
            zipFile.close();
        } catch (IOException ignored) {
        }
    }

    public static boolean makeDirs(String fileFolderPath) {
        File file = new File(fileFolderPath);
        // Returns false when the directory already exists, not just on failure.
        return file.mkdirs();
    }

}
