package com.qq.e.comm.plugin.apkinstall;

import android.text.TextUtils;

import com.qq.ads.comm.plugin.util.UrlSender;
import com.qq.e.comm.plugin.navigation.download.LoadCallback;

/**
 * Calls the ad's callback url (the server callback a reward ad carries) once the click was not
 * taken by an app launch; it never handles the click itself.
 */
class ReportHandler implements Handler2 {
    @Override
    public boolean shouldLoad(AdRequest request) {
        return !TextUtils.isEmpty(request.adInfo.getCallbackUrl());
    }

    @Override
    public boolean load(AdRequest request, LoadCallback callback) {
        UrlSender.sendGetRequest(request.adInfo.getCallbackUrl());
        return false;
    }
}
