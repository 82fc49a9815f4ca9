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

    /**
     * A video ad is one whose reply carried video settings.
     */
    public static boolean isVideoAd(AdData adData) {
        return adData != null && adData.getVideoSetting() != null;
    }

    /** An interactive ad: its config carries an interaction config. */
    public static boolean isInteractive(com.vivo.ad.config.AdConfig adConfig) {
        return adConfig != null && adConfig.getInteractionConfig() != null;
    }

    /** The ad's icon address: the app's icon for an app ad, else the ad's own icon. */
    public static String getIconUrl(AdData adData) {
        if (adData == null) {
            return null;
        }
        if (adData.getAppInfo() != null && !android.text.TextUtils.isEmpty(adData.getAppInfo().getIconUrl())) {
            return adData.getAppInfo().getIconUrl();
        }
        return adData.getIconUrl();
    }

    /** The name of the app an ad promotes, else the ad's title. */
    public static String getAppName(AdData adData) {
        if (adData == null) {
            return null;
        }
        if (adData.getAppDetail() != null && !android.text.TextUtils.isEmpty(adData.getAppDetail().getAppName())) {
            return adData.getAppDetail().getAppName();
        }
        if (adData.getAppInfo() != null && !android.text.TextUtils.isEmpty(adData.getAppInfo().getAppName())) {
            return adData.getAppInfo().getAppName();
        }
        return adData.getMainAd() != null ? adData.getMainAd().getTitle() : null;
    }

    /** The ad's title: its main ad's title, else the tracking title. */
    public static String getTitle(AdData adData) {
        if (adData == null) {
            return null;
        }
        if (adData.getMainAd() != null && !android.text.TextUtils.isEmpty(adData.getMainAd().getTitle())) {
            return adData.getMainAd().getTitle();
        }
        return adData.getTrackingInfo() != null ? adData.getTrackingInfo().getTitle() : null;
    }

    /** The ad's description: its own, else the tracking content. */
    public static String getDescription(AdData adData) {
        if (adData == null) {
            return null;
        }
        if (!android.text.TextUtils.isEmpty(adData.getDescription())) {
            return adData.getDescription();
        }
        return adData.getTrackingInfo() != null ? adData.getTrackingInfo().getContent() : null;
    }

    /** The address of the ad's main material: its image, else its icon. */
    public static String getMaterialUrl(AdData adData) {
        if (adData == null) {
            return null;
        }
        if (adData.getImageInfo() != null && !android.text.TextUtils.isEmpty(adData.getImageInfo().getUrl())) {
            return adData.getImageInfo().getUrl();
        }
        return adData.getIconUrl();
    }

    /** The background colour of the ad's view style; transparent when it has none or it is not a colour. */
    public static int getBackgroundColor(AdData adData) {
        AdViewStyle style = adData == null ? null : adData.getViewStyle();
        String color = style == null ? null : style.getBackgroundColor();
        if (!android.text.TextUtils.isEmpty(color)) {
            try {
                return android.graphics.Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                // not a colour: the default below
            }
        }
        return android.graphics.Color.TRANSPARENT;
    }
}
