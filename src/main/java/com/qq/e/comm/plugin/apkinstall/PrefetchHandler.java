package com.qq.e.comm.plugin.apkinstall;

import android.text.TextUtils;

import com.qq.e.comm.plugin.navigation.download.LoadCallback;

/**
 * Hands the ad's landing page to the screen that started the click, which opens it without a
 * launch report.
 */
class PrefetchHandler implements Handler2 {
    @Override
    public boolean shouldLoad(AdRequest request) {
        return !TextUtils.isEmpty(request.adInfo.getLandingPageUrl());
    }

    @Override
    public boolean load(AdRequest request, LoadCallback callback) {
        callback.handleClickEvent(request.adInfo.getLandingPageUrl(), request.adInfo);
        return true;
    }
}
