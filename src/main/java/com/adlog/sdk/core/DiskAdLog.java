package com.adlog.sdk.core;

import android.content.Context;
import android.util.Log;

import com.adlog.sdk.api.core.AdLog;
import com.common.decrypt_string;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * The on-disk ad log: once logJson has set it up with the config CacheInitializer builds (its log
 * directory, level and file size), every line at or above the log level (android.util.Log
 * priorities) is appended to ad.log in that directory as "time priority tag: message". stop closes
 * the file, start and the next line reopen it; a file past the config's file size starts over.
 */
public class DiskAdLog implements AdLog {
    private long maxSize;

    private File file;
    private Writer writer;
    private volatile int level = Log.VERBOSE;
    private volatile String tag;

    /** The file lines go to, null before logJson. */
    public synchronized File getFile() {
        return file;
    }

    @Override
    public synchronized void start() {
        open();
    }

    @Override
    public synchronized void stop() {
        close();
    }

    @Override
    public synchronized void flush() {
        try {
            if (writer != null) {
                writer.flush();
            }
        } catch (IOException ignored) {
            // the line stays buffered
        }
    }

    @Override
    public void setLogLevel(int level) {
        this.level = level;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void verbose(String tag, String message) {
        write(Log.VERBOSE, tag, message);
    }

    @Override
    public void debug(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    @Override
    public void debugWithThrowable(String tag, String message, Throwable throwable) {
        write(Log.DEBUG, tag, message + '\n' + trace(throwable));
    }

    @Override
    public void info(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    @Override
    public void infoWithThrowable(String tag, String message, Throwable throwable) {
        write(Log.INFO, tag, message + '\n' + trace(throwable));
    }

    @Override
    public void warn(String tag, String message) {
        write(Log.WARN, tag, message);
    }

    @Override
    public void error(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    @Override
    public void errorWithThrowable(String tag, Throwable throwable) {
        write(Log.ERROR, tag, trace(throwable));
    }

    @Override
    public synchronized void logJson(Context context, JSONObject json) {
        if (json != null) {
            // CacheInitializer's log directory, level and per-file size keys.
            File dir = new File(json.optString(decrypt_string.decrypt(new int[]{21412, 200, 203, 195, 251, 192, 205, 214, 251, 212, 197, 208, 204})));
            dir.mkdirs();
            close();
            file = new File(dir, "ad.log");
            level = json.optInt(decrypt_string.decrypt(new int[]{4897, 77, 68, 87, 68, 77}), level);
            maxSize = json.optLong(decrypt_string.decrypt(new int[]{13956, 244, 225, 246, 219, 247, 237, 254, 225}));
        }
        open();
    }

    @Override
    public void logWithContext(Context context, String tag, String message) {
        write(Log.INFO, tag, message);
    }

    private synchronized void write(int priority, String lineTag, String message) {
        if (priority < level || file == null) {
            return;
        }
        try {
            if (file.length() > maxSize) {
                close();
                file.delete();
            }
            open();
            String name = lineTag != null ? lineTag : tag;
            writer.write(System.currentTimeMillis() + " " + priority + " " + name + ": " + message + "\n");
            writer.flush();
        } catch (IOException ignored) {
            // a line that cannot be written is dropped
        }
    }

    private void open() {
        if (writer != null || file == null) {
            return;
        }
        try {
            writer = new FileWriter(file, true);
        } catch (IOException ignored) {
            // no log file: lines are dropped
        }
    }

    private void close() {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException ignored) {
            // closed anyway
        }
        writer = null;
    }

    private static String trace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
