package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.aidl.RemoteDownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadBinderService;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHandler;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;

/**
 * The pieces of the independent download process: the proxy that forwards to it, the service
 * handler that binds it, and the binder-backed task store of the cache service.
 */
public class IndependentProcessProvider implements DownloaderManager.ServiceProvider {

    @Override
    public IDownloadProxy createProxy() {
        return new CrossProcessDownloader();
    }

    @Override
    public DownloadServiceHandler onComplete() {
        return new IndependentProcessConnector();
    }

    /** The callback is told when the cache service cannot be reached again. */
    @Override
    public DownloadBinderService getExecutor(DownloaderManager.ServiceProvider.Callback callback) {
        RemoteDownloadCache cache = new RemoteDownloadCache();
        cache.setListener(callback);
        return cache;
    }
}
