package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AppAdInfo;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * The apps an ad promotes: installed or not, and opening them.
 */
public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the ad's app through its link (a deep link or the app's page); with autoInstall and no
     * app to take the link, the ad's download link is opened instead.
     */
    public static boolean openApp(String url, AdData adData, boolean autoInstall) {
        Context context = VivoAdHelper.from().getContext();
        if (context == null) {
            return false;
        }
        if (startView(context, url)) {
            return true;
        }
        AppAdInfo app = adData == null ? null : adData.getAppDetail();
        return autoInstall && app != null && startView(context, app.getDownloadUrl());
    }

    private static boolean startView(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the installed app an activation promote names (its deep link first, else its launcher
     * page) once the promote's count-down ends, and reports the activation for the position.
     */
    public static boolean activatePromote(String positionId, AdData adData, boolean report) {
        Context context = VivoAdHelper.from().getContext();
        AppAdInfo app = adData == null ? null : adData.getAppDetail();
        if (context == null || app == null) {
            return false;
        }
        boolean opened = startView(context, app.getDeepLink());
        if (!opened && isAppInstalled(context, app.getPackageName())) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(launch);
                    opened = true;
                } catch (Exception e) {
                    opened = false;
                }
            }
        }
        if (report) {
            ReportUtil.reportPromoteActivation(adData, false, opened ? 1 : 0);
        }
        return opened;
    }

    /** Opens the ad's deep link; the result says whether an app took it. */
    public static DeepLinkResult openDeepLink(Context context, AdData adData, BackUrlInfo backUrlInfo, int sceneType) {
        DeepLinkResult result = new DeepLinkResult();
        AppAdInfo app = adData == null ? null : adData.getAppDetail();
        String link = app == null ? null : app.getDeepLink();
        if (TextUtils.isEmpty(link)) {
            result.errorCode = 1;
            result.errorMessage = "no deep link";
        } else if (startView(context, link)) {
            result.success = true;
        } else {
            result.errorCode = 2;
            result.errorMessage = "no app for the deep link";
        }
        return result;
    }

    /** Opens the ad app's download (store) page. */
    public static boolean openDownloadPage(Context context, AdData adData, AdClickInfo clickInfo) {
        AppAdInfo app = adData == null ? null : adData.getAppDetail();
        return app != null && startView(context, !TextUtils.isEmpty(app.getDetailUrl()) ? app.getDetailUrl() : app.getDownloadUrl());
    }

    /** Whether an app is there to open the ad's source link. */
    public static boolean canOpenApp(Context context, String source) {
        if (context == null || TextUtils.isEmpty(source)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(source));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens the ad's source link in its app. */
    public static boolean openApp(Context context, String source, AdData adData, String adToken, String position, String sceneType) {
        return startView(context, source);
    }
}
