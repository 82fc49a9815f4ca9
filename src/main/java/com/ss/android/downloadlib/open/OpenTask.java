package com.ss.android.downloadlib.open;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;

/**
 * Opens an ad's app right after it was installed. Mode 0 leaves it closed; any other mode starts
 * the package's launcher activity. The callback hears whether it was opened.
 */
public class OpenTask {

    public void execute(AdDownloadInfo adInfo, OpenCallback callback, int openMode) {
        boolean opened = false;
        if (openMode != 0 && adInfo != null && !TextUtils.isEmpty(adInfo.getPackageName())) {
            Context context = AdGlobals.getContext();
            try {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(adInfo.getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    opened = true;
                }
            } catch (Exception e) {
                opened = false;
            }
        }
        if (callback != null) {
            callback.onResult(opened);
        }
    }
}
