package com.qq.e.comm.plugin.edgeanalytics;

/**
 * An edge analytics listener that is also told when a run fails.
 */
public interface EdgeCallback extends EdgeAnalyticsListener {
    void onFailure(int reasonCode);
}
