package com.bytedance.sdk.component.cache.lru.disk;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

/**
 * A size-bounded cache of files in one directory. Each key has a fixed number of values, written
 * through an editor and read through a snapshot; a journal file records every change so the
 * cache survives restarts. When the total size passes the limit, least recently used entries are
 * removed on the given executor.
 */
public final class DiskJournal implements Closeable {

    private static final String JOURNAL = "journal";
    private static final String MAGIC = "bd.disk.journal";
    private static final String VERSION = "1";
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";
    private static final Charset ASCII = Charset.forName("US-ASCII");
    private static final Pattern KEY = Pattern.compile("[a-z0-9_-]{1,120}");

    /** Given by an editor whose value file cannot be created; writes go nowhere. */
    public static final OutputStream NULL_OUTPUT_STREAM = new OutputStream() {
        @Override
        public void write(int b) {
        }
    };

    private final File directory;
    private final File journalFile;
    private final int appVersion;
    private final int valueCount;
    private final ExecutorService executor;
    private long maxSize;
    private long size;
    private Writer journal;
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);

    private final Runnable trimTask = new Runnable() {
        @Override
        public void run() {
            synchronized (DiskJournal.this) {
                if (journal == null) {
                    return;
                }
                try {
                    trimToSize();
                    journal.flush();
                } catch (IOException ignored) {
                }
            }
        }
    };

    private DiskJournal(File directory, int appVersion, int valueCount, long maxSize, ExecutorService executor) {
        this.directory = directory;
        this.journalFile = new File(directory, JOURNAL);
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.executor = executor;
    }

    /**
     * Opens the cache in the directory, replaying its journal; a journal of another version or a
     * damaged one starts the cache empty.
     */
    public static DiskJournal open(File directory, int appVersion, int valueCount, long maxSize, ExecutorService executor)
            throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        directory.mkdirs();
        DiskJournal cache = new DiskJournal(directory, appVersion, valueCount, maxSize, executor);
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                cache.journal = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cache.journalFile, true), ASCII));
                return cache;
            } catch (IOException e) {
                IoUtilsLite.deleteContents(directory);
                cache.entries.clear();
                cache.size = 0;
            }
        }
        cache.journal = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cache.journalFile), ASCII));
        cache.journal.write(MAGIC + "\n" + VERSION + "\n" + appVersion + "\n" + valueCount + "\n\n");
        cache.journal.flush();
        return cache;
    }

    private void readJournal() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), ASCII));
        try {
            if (!MAGIC.equals(reader.readLine()) || !VERSION.equals(reader.readLine())
                    || !String.valueOf(appVersion).equals(reader.readLine())
                    || !String.valueOf(valueCount).equals(reader.readLine())
                    || !"".equals(reader.readLine())) {
                throw new IOException("unexpected journal header");
            }
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                if (parts.length < 2) {
                    throw new IOException("unexpected journal line: " + line);
                }
                String key = parts[1];
                if (REMOVE.equals(parts[0])) {
                    entries.remove(key);
                    continue;
                }
                Entry entry = entries.get(key);
                if (entry == null) {
                    entry = new Entry(key);
                    entries.put(key, entry);
                }
                if (CLEAN.equals(parts[0]) && parts.length == 2 + valueCount) {
                    entry.readable = true;
                    entry.editor = null;
                    for (int i = 0; i < valueCount; i++) {
                        entry.lengths[i] = Long.parseLong(parts[2 + i]);
                    }
                } else if (DIRTY.equals(parts[0])) {
                    entry.editor = new DiskEditor(entry);
                } else if (!READ.equals(parts[0])) {
                    throw new IOException("unexpected journal line: " + line);
                }
            }
        } catch (NumberFormatException e) {
            throw new IOException("unexpected journal line");
        } finally {
            reader.close();
        }
        // Entries left dirty by a crash are dropped with their files.
        for (Iterator<Entry> it = entries.values().iterator(); it.hasNext(); ) {
            Entry entry = it.next();
            if (entry.editor == null) {
                for (int i = 0; i < valueCount; i++) {
                    size += entry.lengths[i];
                }
            } else {
                entry.editor = null;
                for (int i = 0; i < valueCount; i++) {
                    entry.cleanFile(i).delete();
                    entry.dirtyFile(i).delete();
                }
                it.remove();
            }
        }
    }

    /** The entry's values, or null when there is none readable. */
    public synchronized DiskSnapshot get(String key) throws IOException {
        checkKey(key);
        Entry entry = entries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.cleanFile(i));
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                if (in != null) {
                    in.close();
                }
            }
            return null;
        }
        journal.append(READ + ' ' + key + '\n');
        return new DiskSnapshot(ins);
    }

    /** An editor for the key, or null while another edit of it is open. */
    public synchronized DiskEditor edit(String key) throws IOException {
        checkKey(key);
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.editor != null) {
            return null;
        }
        DiskEditor editor = new DiskEditor(entry);
        entry.editor = editor;
        journal.write(DIRTY + ' ' + key + '\n');
        journal.flush();
        return editor;
    }

    public synchronized void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        executor.submit(trimTask);
    }

    public synchronized long size() {
        return size;
    }

    public synchronized void flush() throws IOException {
        trimToSize();
        journal.flush();
    }

    public synchronized boolean remove(String key) throws IOException {
        checkKey(key);
        Entry entry = entries.get(key);
        if (entry == null || entry.editor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.cleanFile(i);
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        journal.append(REMOVE + ' ' + key + '\n');
        entries.remove(key);
        return true;
    }

    @Override
    public synchronized void close() throws IOException {
        if (journal == null) {
            return;
        }
        for (Entry entry : new ArrayList<>(entries.values())) {
            if (entry.editor != null) {
                entry.editor.abort();
            }
        }
        trimToSize();
        journal.close();
        journal = null;
    }

    private void trimToSize() throws IOException {
        while (size > maxSize && !entries.isEmpty()) {
            Map.Entry<String, Entry> eldest = null;
            for (Map.Entry<String, Entry> candidate : entries.entrySet()) {
                if (candidate.getValue().editor == null) {
                    eldest = candidate;
                    break;
                }
            }
            if (eldest == null) {
                break;
            }
            remove(eldest.getKey());
        }
    }

    private void checkKey(String key) {
        if (!KEY.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match [a-z0-9_-]{1,120}: " + key);
        }
    }

    private synchronized void completeEdit(DiskEditor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        if (entry.editor != editor) {
            throw new IllegalStateException();
        }
        if (success && !entry.readable) {
            for (int i = 0; i < valueCount; i++) {
                if (!entry.dirtyFile(i).exists()) {
                    editor.abort();
                    return;
                }
            }
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.dirtyFile(i);
            if (success) {
                if (dirty.exists()) {
                    File clean = entry.cleanFile(i);
                    clean.delete();
                    dirty.renameTo(clean);
                    long newLength = clean.length();
                    size = size - entry.lengths[i] + newLength;
                    entry.lengths[i] = newLength;
                }
            } else {
                dirty.delete();
            }
        }
        entry.editor = null;
        if (entry.readable | success) {
            entry.readable = true;
            StringBuilder line = new StringBuilder(CLEAN).append(' ').append(entry.key);
            for (long length : entry.lengths) {
                line.append(' ').append(length);
            }
            journal.write(line.append('\n').toString());
        } else {
            entries.remove(entry.key);
            journal.write(REMOVE + ' ' + entry.key + '\n');
        }
        journal.flush();
        if (size > maxSize) {
            executor.submit(trimTask);
        }
    }

    /** The values of an entry as read when the snapshot was taken. */
    public static final class DiskSnapshot implements Closeable {
        private final InputStream[] ins;

        DiskSnapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Writes an entry's values; commit makes them readable, abort drops them. */
    public final class DiskEditor {
        private final Entry entry;
        private boolean hasErrors;

        DiskEditor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) {
            synchronized (DiskJournal.this) {
                File dirty = entry.dirtyFile(index);
                FileOutputStream out;
                try {
                    out = new FileOutputStream(dirty);
                } catch (FileNotFoundException e) {
                    directory.mkdirs();
                    try {
                        out = new FileOutputStream(dirty);
                    } catch (FileNotFoundException e2) {
                        return NULL_OUTPUT_STREAM;
                    }
                }
                return new FilterOutputStream(out) {
                    @Override
                    public void write(int b) {
                        try {
                            out.write(b);
                        } catch (IOException e) {
                            hasErrors = true;
                        }
                    }

                    @Override
                    public void write(byte[] buffer, int offset, int length) {
                        try {
                            out.write(buffer, offset, length);
                        } catch (IOException e) {
                            hasErrors = true;
                        }
                    }

                    @Override
                    public void close() {
                        try {
                            out.close();
                        } catch (IOException e) {
                            hasErrors = true;
                        }
                    }
                };
            }
        }

        public void commit() throws IOException {
            if (hasErrors) {
                completeEdit(this, false);
                remove(entry.key);
            } else {
                completeEdit(this, true);
            }
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }

    private final class Entry {
        final String key;
        final long[] lengths;
        boolean readable;
        DiskEditor editor;

        Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        File cleanFile(int index) {
            return new File(directory, key + "." + index);
        }

        File dirtyFile(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }
    }

    /** Deletes a directory's contents (IoUtils's charset is a hidden name, so it is not used here). */
    private static final class IoUtilsLite {
        static void deleteContents(File dir) throws IOException {
            File[] files = dir.listFiles();
            if (files == null) {
                throw new IOException("not a readable directory: " + dir);
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                if (!file.delete()) {
                    throw new IOException("failed to delete file: " + file);
                }
            }
        }
    }
}
