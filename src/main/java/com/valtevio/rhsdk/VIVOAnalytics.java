package com.valtevio.rhsdk;

import android.app.Activity;

/**
 * The channel's analytics plugin (plugin type 5): starts the analytics SDK on the host activity.
 */
public class VIVOAnalytics implements IPlugin {

    public VIVOAnalytics(Activity activity) {
        UMengSDK.getInstance().initSDK(activity);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
