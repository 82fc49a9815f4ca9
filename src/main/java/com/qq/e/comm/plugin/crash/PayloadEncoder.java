package com.qq.e.comm.plugin.crash;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Packs a crash report for storage and upload (gzip). Returns null when it cannot.
 */
public final class PayloadEncoder {

    private PayloadEncoder() {
    }

    public static byte[] encode(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data);
            gzip.close();
            return out.toByteArray();
        } catch (Throwable t) {
            return null;
        }
    }
}
