/*
 * Reports the file path of the current WebView provider's APK, or a decoded placeholder string
 * when it cannot be found.
 */
package com.belvomex.sdk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import com.common.decrypt_string;

public class WebViewInfo {

    public static String getWebViewApkPath() {
        // getCurrentWebViewPackage needs API 26, so older releases skip the lookup and return a
        // separate decoded string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageInfo packageInfo = WebView.getCurrentWebViewPackage();
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (applicationInfo != null) {
                    return applicationInfo.publicSourceDir;
                }
            }
            return decrypt_string.decrypt(new int[]{65012, 213, 145, 134, 134, 155, 134, 213});
        } else {
            return decrypt_string.decrypt(new int[]{51071, 94, 9, 26, 13, 12, 22, 16, 17, 32, 26, 13, 13, 16, 13, 94});
        }
    }
}
