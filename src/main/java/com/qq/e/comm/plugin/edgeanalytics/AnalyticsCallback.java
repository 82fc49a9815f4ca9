package com.qq.e.comm.plugin.edgeanalytics;

import org.json.JSONObject;

/**
 * Told how an edge analytics request ended.
 */
public interface AnalyticsCallback {

    void onError(int errorCode);

    void onSuccess(boolean success, JSONObject response);
}
