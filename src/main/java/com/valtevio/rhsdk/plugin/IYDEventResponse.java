package com.valtevio.rhsdk.plugin;

/**
 * Result of an SDK request: the data, or an error code and message.
 */
public interface IYDEventResponse<T> {
    void onSucceed(T data);

    void onFailed(int code, String msg);
}
