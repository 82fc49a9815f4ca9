package com.ralnevan.insight.entity;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.device.FileUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Builds the parts reports are made of: thread stacks, frame lists and the SDK log tail. */
public final class EntityBuilder {
    static final int LOG_TAIL_LINES = 50;
    private static final List<String> REQUIRED_KEYS = Arrays.asList("crash", "anr", "ensure");

    public interface Callback {
        void onEntity(JSONObject entity);
    }

    /** The last lines of the SDK log, sent along with the reports queued under key. */
    public static JSONArray build(Object key) {
        JSONArray lines = new JSONArray();
        File file = IoUtils.getLogFile();
        if (!file.isFile()) {
            return lines;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            java.util.LinkedList<String> tail = new java.util.LinkedList<String>();
            String line;
            while ((line = reader.readLine()) != null) {
                tail.add(line);
                if (tail.size() > LOG_TAIL_LINES) {
                    tail.removeFirst();
                }
            }
            for (String item : tail) {
                lines.put(item);
            }
        } catch (Throwable ignored) {
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return lines;
    }

    /** The thread a caught exception belongs to with its stack. */
    public static JSONObject build(Object thread, Throwable throwable, StackTraceElement[] stack) {
        JSONObject json = new JSONObject();
        try {
            json.put("thread_name", thread instanceof Thread ? ((Thread) thread).getName() : String.valueOf(thread));
            json.put("exception", throwable.getClass().getName());
            JSONArray frames = new JSONArray();
            for (StackTraceElement element : stack) {
                frames.put(element.toString());
            }
            json.put("frames", frames);
        } catch (Throwable ignored) {
        }
        return json;
    }

    /** Stack frames of a stack text: the "at ..." lines without the prefix. */
    public static JSONArray parseFrames(String stackText) {
        JSONArray frames = new JSONArray();
        if (stackText == null) {
            return frames;
        }
        for (String line : stackText.split("\n")) {
            String trimmed = line.trim();
            if (trimmed.startsWith("at ")) {
                frames.put(trimmed.substring(3));
            }
        }
        return frames;
    }

    public static int getRequiredCount() {
        return REQUIRED_KEYS.size();
    }

    public static List<String> getRequiredKeys() {
        return REQUIRED_KEYS;
    }

    /** Hands the report (with its frames) to the callback. */
    public static void dispatch(JSONObject report, JSONArray frames, Callback callback) {
        try {
            report.put("frames", frames);
        } catch (Throwable ignored) {
        }
        callback.onEntity(report);
    }

    /**
     * Stacks of every other live thread at the crash, also saved next to the crash file; null when
     * they cannot be taken.
     */
    public static JSONArray collectInfo(Throwable throwable, Thread crashed, File crashDir) {
        try {
            JSONArray threads = new JSONArray();
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                if (entry.getKey() == crashed) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("thread_name", entry.getKey().getName());
                JSONArray frames = new JSONArray();
                for (StackTraceElement element : entry.getValue()) {
                    frames.put(element.toString());
                }
                item.put("frames", frames);
                threads.put(item);
            }
            if (crashDir != null) {
                crashDir.mkdirs();
                FileUtils2.writeJsonArray(AttachmentBuilder.getAttachmentFile(crashDir), threads);
            }
            return threads;
        } catch (Throwable e) {
            return null;
        }
    }
}
