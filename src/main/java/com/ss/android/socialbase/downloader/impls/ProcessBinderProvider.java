package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadProcessBinder;

/** Holds the binder store of the independent download process once its service is connected. */
public class ProcessBinderProvider {

    private static volatile DownloadProcessBinder binder;

    public static void setBinder(DownloadProcessBinder processBinder) {
        binder = processBinder;
    }

    /** The connected binder store, or null when none is connected (callers then write locally). */
    public static DownloadProcessBinder getBinder(boolean independentProcess) {
        return independentProcess ? binder : null;
    }
}
