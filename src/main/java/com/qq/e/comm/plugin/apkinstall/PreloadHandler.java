package com.qq.e.comm.plugin.apkinstall;

import android.text.TextUtils;

import com.qq.e.comm.plugin.navigation.download.LoadCallback;

/**
 * A native ad's click: the screen that started it opens the landing page (with the launch
 * report); the click is handled when it could.
 */
class PreloadHandler implements Handler2 {
    @Override
    public boolean shouldLoad(AdRequest request) {
        return !TextUtils.isEmpty(request.adInfo.getLandingPageUrl());
    }

    @Override
    public boolean load(AdRequest request, LoadCallback callback) {
        return callback.processTargetUrl(request.adInfo.getLandingPageUrl(), request.adInfo);
    }
}
