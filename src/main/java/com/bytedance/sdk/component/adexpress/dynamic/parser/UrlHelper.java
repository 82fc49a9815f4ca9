/*
 * Makes an absolute address by putting a fixed base in front of a relative path, and adds a fixed
 * suffix when the path lacks a given marker.
 */
package com.bytedance.sdk.component.adexpress.dynamic.parser;

import android.text.TextUtils;

import com.common.decrypt_string;

public class UrlHelper {
    
    public static String prependBaseUrl(String url) {
        // Null and empty input come back unchanged, with no base added.
        if (TextUtils.isEmpty(url)) return url;
        StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{49125, 141, 145, 145, 149, 150, 223, 202, 202, 150, 131, 214, 200, 131, 128, 200, 145, 138, 150, 203, 149, 130, 137, 150, 145, 132, 145, 149, 200, 145, 138, 144, 145, 140, 132, 138, 203, 134, 138, 136, 202, 138, 135, 143, 202, 132, 129, 200, 149, 132, 145, 145, 128, 151, 139, 202, 150, 145, 132, 145, 140, 134, 202, 140, 136, 132, 130, 128, 150, 202}));
        // The test is greater than zero, so a marker only at position 0 counts as absent and the
        // suffix is still added.
        if (url.indexOf(decrypt_string.decrypt(new int[]{56044, 194})) > 0) {
            builder.append(url);
        } else {
            builder.append(url).append(decrypt_string.decrypt(new int[]{38168, 54, 104, 118, 127}));
        }
        return builder.toString();
    }
}
