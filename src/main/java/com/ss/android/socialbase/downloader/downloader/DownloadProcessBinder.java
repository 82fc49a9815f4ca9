package com.ss.android.socialbase.downloader.downloader;

/**
 * The task store of the separate download process, reached through its binder. In independent
 * process mode the cache proxy writes through it instead of its local delegate.
 */
public interface DownloadProcessBinder extends DownloadDatabase {
}
