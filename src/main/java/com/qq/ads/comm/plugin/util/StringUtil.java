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
    /** A present text: neither null nor empty. */
    public static boolean isValid(String text) {
        return !TextUtils.isEmpty(text);
    }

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

    /** What a locally cached resource is: an image or any other file. */
    public enum CacheType {
        IMAGE, FILE
    }

    public static String getHost(Uri uri) {
        return uri == null ? null : uri.getHost();
    }

    /** Images come from image hosts (host names starting with img / image); the rest are files. */
    public static CacheType getCacheType(String host) {
        if (host != null && (host.startsWith("img") || host.startsWith("image"))) {
            return CacheType.IMAGE;
        }
        return CacheType.FILE;
    }

    /** A URI without a scheme cannot be opened. */
    public static boolean isInvalid(Uri uri) {
        return uri == null || TextUtils.isEmpty(uri.getScheme());
    }

    /** Web URIs stay in the page; other schemes (app links) are handed to the system. */
    public static boolean isTrusted(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "about".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme);
    }

    public static boolean isLongUrl(String url) {
        return url != null && url.length() > 1024;
    }

    /** The text matches the pattern (a regular expression); false when either is missing. */
    public static boolean matches(String text, String pattern) {
        if (text == null || TextUtils.isEmpty(pattern)) {
            return false;
        }
        try {
            return text.matches(pattern);
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String md5(String text) {
        return Md5Util.stringMd5(text);
    }

    /** URL-encodes the text (UTF-8); empty for null. */
    public static String encodeUrl(String text) {
        if (text == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The same page: equal once a trailing slash and the fragment are ignored. */
    public static boolean isSameUrl(String a, String b) {
        return a != null && b != null && stripUrl(a).equals(stripUrl(b));
    }

    private static String stripUrl(String url) {
        int hash = url.indexOf('#');
        String s = hash >= 0 ? url.substring(0, hash) : url;
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }
}
