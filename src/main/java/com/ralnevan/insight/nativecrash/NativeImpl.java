package com.ralnevan.insight.nativecrash;

import com.ralnevan.insight.IoUtils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The SDK's native library: raw file writes that still work while the Java heap is exhausted,
 * trace dumps, file locks and the native crash handler state. Each call falls back to doing
 * nothing (or plain Java) when the library could not be loaded.
 */
public final class NativeImpl {
    private static boolean loaded;
    private static volatile boolean initialized;

    static {
        try {
            System.loadLibrary("npth");
            loaded = true;
        } catch (Throwable e) {
            loaded = false;
        }
    }

    private static native int nativeOpen(String path);

    private static native void nativeWrite(int fd, String text);

    private static native void nativeClose(int fd);

    private static native void nativeCreate(String path);

    private static native boolean nativeCanDump();

    private static native void nativeSetDumpEnabled(boolean enabled);

    private static native void nativeDumpTraces(String path);

    private static native int nativeFlags();

    private static native int nativeState();

    private static native int nativeLock(String path);

    private static native void nativeUnlock(int fd);

    private static native String nativeRead(String path);

    private static native void nativeUploadDone();

    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Marks the native handler set up (after the library is in place). */
    public static void init() {
        initialized = loaded;
    }

    /** Opens path for raw writing; -1 without the library. */
    public static int h(String path) {
        return loaded ? nativeOpen(path) : -1;
    }

    /** Writes text to a descriptor from h(String). */
    public static void a(int fd, String text) {
        if (loaded && fd > 0 && text != null) {
            nativeWrite(fd, text);
        }
    }

    public static void b(int fd) {
        if (loaded && fd > 0) {
            nativeClose(fd);
        }
    }

    /** Registers a crash file so native crashes in the same run append to it. */
    public static void c(String path) {
        if (loaded) {
            nativeCreate(path);
        }
    }

    /** Whether native trace dumping is available. */
    public static boolean h() {
        return loaded && nativeCanDump();
    }

    public static void a(boolean enabled) {
        if (loaded) {
            nativeSetDumpEnabled(enabled);
        }
    }

    /** Dumps all thread traces into path. */
    public static void i(String path) {
        if (loaded) {
            nativeDumpTraces(path);
        }
    }

    public static int f() {
        return loaded ? nativeFlags() : 0;
    }

    public static int getState() {
        return loaded ? nativeState() : -1;
    }

    /** A lock handle (> 0), 0 when nothing was done, < 0 when the file is locked elsewhere. */
    public static int lockFile(String path) {
        return loaded ? nativeLock(path) : 0;
    }

    public static void unlockFile(int fd) {
        if (loaded && fd > 0) {
            nativeUnlock(fd);
        }
    }

    /** The file's text; read in Java without the library. */
    public static String readFile(String path) {
        if (loaded) {
            String text = nativeRead(path);
            if (text != null) {
                return text;
            }
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
            return text.toString();
        } catch (Throwable e) {
            return null;
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    public static void onUploadFinished() {
        if (loaded) {
            nativeUploadDone();
        }
    }
}
