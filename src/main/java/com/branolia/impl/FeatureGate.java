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

    private static void append(StringBuilder sb, String label, String className) {
        if (AlertDialogHelper.isAllowed(className)) {
            if (sb.length() > 0) sb.append(',');
            sb.append(label);
        }
    }
}
