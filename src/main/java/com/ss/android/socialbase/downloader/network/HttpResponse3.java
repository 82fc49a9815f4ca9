package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

public interface HttpResponse3 {

    String getHeader(String name);

    int getStatusCode() throws IOException;

    void release();

    int getResponseCode() throws java.io.IOException;

    String getResponseHeaderField(String arg0);
}
