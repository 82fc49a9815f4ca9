package com.qq.e.comm.plugin.splash.callback;

import com.qq.e.comm.plugin.error.AdError2;

/**
 * Hands one outcome (a result or an error) to the listener; later outcomes are dropped. A null
 * listener means nobody waits any more.
 */
public class ResultDispatcher<T> {
    public volatile ResultListener<T> listener;
    private volatile boolean delivered;

    /** Still waiting for its outcome. */
    public boolean isPending() {
        return !delivered;
    }

    public synchronized void deliverResult(T result) {
        ResultListener<T> l = listener;
        if (delivered || l == null) {
            return;
        }
        delivered = true;
        l.onResult(result);
    }

    public synchronized void deliverError(AdError2 error) {
        ResultListener<T> l = listener;
        if (delivered || l == null) {
            return;
        }
        delivered = true;
        l.onError(error);
    }
}
