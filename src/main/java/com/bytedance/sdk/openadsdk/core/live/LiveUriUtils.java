package com.bytedance.sdk.openadsdk.core.live;

import android.net.Uri;

import java.util.Map;

/** Query parameters of the live-room links. */
public class LiveUriUtils {

    /** The parameter's value; null when the link or the parameter is missing or the link is not hierarchical. */
    public static String getParameter(Uri uri, String key) {
        if (uri == null || key == null) {
            return null;
        }
        try {
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getParam(Uri uri, String key) {
        return getParameter(uri, key);
    }

    /** The link with the params appended as query parameters (null values skipped). */
    public static Uri appendParams(Uri uri, Map<String, String> params) {
        if (uri == null || params == null) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
