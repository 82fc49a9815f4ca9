package com.ss.android.download.api.config;

import android.content.Context;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public interface EventLogger {

    void logEvent(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig);

    void logEventWithExtras(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig, String s, String s1);

    void sendEventWithExtras(Context arg0, DownloadModel arg1, DownloadController arg2, DownloadEventConfig arg3);

    void log(Context arg0, DownloadModel arg1, DownloadController arg2, DownloadEventConfig arg3, String arg4, String arg5);
}
