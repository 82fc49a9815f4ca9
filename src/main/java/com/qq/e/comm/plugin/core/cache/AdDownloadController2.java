package com.qq.e.comm.plugin.core.cache;

/**
 * Base of the components the plugin registry creates by class (public no-argument constructor)
 * and keeps one of per key.
 */
public class AdDownloadController2 {

    public AdDownloadController2() {
    }
}
