// Stand-in for SafeDK's touch detector (com.safedk.android.analytics.brandsafety.DetectTouchUtils),
// outside code the com.branolia views report their touches to. It only counts the touches.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

public final class DetectTouchUtils {
    private static int touches;

    private DetectTouchUtils() {
    }

    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
        touches++;
    }

    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
        touches++;
    }

    public static int getTouchCount() {
        return touches;
    }
}
