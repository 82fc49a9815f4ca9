// Stand-in for SafeDK's brand-safety hooks (com.safedk.android.analytics.brandsafety.BrandSafetyUtils),
// outside code the com.branolia web views and click-throughs report to. The hooks observe only.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.webkit.WebView;

public final class BrandSafetyUtils {
    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackage) {
    }

    public static void detectAdClick(android.net.Uri uri, String sdkPackage) {
    }

    public static void onShouldOverrideUrlLoading(String sdkPackage, WebView view, String url, boolean handled) {
    }

    public static void onWebViewPageStarted(String sdkPackage, WebView view, String url) {
    }

    public static void onWebViewPageFinished(String sdkPackage, WebView view, String url) {
    }

    public static void onWebViewReceivedError(String sdkPackage, WebView view, int errorCode, String description, String failingUrl) {
    }
}
