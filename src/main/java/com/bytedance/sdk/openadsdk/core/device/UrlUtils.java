package com.bytedance.sdk.openadsdk.core.device;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters of a link: read them out, and put a link back together with a new set.
 */
public class UrlUtils {

    /** The link's query parameters in their order (a repeated name keeps its first value); empty for none. */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        Uri uri = Uri.parse(url);
        if (uri == null || uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /** The link with its query replaced by the given parameters (null values are left out). */
    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri == null || uri.isOpaque()) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build().toString();
    }
}
