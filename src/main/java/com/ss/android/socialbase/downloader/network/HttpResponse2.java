package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public interface HttpResponse2 {

    String getTagName();

    String getDescription();

    void onProgress(long progress);

    void onError(Throwable e);

    void onResponse(JSONObject json, boolean needReport);

    java.io.InputStream getInputStream() throws java.io.IOException;

    int getStatusCode();

    void close();

    void end();
}
