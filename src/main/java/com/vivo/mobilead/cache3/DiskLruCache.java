package com.vivo.mobilead.cache3;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A size-bounded cache of files in one directory. Each entry has valueCount values, stored as
 * {@code key.index}; an edit writes {@code key.index.tmp} files that commit renames into place.
 * When the values exceed maxSize, the least recently used entries (by file time; a read touches
 * the entry) are deleted. A directory written by another appVersion is cleared on open.
 */
public final class DiskLruCache implements Closeable {
    private static final String VERSION_FILE = "cache.version";
    private static final String TMP = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        File versionFile = new File(directory, VERSION_FILE);
        String wanted = appVersion + "," + valueCount;
        String stored = versionFile.exists() ? readText(versionFile) : null;
        if (!wanted.equals(stored)) {
            clearDirectory(directory);
            writeText(versionFile, wanted);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        cache.trimToSize();
        return cache;
    }

    /** Closes a snapshot if there is one. */
    public static void release(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /** The entry's values, or null when it is absent or incomplete. */
    public synchronized Snapshot get(String key) throws IOException {
        checkKey(key);
        InputStream[] ins = new InputStream[valueCount];
        long[] lengths = new long[valueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            File file = valueFile(key, i);
            if (!file.exists()) {
                for (int j = 0; j < i; j++) {
                    closeQuietly(ins[j]);
                }
                return null;
            }
            file.setLastModified(now);
            lengths[i] = file.length();
            try {
                ins[i] = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                for (int j = 0; j < i; j++) {
                    closeQuietly(ins[j]);
                }
                return null;
            }
        }
        return new Snapshot(ins, lengths);
    }

    /** The file of one committed value (it may not exist). */
    public File getFile(String key, int index) {
        checkKey(key);
        return valueFile(key, index);
    }

    public synchronized Editor edit(String key) throws IOException {
        checkKey(key);
        return new Editor(key);
    }

    /** Deletes least recently used entries until the values fit in maxSize. */
    public synchronized void flush() throws IOException {
        trimToSize();
    }

    @Override
    public synchronized void close() throws IOException {
        trimToSize();
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            if (isValue(file)) {
                size += file.length();
            }
        }
        if (size <= maxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (size <= maxSize) {
                break;
            }
            if (isValue(file)) {
                String name = file.getName();
                String key = name.substring(0, name.lastIndexOf('.'));
                for (int i = 0; i < valueCount; i++) {
                    File value = valueFile(key, i);
                    long length = value.length();
                    if (value.delete()) {
                        size -= length;
                    }
                }
            }
        }
    }

    private static boolean isValue(File file) {
        String name = file.getName();
        return file.isFile() && !name.equals(VERSION_FILE) && !name.endsWith(TMP) && name.lastIndexOf('.') > 0;
    }

    private static void checkKey(String key) {
        if (key == null || key.isEmpty() || key.contains("/") || key.contains(File.separator)) {
            throw new IllegalArgumentException("bad cache key: " + key);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static void clearDirectory(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete " + file);
            }
        }
    }

    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } finally {
            closeQuietly(in);
        }
    }

    private static void writeText(File file, String text) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            closeQuietly(out);
        }
    }

    /** The values of one entry as read when get was called. */
    public final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }

    /** Writes new values of one entry; commit makes them visible, abort drops them. */
    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        private File tmpFile(int index) {
            return new File(directory, key + "." + index + TMP);
        }

        public OutputStream newOutputStream(int index) throws IOException {
            if (index < 0 || index >= valueCount) {
                throw new IllegalArgumentException("index " + index + " out of " + valueCount);
            }
            return new FileOutputStream(tmpFile(index));
        }

        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File tmp = tmpFile(i);
                    if (!tmp.exists()) {
                        abort();
                        throw new IOException("value " + i + " of " + key + " was not written");
                    }
                }
                for (int i = 0; i < valueCount; i++) {
                    File target = valueFile(key, i);
                    target.delete();
                    if (!tmpFile(i).renameTo(target)) {
                        throw new IOException("cannot commit " + target);
                    }
                    target.setLastModified(System.currentTimeMillis());
                }
                trimToSize();
            }
        }

        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                tmpFile(i).delete();
            }
        }
    }
}
