package com.tencent.turingfd.sdk.ams.au;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

/**
 * How many accessibility services are connected (enabled); 0 when unknown.
 */
public final class Nucleus {
    private Nucleus() {
    }

    public static int getCount(Context context) {
        try {
            AccessibilityManager manager =
                    (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (manager == null) {
                return 0;
            }
            List<AccessibilityServiceInfo> services =
                    manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            return services == null ? 0 : services.size();
        } catch (Throwable t) {
            return 0;
        }
    }
}
