package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.SdkBootstrap;
import com.vivo.unionsdk.cookie.ParamSigner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds request URLs and parameter maps of the union SDK.
 */
public class UrlHelpers {

    /**
     * The url with the params appended as its query (after '?' or '&').
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The url without its query and fragment.
     */
    public static String getPureUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int q = url.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int f = url.indexOf('#');
        if (f >= 0 && f < end) {
            end = f;
        }
        return url.substring(0, end);
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /**
     * The app and device facts an account request carries.
     */
    public static void appendAccountGeneralParams(Context context, Map<String, String> params) {
        params.put("pkgName", context.getPackageName());
        params.put("appVersion", Helpers.formatPackageVersion(context));
        appendDeviceParams(context, params);
    }

    public static void appendDeviceParams(Context context, Map<String, String> params) {
        params.put("model", Build.MODEL);
        params.put("androidVersion", String.valueOf(Build.VERSION.SDK_INT));
        params.put("nt", NetworkUnit.getConnectionType(context));
    }

    /**
     * The name and value of the signature a POST body carries, computed over the params.
     */
    public static String[] getSignParamForPostRequest(Map<String, String> params) {
        String sign = ParamSigner.sign(SdkBootstrap.getContext(), params instanceof HashMap ? (HashMap<String, String>) params : new HashMap<>(params));
        if (TextUtils.isEmpty(sign)) {
            return new String[0];
        }
        return new String[]{"s", sign};
    }
}
