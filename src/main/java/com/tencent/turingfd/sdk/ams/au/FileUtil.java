package com.tencent.turingfd.sdk.ams.au;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtil {
    private FileUtil() {
    }

    public static byte[] readBytes(String path) throws IOException {
        FileInputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * The file's text, trimmed, or null when it cannot be read.
     */
    static String readText(String path) {
        try {
            return new String(readBytes(path)).trim();
        } catch (Throwable t) {
            return null;
        }
    }
}
