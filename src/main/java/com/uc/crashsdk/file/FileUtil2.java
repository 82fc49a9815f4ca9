package com.uc.crashsdk.file;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.CrashConfig2;
import com.uc.crashsdk.CrashGuard;
import com.uc.crashsdk.JNIBridge;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Context holder plus the small file and text helpers the crash SDK shares.
 */
public final class FileUtil2 {
    private static final String TAG = "crashsdk";
    private static Context context;
    private static String dataDir;

    /** Set once by CrashApi before anything asks for paths. */
    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /** The app's private data folder, without a trailing separator. */
    public static String getDataDir() {
        if (dataDir == null && context != null) {
            dataDir = context.getApplicationInfo().dataDir;
            if (dataDir == null) {
                dataDir = context.getFilesDir().getParent();
            }
        }
        return dataDir;
    }

    /** Path of the installed APK. */
    public static String getSourceDir() {
        return context.getApplicationInfo().sourceDir;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable th) {
            logError(th);
        }
    }

    /** Prints the error only in debug mode. */
    public static void logError(Throwable th) {
        if (CrashConfig2.isDebug()) {
            logErrorAlways(th);
        }
    }

    public static void logErrorAlways(Throwable th) {
        Log.e(TAG, "error", th);
    }

    public static long parseLongOrZero(String text) {
        if (isEmpty(text)) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static byte[] readBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(16, file.length()));
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Throwable th) {
            logError(th);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean writeBytes(File file, byte[] bytes) {
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            return true;
        } catch (Throwable th) {
            logError(th);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean writeString(File file, String text) {
        return writeBytes(file, text == null ? new byte[0] : text.getBytes());
    }

    /**
     * First maxBytes of the file as text, or null when it cannot be read. With firstLineOnly, only
     * the first line is kept.
     */
    public static String readPrefix(File file, int maxBytes, boolean firstLineOnly) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[maxBytes];
            int total = 0;
            int n;
            while (total < maxBytes && (n = in.read(buffer, total, maxBytes - total)) != -1) {
                total += n;
            }
            String text = new String(buffer, 0, total);
            if (firstLineOnly) {
                int end = text.indexOf('\n');
                if (end >= 0) {
                    text = text.substring(0, end);
                }
            }
            return text;
        } catch (Throwable th) {
            logError(th);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** The first line of a small file, trimmed. */
    public static String readHead(File file) {
        String head = readPrefix(file, 256, true);
        return head == null ? null : head.trim();
    }

    /**
     * Reads dir/name, trimmed when trim is set; a missing or empty file gives null.
     */
    public static String readValueOrDefault(String dir, String name, boolean trim) {
        File file = new File(dir, name);
        String value = readPrefix(file, 1024, false);
        if (value != null && trim) {
            value = value.trim();
        }
        return isEmpty(value) ? null : value;
    }

    /** Tells native where the data folder is. */
    public static void syncToNative() {
        if (CrashGuard.useNative) {
            JNIBridge.set(103, getDataDir());
        }
    }

    /** Task 800: the periodic stats save. */
    public static void onScheduled(int taskCode) {
        Stats.flush();
    }
}
