package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.provider.Settings;

import com.qq.e.comm.plugin.core.PluginManager;

/**
 * The identifier the SDK reports for this device: its Android id (empty when unknown).
 */
public class SdkContext {
    public static String get() {
        Context context = PluginManager.getInstance().getAppContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getIdentifier() {
        return get();
    }
}
