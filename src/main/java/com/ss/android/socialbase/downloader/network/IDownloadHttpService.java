package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.UrlPair;

import java.io.IOException;
import java.util.List;

/** Opens the GET connection of a download (or of one chunk of it). */
public interface IDownloadHttpService {

    HttpResponse2 downloadWithConnection(int chunkIndex, String url, List<UrlPair> headers) throws IOException;
}
