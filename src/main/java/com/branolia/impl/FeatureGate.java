package com.branolia.impl;

/**
 * The state of the SDK's optional features, reported with events: which optional libraries the
 * app ships.
 */
public class FeatureGate {

    public static String getState() {
        StringBuilder sb = new StringBuilder();
        append(sb, "okhttp", "okhttp3.OkHttpClient");
        append(sb, "customtabs", "androidx.browser.customtabs.CustomTabsIntent");
        return sb.toString();
    }

    /** The same as getState, under the name other callers use. */
    public static String getStatus() {
        return getState();
    }

    private static void append(StringBuilder sb, String label, String className) {
        if (AlertDialogHelper.isAllowed(className)) {
            if (sb.length() > 0) sb.append(',');
            sb.append(label);
        }
    }
}
