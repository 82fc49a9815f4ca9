package com.qq.ads.comm.plugin.util;

/**
 * The plugin's log (Logger2's under the name its callers use).
 */
public class PluginLogger extends Logger2 {
}
