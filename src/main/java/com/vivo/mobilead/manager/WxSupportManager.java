package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Tells whether the device can open a mini program of the media's app id: an installed app must
 * answer the app id's own link scheme.
 */
public class WxSupportManager {
    private static volatile WxSupportManager instance;
    private final Context context;

    private WxSupportManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static WxSupportManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WxSupportManager.class) {
                if (instance == null) {
                    instance = new WxSupportManager(context);
                }
            }
        }
        return instance;
    }

    public boolean isApiSupported(String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appId + "://"));
            return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
