package com.ss.android.socialbase.downloader.depend;

public interface IDownloadFileUriProvider {

    android.net.Uri getUriForFile(String arg0, String arg1);
}
