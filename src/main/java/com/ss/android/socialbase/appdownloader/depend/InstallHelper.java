package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface InstallHelper {

    void onStatusEvent(int arg0, String arg1, int arg2, long arg3);

    void onPackageEvent(int arg0, String arg1, String arg2, String arg3);

    void onAppContextEvent(Context arg0, String arg1);

    void onDownloadInfo(DownloadInfo arg0);

    boolean shouldHandle(boolean arg0);

    String getTag();
}
