package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Tells whether mobile data is connected.
 */
public interface DataConnectionChecker {
    boolean isDataConnected(Context context, TelephonyManager telephonyManager);
}
