package com.ss.android.download.api.config;

import com.ss.android.download.api.DownloadApi;

public interface DownloadApiProvider {

    boolean supports(String tag);

    DownloadApi getApi(String tag);
}
