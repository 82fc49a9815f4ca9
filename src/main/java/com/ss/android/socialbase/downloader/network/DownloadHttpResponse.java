package com.ss.android.socialbase.downloader.network;

/** Any response the monitor reports on: status code and header fields. */
public interface DownloadHttpResponse extends HttpStatusResponse {
    String getHeader(String name);
}
