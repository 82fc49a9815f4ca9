package com.qq.e.ads.cfg;

/**
 * Whether the host runs the SDK in several processes (the host sets it before init); the APK
 * download state is then shared by broadcast.
 */
public class MultiProcessFlag {
    private static volatile boolean multiProcess;

    public static boolean isMultiProcess() {
        return multiProcess;
    }

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
