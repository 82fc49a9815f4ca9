package com.qq.e.comm.plugin.loader;

import android.os.Handler;
import android.os.Looper;

/**
 * A strategy for loading ads from a list of candidates through an AdDataSource. Timeouts are
 * posted on the main thread under token, so they can be removed together.
 */
public abstract class AbstractLoader<T> {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final Object token = new Object();
    /** The token the run's timeout callbacks are posted under (the same object as token). */
    protected final Object callbackToken = token;
    protected final AdDataSource<T> dataSource;

    protected AbstractLoader(AdDataSource<T> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Ends the load and hands the outcome to the data source; by default through finish.
     */
    protected void deliverResult() {
        finish();
    }

    /** Ends the run of loaders that deliver in finish. */
    protected void finish() {
    }

    /** The slot's overall load timed out: end this loader's run with what it has. */
    public void handleTimeout() {
        deliverResult();
    }
}
