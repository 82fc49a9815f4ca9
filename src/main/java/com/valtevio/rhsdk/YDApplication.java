package com.valtevio.rhsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application base of a game using the SDK: it hands every application callback to YDSDK, which
 * loads the params and plugin list and runs the channels' application listeners.
 */
public class YDApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        YDSDK.getInstance().SDKAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YDSDK.getInstance().SDKAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YDSDK.getInstance().SDKAppConfigurationChangedSDK(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        YDSDK.getInstance().onTerminate();
    }
}
