package com.bytedance.sdk.openadsdk.stats.log;

import org.json.JSONException;
import org.json.JSONObject;

/** Fills the data of a stats log when it is sent. */
public interface LogDataProvider {
    void onBuild(JSONObject json) throws JSONException;
}
