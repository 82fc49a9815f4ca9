package com.qq.e.comm.plugin.core.device;

/**
 * The running plugin's app status, as a code stored with restored download tasks (their task type).
 */
public class AppStatus {
    private final int code;

    public AppStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
