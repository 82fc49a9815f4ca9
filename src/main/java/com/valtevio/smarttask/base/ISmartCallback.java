package com.valtevio.smarttask.base;

/**
 * Result of a smart task request: the response, or the failure.
 */
public interface ISmartCallback<T> {
    void onSucceed(T response);

    void onFailed(Throwable t);
}
