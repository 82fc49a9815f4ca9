package com.ss.android.downloadlib.addownload.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.prompt.DeleteCallback;

/** When the ad's app is already installed, a click opens it instead of touching the download. */
public class ExternalOpenHandler implements DownloadHandler {

    @Override
    public boolean handle(AdDownloadInfo adInfo, int mode, FallbackListener listener, DeleteCallback deleteCallback) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getPackageName())) {
            return false;
        }
        Context context = AdGlobals.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(adInfo.getPackageName());
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
