package com.ss.android.socialbase.downloader.depend;

import android.net.Uri;

public interface IDownloadFileUriProvider {

    android.net.Uri getUriForFile(String authority, String path);
}
