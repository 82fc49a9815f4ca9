package com.ralnevan.insight;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Host front for crash monitoring: init starts the SDK for an app id, and extra request headers
 * the host sets go out with every upload.
 */
public final class MonitorCrash {
    /** Headers added to each upload connection; null until the host sets one. */
    public static CustomRequestHeader mCustomRequestHeader;

    public static final class CustomRequestHeader {
        private final Map<String, String> headers = new LinkedHashMap<String, String>();

        public CustomRequestHeader put(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public void addRequestHeader(HttpURLConnection connection) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Starts crash monitoring for appId with its upload address. */
    public static void init(Context context, String appId, String uploadUrl) {
        Npth.init(context, appId, uploadUrl);
    }
}
