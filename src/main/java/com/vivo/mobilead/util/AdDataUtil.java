package com.vivo.mobilead.util;

import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AdViewStyle;

import java.util.HashMap;
import android.content.Context;
import com.vivo.ad.config.AppAdInfo;

/**
 * Reads derived facts off an AdData.
 */
public class AdDataUtil {

    /** The config's view style for the ad's template type, or null without one. */
    public static AdViewStyle resolveViewStyle(AdData adData, HashMap<Integer, AdViewStyle> settingsMap) {
        if (adData == null || settingsMap == null) {
            return null;
        }
        return settingsMap.get(adData.getTemplateType());
    }

    /** The app ad's state: 1 installed, 0 not installed or no app. */
    public static int getAppStatus(Context context, AdData adData) {
        AppAdInfo app = adData == null ? null : adData.getAppDetail();
        return app != null && AppUtils.isAppInstalled(context, app.getPackageName()) ? 1 : 0;
    }

    /** The text of an ad's download button: "open" for an installed app, "install" for another app, "view" otherwise. */
    public static String getDownloadButtonText(Context context, AdData adData) {
        if (!AdStyleUtils.isAppAd(adData)) {
            return "view";
        }
        return getAppStatus(context, adData) == 1 ? "open" : "install";
    }
}
