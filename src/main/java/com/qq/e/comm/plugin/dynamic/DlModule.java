package com.qq.e.comm.plugin.dynamic;

/**
 * The dynamic-layout step of AppInitializer.init. Nothing is set up from it: the template loader
 * (DynamicAdLoader) is made on its first use.
 */
public class DlModule {
    public static void init() {
    }
}
