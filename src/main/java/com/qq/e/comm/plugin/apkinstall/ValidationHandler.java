package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.navigation.download.LoadCallback;

/**
 * Checks that an app ad's download may start for the caller. A refused download ends the chain
 * with the screen's refusal message; a passed check lifts the restriction on the later steps.
 */
class ValidationHandler implements ConditionalHandler {
    private boolean passed;

    @Override
    public boolean shouldLoad(AdRequest request) {
        return request.adInfo.isAppAd();
    }

    @Override
    public boolean load(AdRequest request, LoadCallback callback) {
        passed = FeatureSwitch.checkAllowed(request.adInfo, false, request.callFrom);
        if (!passed) {
            callback.onConfirmResult(false);
        }
        return !passed;
    }

    @Override
    public boolean canSkip() {
        return false;
    }

    @Override
    public boolean allowsAll() {
        return passed;
    }
}
