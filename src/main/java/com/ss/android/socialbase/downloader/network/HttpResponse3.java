package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

/** A connection seen only for its status and headers (a HEAD or a pre-connected request). */
public interface HttpResponse3 extends DownloadHttpResponse {

    void release();

    default int getResponseCode() throws IOException {
        return getStatusCode();
    }

    default String getResponseHeaderField(String name) {
        return getHeader(name);
    }
}
