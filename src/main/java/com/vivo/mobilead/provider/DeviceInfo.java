package com.vivo.mobilead.provider;

import android.content.Context;

/**
 * The device ids the system identifier provider answers (ProviderClient's query types: 0 the
 * OAID, 1 the app's VAID, 5 the id source).
 */
public class DeviceInfo {

    public static String getOaid(Context context) {
        return context == null ? null : new ProviderClient(context).queryValue(0, null);
    }

    public static String getVaid(Context context) {
        return context == null ? null : new ProviderClient(context).queryValue(1, context.getPackageName());
    }

    public static String getSourceType(Context context) {
        return context == null ? null : new ProviderClient(context).queryValue(5, null);
    }
}
