package com.qq.e.comm.plugin.video;

/**
 * Whether the process has already reported that its ad videos play (sent once, when a played
 * video is released or paused away), and the last player error code.
 */
class AdParamBuilder {
    private static final AdParamBuilder INSTANCE = new AdParamBuilder();

    private volatile boolean reported;
    private volatile int lastError;

    static AdParamBuilder getInstance() {
        return INSTANCE;
    }

    boolean isReported() {
        return reported;
    }

    void report() {
        reported = true;
    }

    void reportError(int code) {
        lastError = code;
    }
}
