package com.qq.e.comm.plugin.loader;

import com.qq.comm.plugin.config.AdItem;

/**
 * What a loader works through: it makes the ad object for a candidate, has it loaded or shown,
 * and hands back the outcome.
 */
public interface AdDataSource<T> {
    /**
     * The ad object for a candidate, or null when none can be made.
     */
    T extractData(AdItem item);

    /**
     * Starts the ad; op is the candidate's type.
     */
    void reportStatus(T data, int op);

    /**
     * Shows the ad; op is the candidate's type, msg the name it is shown under.
     */
    void reportStatusMessage(T data, int op, String msg);

    /**
     * How a show ended.
     */
    void onFinish(boolean success);

    /**
     * A loader is done: the best ad and its candidate, both null when none loaded.
     */
    void onLoadResult(AbstractLoader<T> loader, T data, AdItem adItem);
}
