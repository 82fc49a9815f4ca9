package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/** A download connection: the response body and headers of a GET, plus the monitor callbacks. */
public interface HttpResponse2 extends DownloadHttpResponse {

    String getTagName();

    String getDescription();

    void onProgress(long progress);

    void onError(Throwable e);

    void onResponse(JSONObject json, boolean needReport);

    InputStream getInputStream() throws IOException;

    void cancel();

    void close();

    String getProtocol();
}
