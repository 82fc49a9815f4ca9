package com.bytedance.sdk.component.bridge;

/**
 * A bridge failure with the code the page gets back.
 */
class BridgeError extends IllegalStateException {

    final int code;

    BridgeError(int code) {
        this.code = code;
    }

    BridgeError(int code, String message) {
        super(message);
        this.code = code;
    }
}
