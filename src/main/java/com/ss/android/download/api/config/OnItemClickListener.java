package com.ss.android.download.api.config;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public interface OnItemClickListener {

    void onItemClick(DownloadModel arg0, DownloadEventConfig arg1, DownloadController arg2);
}
