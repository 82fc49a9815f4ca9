package com.qq.ads.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;

/**
 * URL helpers: host checks and query parameters.
 */
public class StringUtil {

    /**
     * True when the url's host is in the set or is a subdomain of a host in it.
     */
    public static boolean isHostWhitelisted(String url, Set<String> hosts) {
        if (TextUtils.isEmpty(url) || hosts == null || hosts.isEmpty()) {
            return false;
        }
        String host;
        try {
            host = Uri.parse(url).getHost();
        } catch (Throwable t) {
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String allowed : hosts) {
            if (TextUtils.isEmpty(allowed)) {
                continue;
            }
            if (host.equalsIgnoreCase(allowed) || host.toLowerCase().endsWith("." + allowed.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for a uri with a scheme and a path, the form a page request comes in.
     */
    public static boolean isValidUri(Uri uri) {
        return uri != null && !TextUtils.isEmpty(uri.getScheme()) && uri.getPath() != null;
    }

    /**
     * The url with the parameter appended (even when it is already there); the url unchanged when
     * it or the key is empty.
     */
    public static String addParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value == null ? "" : value).build().toString();
    }

    public static String appendUrlParam(String url, String key, String value) {
        return addParam(url, key, value);
    }

    /**
     * The url with the parameter set to the value, replacing any earlier value of it.
     */
    public static String setUrlParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        builder.appendQueryParameter(key, value == null ? "" : value);
        return builder.build().toString();
    }
}
