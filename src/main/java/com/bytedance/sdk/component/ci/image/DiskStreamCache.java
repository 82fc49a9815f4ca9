package com.bytedance.sdk.component.ci.image;

import com.bytedance.sdk.component.cache.io.HexDigest;
import com.bytedance.sdk.component.imageloader.StreamCache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Image files in one directory, one file a key (named by the key's digest). Writing past the size
 * limit, or trimming, deletes the least recently written files first.
 */
class DiskStreamCache implements StreamCache {
    private final File dir;
    private final long maxBytes;

    DiskStreamCache(File dir, long maxBytes) {
        this.dir = dir;
        this.maxBytes = maxBytes;
        dir.mkdirs();
    }

    private File fileOf(String key) {
        return new File(dir, HexDigest.hashString(key));
    }

    @Override
    public InputStream get(String key) {
        byte[] data = getBytes(key);
        return data == null ? null : new ByteArrayInputStream(data);
    }

    @Override
    public synchronized byte[] getBytes(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public synchronized void put(String key, byte[] data) {
        if (key == null || data == null) {
            return;
        }
        dir.mkdirs();
        File file = fileOf(key);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            file.delete();
            return;
        }
        trimTo(maxBytes);
    }

    @Override
    public boolean contains(String key) {
        return key != null && fileOf(key).isFile();
    }

    @Override
    public synchronized void trim(double ratio) {
        if (ratio >= 1) {
            return;
        }
        trimTo((long) (totalBytes() * Math.max(ratio, 0)));
    }

    private long totalBytes() {
        long total = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                total += f.length();
            }
        }
        return total;
    }

    private void trimTo(long limit) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = totalBytes();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= limit) {
                break;
            }
            long length = f.length();
            if (f.delete()) {
                total -= length;
            }
        }
    }
}
