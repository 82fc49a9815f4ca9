package com.ss.android.download.api.config;

import org.json.JSONObject;

public interface JsonLogger {

    void log(String s, int i, JSONObject jsonObject);
}
