package com.ss.android.download.api.config;

import android.content.Context;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public interface ToastSender {

    void send(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig, String s, int i);

    void show(Context arg0, Object arg1, Object arg2, Object arg3, Object arg4, int arg5);

    void show(Context arg0, DownloadModel arg1, DownloadController arg2, DownloadEventConfig arg3, String arg4, int arg5);

    void sendEvent(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, int arg5);
}
