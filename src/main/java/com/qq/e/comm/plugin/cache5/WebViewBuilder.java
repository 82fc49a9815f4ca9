package com.qq.e.comm.plugin.cache5;

import android.content.Context;

/**
 * Makes the web container an ad page is shown in.
 */
public class WebViewBuilder {
    private final Context context;

    public WebViewBuilder(Context context) {
        this.context = context;
    }

    /** Whether the device has a connected network now. */
    public static boolean isNetworkAvailable() {
        Context context = com.qq.e.comm.plugin.core.PluginManager.getInstance().getAppContext();
        android.net.ConnectivityManager cm = context == null ? null
                : (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public PluginContext2 build() {
        return new WebPage(context);
    }
}
