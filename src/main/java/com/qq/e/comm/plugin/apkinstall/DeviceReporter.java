package com.qq.e.comm.plugin.apkinstall;

import android.text.TextUtils;

import com.qq.e.comm.plugin.navigation.download.LoadCallback;

/**
 * Opens the ad's target url in the device's browser; handled when a browser took it.
 */
class DeviceReporter implements Handler2 {
    @Override
    public boolean shouldLoad(AdRequest request) {
        return !TextUtils.isEmpty(request.adInfo.getAdUrl());
    }

    @Override
    public boolean load(AdRequest request, LoadCallback callback) {
        return IntentLauncher.openBrowser(request.adInfo.getAdUrl());
    }
}
