package com.qq.e.comm.plugin.core.device;

/**
 * The SDK's version as reports carry it: its version code.
 */
public class VersionInfo {
    private final int code;

    public VersionInfo(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
