package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AppAdInfo;

/**
 * What an ad's data says about how it is shown.
 */
public class AdStyleUtils {

    /** An app ad: it names the app (package) it promotes. */
    public static boolean isAppAd(AdData adData) {
        if (adData == null) {
            return false;
        }
        AppAdInfo app = adData.getAppDetail();
        return app != null && !TextUtils.isEmpty(app.getPackageName());
    }

    /** An app ad whose app details (developer, privacy, permissions) are to be shown. */
    public static boolean shouldShowAppInfo(AdData adData) {
        if (!isAppAd(adData)) {
            return false;
        }
        AppAdInfo app = adData.getAppDetail();
        return !TextUtils.isEmpty(app.getDeveloper()) || !TextUtils.isEmpty(app.getPrivacyUrl())
                || !TextUtils.isEmpty(app.getPermissionUrl());
    }

    /** App ads with details to show (developer, privacy, permissions) use the download layout. */
    public static boolean useDownloadLayout(AdData adData) {
        return shouldShowAppInfo(adData);
    }

    /** Quick-app (rpk) ads are named by their app details' title. */
    public static boolean isTitleStyle(AdData adData) {
        return adData != null && adData.getAppDetail() != null && adData.isRpkAd();
    }
}
