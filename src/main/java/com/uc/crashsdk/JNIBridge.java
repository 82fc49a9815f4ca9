package com.uc.crashsdk;

/**
 * Java side of the crash SDK's native library. Settings go down as (key, value) pairs, commands as
 * numbers; callers only reach it when CrashGuard.useNative is set.
 */
public class JNIBridge {
    public static native long nativeCmd(int cmd, long arg, String str1, String str2);

    public static native long nativeSet(int key, long value, String str1, String str2);

    public static native void nativeLog(int priority, String tag, String message);

    public static native boolean nativeChangeState(String path, String line, boolean recreate);

    public static native int nativeOpenFile(String path);

    public static native boolean nativeLockFile(int fd, boolean lock);

    public static native void nativeCloseFile(int fd);

    public static native void nativeSetForeground(boolean foreground);

    public static long cmd(int cmd) {
        return nativeCmd(cmd, 0L, null, null);
    }

    public static long set(int key, boolean value) {
        return nativeSet(key, value ? 1L : 0L, null, null);
    }

    public static long set(int key, long value) {
        return nativeSet(key, value, null, null);
    }

    public static long set(int key, String value) {
        return nativeSet(key, 0L, value, null);
    }
}
