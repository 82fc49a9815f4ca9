package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.navigation.download.LoadCallback;

/**
 * Records the click on the ad (its click times, which later reports count); it never handles the
 * click itself.
 */
class AdStats implements Handler2 {
    @Override
    public boolean shouldLoad(AdRequest request) {
        return request.adInfo != null;
    }

    @Override
    public boolean load(AdRequest request, LoadCallback callback) {
        request.adInfo.getClickTimes().add(request.clickTime > 0 ? request.clickTime : System.currentTimeMillis());
        return false;
    }
}
