package com.ss.android.socialbase.downloader.depend;

/** The same finished-download step as DownloadCompleteHandler, under the name the ad layer uses. */
public interface IDownloadCompleteHandler extends DownloadCompleteHandler {
}
