package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.MiitIds;

/**
 * Facts of the device the SDK reports.
 */
public class Device {
    public static String getProductName() {
        return Build.PRODUCT;
    }

    /**
     * From Android 10 the hardware ids are closed to apps, and the OAID family (vaid) is used.
     */
    public static boolean isSupportVaid() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * From Android 10 the host reads the device ids itself.
     */
    public static boolean needHostGetDeviceId() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static IdInfo getDeviceAvalidIds(Context context) {
        return MiitIds.getDeviceAvalidIds(context);
    }
}
