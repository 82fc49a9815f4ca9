package com.ss.android.download.api.config;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public interface OnItemClickListener {

    void onItemClick(DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller);
}
