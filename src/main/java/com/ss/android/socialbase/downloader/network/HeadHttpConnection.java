package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

/** The answer of a HEAD request: code and header fields; release cancels the call. */
public interface HeadHttpConnection extends HttpResponse3 {

    String getResponseHeaderField(String name);

    int getResponseCode() throws IOException;

    void cancel();

    default String getHeader(String name) {
        return getResponseHeaderField(name);
    }

    default int getStatusCode() throws IOException {
        return getResponseCode();
    }

    default void release() {
        cancel();
    }
}
