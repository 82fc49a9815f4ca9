package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.navigation.download.LoadCallback;

/**
 * First step of the default chain: reports that a click's chain started (4000000 with placement,
 * session and slot). It never handles the click itself.
 */
class StartHandler implements Handler2 {
    @Override
    public boolean shouldLoad(AdRequest request) {
        return true;
    }

    @Override
    public boolean load(AdRequest request, LoadCallback callback) {
        ReportHelper.reportBasicInfo(request);
        return false;
    }
}
