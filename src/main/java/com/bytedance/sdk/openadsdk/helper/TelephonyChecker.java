/*
 * Decides whether cellular data is connected, for the DataConnectionChecker interface. On Android
 * 10 and later, with the permission granted, it gets the ServiceState of the default data
 * subscription, or the manager's own ServiceState when no subscription id is available. It then
 * reads the data state from that ServiceState by reflection. A missing permission, an older API
 * level, a null context and any exception all give false.
 */
package com.bytedance.sdk.openadsdk.helper;

import android.content.Context;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.bytedance.sdk.component.utils.DataConnectionChecker;
import com.common.decrypt_string;

import java.lang.reflect.Method;

public class TelephonyChecker implements DataConnectionChecker {
    @Override
    public boolean isDataConnected(Context context, TelephonyManager telephonyManager) {
        return isCellularDataAvailable(context, telephonyManager);
    }

    private static boolean isCellularDataAvailable(Context context, TelephonyManager telephonyManager) {
        // A null context or an API level below Q returns false without any check.
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // checkSelfPermission returns 0 only when the permission is granted; any other result
            // means false.
            if (context.checkSelfPermission(decrypt_string.decrypt(new int[]{56217, 248, 247, 253, 235, 246, 240, 253, 183, 233, 252, 235, 244, 240, 234, 234, 240, 246, 247, 183, 203, 220, 216, 221, 198, 201, 209, 214, 215, 220, 198, 202, 205, 216, 205, 220})) != 0) {
                return false;
            } else {
                try {
                    int defaultDataSubscriptionId = getDefaultDataSubscriptionId();

                    ServiceState serviceState;
                    // This branch requires Q, so getDefaultDataSubscriptionId always asks
                    // SubscriptionManager here; -1 from it selects the manager's own
                    // getServiceState.
                    if (defaultDataSubscriptionId == -1) {
                        serviceState = telephonyManager.getServiceState();
                    } else {
                        // the per-subscription lookup is not public, so it is called by reflection
                        Method hiddenMethod = TelephonyManager.class
                                .getDeclaredMethod(decrypt_string.decrypt(new int[]{49715, 84, 86, 71, 96, 86, 65, 69, 90, 80, 86, 96, 71, 82, 71, 86, 117, 92, 65, 96, 70, 81, 64, 80, 65, 90, 81, 86, 65}), int.class);
                        hiddenMethod.setAccessible(true);
                        serviceState = (ServiceState) hiddenMethod.invoke(telephonyManager, defaultDataSubscriptionId);
                    }
                    // A null serviceState makes the getClass call inside isServiceStateConnected
                    // throw, and its catch turns that into false.
                    return isServiceStateConnected(serviceState);
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    private static int getDefaultDataSubscriptionId() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? SubscriptionManager.getDefaultDataSubscriptionId() : -1;
    }

    private static boolean isServiceStateConnected(ServiceState serviceState) {
        boolean connected = false;
        try {
            Method methodGetState = serviceState.getClass().getMethod(decrypt_string.decrypt(new int[]{807, 64, 66, 83, 105, 85, 116, 83, 70, 83, 66}));
            if (methodGetState != null) {
                methodGetState.setAccessible(true);
                int dataState = (Integer) methodGetState.invoke(serviceState);
                // Only data state 2 or 3 counts as connected; every other value, and any
                // reflection failure, leaves the result false.
                connected = dataState == 3 || dataState == 2;
            }
        } catch (Exception e) {
            // treated as not connected
        }
        return connected;
    }
}
