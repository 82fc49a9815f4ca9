package com.efs.sdk.base.core.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.efs.sdk.base.core.controller.ControllerCenter;

/** Device facts the senders look at; for now the network state. */
public final class GlobalInfoManager {
    private static final GlobalInfoManager instance = new GlobalInfoManager();

    public static GlobalInfoManager getInstance() {
        return instance;
    }

    /** "wifi", "mobile" and the like, or "disconnected" without a connected network. */
    public String getNetStatus() {
        try {
            Context context = ControllerCenter.getGlobalEnvStruct().mAppContext;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "disconnected";
            }
            return info.getTypeName().toLowerCase();
        } catch (Throwable e) {
            return "unknown";
        }
    }
}
