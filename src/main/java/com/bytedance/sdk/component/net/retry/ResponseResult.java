package com.bytedance.sdk.component.net.retry;

/**
 * How an upload went: whether it succeeded or was aborted, its HTTP code and how long it took.
 */
public class ResponseResult {

    public boolean ok;
    public boolean aborted;
    public int code;
    public long duration;
    public String message;

    public ResponseResult(boolean ok, int code, String message, long duration) {
        this.ok = ok;
        this.code = code;
        this.message = message;
        this.duration = duration;
    }
}
