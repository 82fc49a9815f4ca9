package com.qq.e.comm.plugin.splash.callback;

import com.qq.e.comm.plugin.error.AdError2;

/**
 * Told the outcome of a load: its result or why there is none.
 */
public interface ResultListener<T> {
    void onResult(T result);

    void onError(AdError2 error);
}
