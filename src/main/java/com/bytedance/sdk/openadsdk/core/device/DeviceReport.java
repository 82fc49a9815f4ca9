package com.bytedance.sdk.openadsdk.core.device;

import android.view.MotionEvent;

/**
 * The device-risk figures the SDK attaches to its device report: how many touches the ad views
 * saw and the usage totals ActionStats forwards. getReportValue is null until something was
 * recorded.
 */
public class DeviceReport {

    private static int touchCount;
    private static int usageDuration = -1;
    private static int usageCount;
    private static String token;

    /** The report token of this process, made on first use. */
    public static synchronized String getToken() {
        if (token == null) {
            token = java.util.UUID.randomUUID().toString();
        }
        return token;
    }

    public static synchronized void reportTouch(MotionEvent event) {
        if (event != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchCount++;
        }
    }

    public static synchronized void forwardEvent(int totalDuration, int totalCount) {
        usageDuration = totalDuration;
        usageCount = totalCount;
    }

    public static synchronized String getReportValue() {
        if (touchCount == 0 && usageDuration < 0) {
            return null;
        }
        return touchCount + "," + usageDuration + "," + usageCount;
    }
}
