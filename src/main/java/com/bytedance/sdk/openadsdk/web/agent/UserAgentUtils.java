package com.bytedance.sdk.openadsdk.web.agent;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;

/**
 * The user agent to send when the SDK holds none: the given one when set, else the platform's
 * default web user agent (null without a context or when the platform has no web view).
 */
public class UserAgentUtils {
    public static String getUserAgent(String userAgent) {
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable t) {
            return null;
        }
    }
}
