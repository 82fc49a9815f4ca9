package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.network.DownloadFetcher;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

/**
 * A host's own network stack for downloads. When enabled, its http service and HEAD fetcher
 * replace the built-in OkHttp ones.
 */
public interface TtNetHandler {

    boolean isEnabled();

    IDownloadHttpService getHttpService();

    DownloadFetcher getDownloadFetcher();

    /** No host stack: the built-in OkHttp services stay in use. */
    class Default implements TtNetHandler {
        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public IDownloadHttpService getHttpService() {
            return null;
        }

        @Override
        public DownloadFetcher getDownloadFetcher() {
            return null;
        }
    }
}
