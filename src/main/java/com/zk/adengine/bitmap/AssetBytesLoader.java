package com.zk.adengine.bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads image files into memory. The bytes of the last few files are kept, so a prefetch followed
 * by a decode reads the file once.
 */
public class AssetBytesLoader {
    static final int MAX_KEPT = 8;
    private final Map<String, byte[]> kept = new LinkedHashMap<String, byte[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > MAX_KEPT;
        }
    };

    /** The file's bytes, or null when it cannot be read. */
    public synchronized byte[] load(String path) {
        byte[] data = kept.get(path);
        if (data != null) {
            return data;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
            kept.put(path, data);
            return data;
        } catch (Throwable e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public synchronized void clear() {
        kept.clear();
    }
}
