package com.qq.e.comm.plugin.edgeanalytics;

import org.json.JSONObject;

/**
 * Receives the result of an edge analytics run.
 */
public interface EdgeAnalyticsListener {

    void onResult(boolean success, JSONObject json);
}
