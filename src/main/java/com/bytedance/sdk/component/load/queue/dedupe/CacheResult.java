package com.bytedance.sdk.component.load.queue.dedupe;

/**
 * How settling a batch went.
 */
public class CacheResult {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
