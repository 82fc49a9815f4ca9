package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.UrlPair;

import java.io.IOException;
import java.util.List;

/** Sends the HEAD request that finds a download's length and headers before it starts. */
public interface DownloadFetcher {
    HeadHttpConnection lookupResponse(String url, List<UrlPair> headers) throws IOException;
}
