package com.qq.e.comm.plugin.apkinstall;

import android.text.TextUtils;

import com.qq.e.comm.plugin.navigation.download.LoadCallback;

/**
 * The fallback of a click: opens the ad's landing page in the SDK's ad activity, unless an earlier
 * step said the fallback is to be skipped.
 */
class MediatedAdUnit implements Handler2 {
    @Override
    public boolean shouldLoad(AdRequest request) {
        return request.fallbackAllowed && !TextUtils.isEmpty(request.adInfo.getLandingPageUrl());
    }

    @Override
    public boolean load(AdRequest request, LoadCallback callback) {
        return IntentLauncher.launchFromEntry(request.adInfo, request.adInfo.getLandingPageUrl());
    }
}
