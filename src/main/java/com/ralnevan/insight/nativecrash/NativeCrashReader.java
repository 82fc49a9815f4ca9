package com.ralnevan.insight.nativecrash;

import android.content.Context;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.device.FileUtils2;

import org.json.JSONObject;

import java.io.File;

/**
 * Reads one native crash folder: the crash log the native handler wrote ("crash.log"), its
 * "done" mark when complete, and a cached JSON of an earlier parse ("cache.json").
 */
public final class NativeCrashReader {
    private static volatile int globalState;
    private final Context context;
    private File directory;
    private JSONObject parsed;

    public NativeCrashReader(Context context) {
        this.context = context;
    }

    /** How many native crash folders were read in this process. */
    public static int getGlobalState() {
        return globalState;
    }

    public void setDirectory(File dir) {
        directory = dir;
        parsed = null;
        globalState++;
    }

    private File log() {
        return new File(directory, "crash.log");
    }

    public JSONObject readCachedJson() {
        File cache = new File(directory, "cache.json");
        String text = cache.isFile() ? NativeImpl.readFile(cache.getAbsolutePath()) : null;
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Throwable e) {
            return null;
        }
    }

    public void printDebugInfo() {
        IoUtils.debug("native crash " + directory);
    }

    public boolean isValid() {
        return log().isFile() && log().length() > 0;
    }

    public boolean isComplete() {
        return new File(directory, "done").exists();
    }

    public boolean isIgnored() {
        return new File(directory, "ignored").exists();
    }

    /** Turns the crash log into a report: its text and the file time. */
    public void parse() {
        parsed = new JSONObject();
        try {
            parsed.put("data", NativeImpl.readFile(log().getAbsolutePath()));
            parsed.put("crash_time", log().lastModified());
            parsed.put("event_type", "native");
        } catch (Throwable ignored) {
        }
    }

    public JSONObject toJson() {
        return parsed;
    }

    public boolean deleteFiles() {
        return FileUtils2.deleteFile(directory);
    }

    /** Moves the folder aside when it cannot be deleted. */
    public void backup() {
        directory.renameTo(new File(directory.getParentFile(), directory.getName() + ".bak"));
    }
}
