package com.ss.android.socialbase.downloader.network;

import java.util.Map;

/** Receives the response headers of an asynchronous pre-connect (null when there are none). */
public interface ResponseCallback {

    void onResponse(Map<String, String> headers);
}
