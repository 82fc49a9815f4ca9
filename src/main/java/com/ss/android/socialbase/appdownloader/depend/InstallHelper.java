package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface InstallHelper {

    void onStatusEvent(int event, String arg, int status, long downloadTime);

    void onPackageEvent(int event, String packageName, String arg, String extra);

    void onAppContextEvent(Context context, String arg);

    void onDownloadInfo(DownloadInfo downloadInfo);

    boolean shouldHandle(boolean success);

    String getTag();
}
