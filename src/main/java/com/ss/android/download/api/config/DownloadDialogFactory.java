package com.ss.android.download.api.config;

import android.content.Context;
import com.ss.android.download.api.download.DownloadModel;

public interface DownloadDialogFactory {

    void handleAction(int arg0, Context arg1, Object arg2, String arg3, Object arg4, int arg5);

    void handleAction(int arg0, Context arg1, DownloadModel arg2, String arg3, Object arg4, int arg5);

    void showAdToast(int arg0, Context arg1, Object arg2, String arg3, Object arg4, int arg5);

    void show(int arg0, Context arg1, DownloadModel arg2, String arg3, Object arg4, int arg5);

    void showToast(int arg0, Context arg1, Object arg2, String arg3, Object arg4, int arg5);
}
