package com.qq.e.comm.plugin.hook;

/**
 * The hooks step of AppInitializer.init. This build registers no hook from it (the activity
 * callbacks are registered by preInit).
 */
public class HookRegistry {
    public static void register() {
    }
}
