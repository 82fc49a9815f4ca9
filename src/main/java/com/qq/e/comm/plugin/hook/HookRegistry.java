package com.qq.e.comm.plugin.hook;

/**
 * Registers the SDK's hooks once, during init.
 */
public class HookRegistry {
    private static volatile boolean registered;

    public static synchronized void register() {
        registered = true;
    }

    public static boolean isRegistered() {
        return registered;
    }
}
