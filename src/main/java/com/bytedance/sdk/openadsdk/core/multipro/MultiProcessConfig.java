package com.bytedance.sdk.openadsdk.core.multipro;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;

/**
 * Where other processes reach this SDK's data: the authority of TTMultiProvider (declared in the
 * manifest as the app package + ".TTMultiProvider") and the content uri prefix built on it.
 */
public class MultiProcessConfig {
    public static final String PROVIDER_SUFFIX = ".TTMultiProvider";
    public static final String authority = packageName() + PROVIDER_SUFFIX;
    public static final String uriPrefix = "content://" + authority;

    private static String packageName() {
        Context context = AppContextHolder.getContext();
        return context != null ? context.getPackageName() : "";
    }
}
