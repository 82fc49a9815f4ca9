package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;

public interface DownloadVerifyCallback {

    void onSuccess();

    void onFailed(BaseException baseException);
}
