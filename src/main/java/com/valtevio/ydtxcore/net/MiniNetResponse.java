package com.valtevio.ydtxcore.net;

/**
 * Result of a request: the body text on success, or the failure text.
 */
public interface MiniNetResponse {
    void onSuccess(String response);

    void onFailure(String error);
}
