package com.qq.e.comm.plugin.core.device;

/**
 * A numeric fact about the app or device as reports carry it.
 */
public final class InfoCode {

    private final int code;

    InfoCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return code;
    }
}
