package com.belvomex.sdk;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.common.decrypt_string;

import java.util.List;

public class AccessibilityHelper {

    private static AccessibilityManager manager;

    private static AccessibilityManager getManager(Context context) {
        // The manager is cached from the first context given; later contexts are not used for the
        // lookup.
        if (manager == null) {
            manager = (AccessibilityManager) context.getSystemService(decrypt_string.decrypt(new int[]{42452, 181, 183, 183, 177, 167, 167, 189, 182, 189, 184, 189, 160, 173}));
        }
        return manager;
    }

    public static String describeServices(Context context) {
        // Returns null when there is no context, no manager or no list; an empty list gives an
        // empty string.
        if (context == null) {
            return null;
        }
        AccessibilityManager manager = getManager(context);
        if (manager == null) {
            return null;
        }
        // The all-ones mask asks for services of every feedback type.
        List<AccessibilityServiceInfo> accessibilityServices = manager.getEnabledAccessibilityServiceList(0xffffffff);
        if (accessibilityServices == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < accessibilityServices.size(); i++) {
            AccessibilityServiceInfo serviceInfo = accessibilityServices.get(i);
            // A null entry is skipped, but the separator test uses the list index, so a null last
            // entry leaves a trailing separator.
            if (serviceInfo != null) {
                Object[] args = new Object[]{
                        serviceInfo.getResolveInfo().serviceInfo.packageName,
                        serviceInfo.getResolveInfo().serviceInfo.name
                };
                String access = String.format(decrypt_string.decrypt(new int[]{45683, 86, 0, 80, 86, 0}), args);
                sb.append(access);
                // Adds a separator between entries and none after the last one.
                if (i != accessibilityServices.size() - 1) {
                    sb.append(decrypt_string.decrypt(new int[]{58120, 36}));
                }
            }
        }
        return sb.toString();
    }

}
