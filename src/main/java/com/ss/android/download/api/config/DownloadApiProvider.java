package com.ss.android.download.api.config;

import com.ss.android.download.api.DownloadApi;

public interface DownloadApiProvider {

    boolean supports(String arg0);

    DownloadApi getApi(String arg0);
}
