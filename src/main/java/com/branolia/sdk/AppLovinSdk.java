package com.branolia.sdk;

import android.content.Context;

import com.branolia.impl.sdk.SdkCore;

/**
 * The SDK's front: one instance per app. A host gets it with getInstance and starts it with
 * initialize.
 */
public final class AppLovinSdk {

    public static final String VERSION = "13.0.1";

    private static volatile AppLovinSdk instance;

    private final SdkCore coreSdk;

    private AppLovinSdk(SdkCore coreSdk) {
        this.coreSdk = coreSdk;
    }

    public static AppLovinSdk getInstance(Context context) {
        return getInstance(new AppLovinSdkSettings(context), context);
    }

    public static AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        if (context == null) throw new IllegalArgumentException("No context specified");
        if (instance == null) {
            synchronized (AppLovinSdk.class) {
                if (instance == null) {
                    instance = new AppLovinSdk(new SdkCore(null, settings, context));
                }
            }
        }
        return instance;
    }

    public SdkCore getCoreSdk() {
        return coreSdk;
    }

    public AppLovinSdkSettings getSettings() {
        return coreSdk.getSettings();
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return coreSdk.getSdkConfiguration();
    }

    public boolean isInitialized() {
        return coreSdk.isInitialized();
    }
}
