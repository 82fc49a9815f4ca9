package com.ss.android.downloadlib.install;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdBindInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadResult;

/**
 * Opens an ad's app by deep link or package, the names the ad layer calls AdJumpHelper's open
 * methods by: a url goes through openUri / openUriForAd, a package through openUrl / openAdUrl.
 */
public class DeepLinkResolver {

    public static DownloadResult resolve(Context context, Uri uri) {
        return AdJumpHelper.openUri(context, uri);
    }

    public static DownloadResult resolve(Context context, String packageName) {
        return AdJumpHelper.openUrl(context, packageName);
    }

    public static DownloadResult openByPackage(Context context, String packageName) {
        return AdJumpHelper.openUrl(context, packageName);
    }

    public static DownloadResult resolve(Context context, AdBindInfo adBindInfo, String packageName) {
        return AdJumpHelper.openAdUrl(context, adBindInfo, packageName);
    }

    public static DownloadResult resolve(Context context, String packageName, AdBindInfo adBindInfo) {
        return AdJumpHelper.openAdUrl(context, adBindInfo, packageName);
    }

    public static DownloadResult resolve(String openUrl, AdBindInfo adBindInfo) {
        return AdJumpHelper.openUriForAd(AdGlobals.getContext(), toUri(openUrl), adBindInfo);
    }

    public static DownloadResult resolve(String openUrl, AdDownloadInfo adInfo) {
        return AdJumpHelper.openUri(AdGlobals.getContext(), toUri(openUrl));
    }

    public static DownloadResult resolve(Context context, String packageName, AdDownloadInfo adInfo) {
        return AdJumpHelper.openUrl(context, packageName);
    }

    /** The deep link when there is one, else the package. */
    public static DownloadResult resolve(AdDownloadInfo adInfo, String openUrl, String packageName) {
        if (!TextUtils.isEmpty(openUrl)) {
            return AdJumpHelper.openUri(AdGlobals.getContext(), Uri.parse(openUrl));
        }
        return AdJumpHelper.openUrl(AdGlobals.getContext(), packageName);
    }

    private static Uri toUri(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }
}
