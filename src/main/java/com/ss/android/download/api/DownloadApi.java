package com.ss.android.download.api;

import com.ss.android.download.api.config.AdCallback;
import com.ss.android.download.api.config.ButtonClickListener;
import com.ss.android.download.api.config.DownloadDialogFactory;
import com.ss.android.download.api.config.DownloadListenerConfig;
import com.ss.android.download.api.model.DownloadParams;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.download.api.config.EventSender;
import com.ss.android.download.api.config.ExtraJsonProvider;
import com.ss.android.download.api.config.NotificationConfig;

public interface DownloadApi {

    DownloadApi setDownloadSettings(DownloadListenerConfig config);

    DownloadApi setDownloadListener(AdCallback adCallback);

    DownloadApi setPermissionConfig(DownloadDialogFactory config);

    DownloadApi setBehaviorConfig(ButtonClickListener config);

    DownloadApi setAppDownloadListener(ExtraJsonProvider config);

    DownloadApi setDownloadModel(DownloadParams config);

    DownloadApi setDownloadTag(String tag);

    DownloadApi setAdDownloadConfig(NotificationConfig config);

    DownloadApi initDownloader(DownloaderBuilder builder);

    DownloadApi setDownloadOptionsWithEvents(EventSender sender);

    void initialize();
}
