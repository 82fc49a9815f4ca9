package com.ss.android.download.api.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;

/** The app-market details link of a package: building it and reading the package back. */
public class UriUtils {

    /** The same market details prefix AdJumpHelper opens with a package name appended. */
    private static String detailsPrefix() {
        return decrypt_string.decrypt(new int[]{61799,10,6,21,12,2,19,93,72,72,3,2,19,6,14,11,20,88,14,3,90});
    }

    public static Uri toUri(String packageName) {
        return Uri.parse(detailsPrefix() + packageName);
    }

    /** Only market details links are handled. */
    public static boolean isSupportedUri(Uri uri) {
        return uri != null && uri.toString().startsWith(detailsPrefix());
    }

    /** The package named after the details prefix, up to the next parameter; null for other links. */
    public static String getPackageName(Uri uri) {
        if (!isSupportedUri(uri)) {
            return null;
        }
        String rest = uri.toString().substring(detailsPrefix().length());
        int end = rest.indexOf('&');
        String packageName = end >= 0 ? rest.substring(0, end) : rest;
        return TextUtils.isEmpty(packageName) ? null : packageName;
    }
}
