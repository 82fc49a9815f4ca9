package com.qq.e.comm.plugin.basic;

/**
 * The SDK's basic module; prepared once at the end of background init.
 */
public class BasicModule {
    private static volatile boolean prepared;

    public static synchronized void prepare() {
        prepared = true;
    }

    public static boolean isPrepared() {
        return prepared;
    }
}
