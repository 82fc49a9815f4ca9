package com.ss.android.download.api.log;

import org.json.JSONException;

public interface ErrorLogger {

    void logError(Throwable throwable, String s);

    void reportError(Exception arg0, String arg1);

    void log(Exception arg0, String arg1);

    void reportError(JSONException arg0, String arg1);
}
