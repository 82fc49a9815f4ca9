package com.vivo.mobilead.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows the SDK's popups over an activity.
 */
public class PopupWindowUtils {

    /** Shows the popup at the gravity and offset, over the anchor or, without one, over the activity's window. */
    public static void showAtLocation(Activity activity, PopupWindow popupWindow, View anchor, int gravity, int x, int y) {
        if (popupWindow == null || !ActivityChecker.isAlive(activity)) {
            return;
        }
        View parent = anchor != null ? anchor : activity.getWindow().getDecorView();
        try {
            popupWindow.showAtLocation(parent, gravity, x, y);
        } catch (Exception e) {
            VADLog.w("PopupWindowUtils", "popup not shown: " + e.getMessage());
        }
    }
}
