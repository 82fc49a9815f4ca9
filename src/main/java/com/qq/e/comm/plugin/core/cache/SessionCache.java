package com.qq.e.comm.plugin.core.cache;

/**
 * A per-key component the plugin registry keeps one of for each key.
 */
public class SessionCache extends AdDownloadController2 {
}
