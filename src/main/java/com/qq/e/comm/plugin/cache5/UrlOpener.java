/*
 * Handles URLs that a page asks to open. handleUrl rejects empty or invalid URIs, and only acts on
 * URIs that StringUtil does not accept as trusted, and only while enabled. It sends a start
 * report, tries a deep-link launch through tryOpenInApp, falls back to an Intent built from the
 * URI and started in a new task, then sends a completion report. setReporter and setReportCount
 * supply the ReportParams and count that the report calls read, so they should be set before
 * handleUrl runs. openLocalResource returns a cached stream from PluginFileCache when caching
 * applies.
 */
package com.qq.e.comm.plugin.cache5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkinstall.ApkInstallHelper;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.util.DeepLinkUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil;

import java.io.InputStream;

class UrlOpener {
    private boolean enabled = true;
    private ReportParams report;
    private int pingethCount = 0;

    /**
     * Returns true only when a deep-link Intent was built and started; empty input, no extracted
     * parameter or a null Intent give false, which makes handleUrl use its fallback Intent.
     */
    private boolean tryOpenInApp(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return false;
        }
        String url = extractUrlParam(urlStr);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Context ctx = PluginManager.getInstance().getAppContext();
        Intent intent = DeepLinkUtil.buildDeepLinkIntent(ctx, url, Long.MAX_VALUE);
        if (intent == null) {
            return false;
        }
        // Any exception from startActivity propagates to the catch in handleUrl, which reports it
        // under code 9120003.
        ctx.startActivity(intent);
        return true;
    }

    /**
     * Gives back a fixed default string when urlStr lacks the marker substring or Uri.parse yields
     * null, otherwise one query parameter, which is null when absent; urlStr must be non-null
     * because contains is called on it directly.
     */
    String extractUrlParam(String urlStr) {
        String url = decrypt_string.decrypt(new int[]{34563});
        String needle = decrypt_string.decrypt(new int[]{23706, 247, 251, 232, 241, 255, 238, 160, 181, 181, 254, 255, 238, 251, 243, 246, 233, 165, 243, 254, 167});
        if (!urlStr.contains(needle)) {
            return url;
        }
        Uri uri = Uri.parse(urlStr);
        if (uri == null) {
            return url;
        }
        url = uri.getQueryParameter(decrypt_string.decrypt(new int[]{1975, 222, 211}));
        return url;
    }

    /**
     * Puts e.toString() under one key only when e is non-null, so a null exception still sends
     * code 9120003, just without the error field.
     */
    private void reportError(Exception e, int isLong, int ct) {
        ReportParams2 reportParams2 = new ReportParams2();
        if (e != null) {
            String errStr = e.toString();
            reportParams2.put(decrypt_string.decrypt(new int[]{25146, 85, 78}), errStr);
        }
        ReportManager.report(9120003, report, isLong, ct, reportParams2);
    }

    /**
     * Only releases the holder's web view; url and show are not read.
     */
    public void dismissAd(AdViewHolder adViewHolder, String url, boolean show) {
        if (adViewHolder != null && adViewHolder.getWebView() != null) {
            adViewHolder.getWebView().release();
        }
    }

    /**
     * 获取本地缓存资源
     */
    public Pair<? extends InputStream, StringUtil.CacheType> openLocalResource(boolean hasCache, Uri uri) {
        if (!hasCache) {
            return null;
        }
        PluginFileCache pluginFileCache = PluginFileCache.getInstance();
        // The cache serves the request only when PluginFileCache is enabled and the URI does not
        // match its secondary rule; otherwise a debug line is logged and null tells the caller no
        // local resource exists.
        final boolean offlineCacheEnable = pluginFileCache.isEnabled() && !pluginFileCache.matchesSecondaryRule(uri);
        if (offlineCacheEnable) {
            return pluginFileCache.resolveStream(uri);
        }
        final String key2 = decrypt_string.decrypt(new int[]{54025, 92, 103, 67, 122, 94, 108, 107, 95, 96, 108, 126, 77, 108, 101, 108, 110, 104, 125, 108});
        final String mag2 = decrypt_string.decrypt(new int[]{13991, 194, 201, 198, 197, 203, 194, 247, 213, 200, 223, 222, 135, 154, 154, 135, 193, 198, 203, 212, 194, 135, 200, 213, 135, 210, 213, 206, 135, 215, 213, 194, 193, 206, 223, 135, 206, 201, 135, 197, 203, 198, 196, 204, 203, 206, 212, 211});
        Logger2.debugMessage(key2, mag2);
        return null;
    }

    /**
     * 设置 pinget count
     */
    public void setReportCount(int count) {
        this.pingethCount = count;
    }

    /**
     * 构建 ReportParams
     *
     * @param info {@link AdInfo}
     */
    public void setReporter(AdInfo2 info) {
        report = ReportParams.fromAdInfo(info);
    }

    /**
     * 启动或者停止动作
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean handleUrl(String urlStr) {
        Uri uri = Uri.parse(urlStr);
        if (TextUtils.isEmpty(urlStr) || StringUtil.isInvalid(uri)) {
            return false;
        }
        // Trusted URIs, or any URI while disabled, skip navigation and reporting but still return
        // true.
        if (!StringUtil.isTrusted(uri) && enabled) {
            // 1 when StringUtil.isLongUrl holds, else 0; the same value is sent in every report
            // and decides whether the new-task helper runs.
            int isLong = StringUtil.isLongUrl(urlStr) ? 1 : 0;
            try {
                // Report sequence: 9120004 before navigating, 9120005 after, or 9120003 from
                // reportError if anything in between throws.
                ReportManager.report(9120004, report, isLong, pingethCount, null);
                String logPrefix = decrypt_string.decrypt(new int[]{56998, 242, 212, 223, 134, 210, 201, 134, 201, 214, 195, 200, 134, 210, 206, 207, 212, 194, 134, 214, 199, 212, 210, 223, 134, 213, 197, 206, 195, 203, 195, 156, 134});
                Logger2.debugArgs(logPrefix + urlStr, new Object[0]);
                // 跳转逻辑
                if (!tryOpenInApp(urlStr)) {
                    String action = decrypt_string.decrypt(new int[]{1071, 78, 65, 75, 93, 64, 70, 75, 1, 70, 65, 91, 74, 65, 91, 1, 78, 76, 91, 70, 64, 65, 1, 121, 102, 106, 120});
                    Intent intent = new Intent(action, uri);
                    // FLAG_ACTIVITY_NEW_TASK is required because the Intent is started from the
                    // application Context, not from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final boolean isNewTaskBehavior = isLong == 0;
                    // Only when isLong is 0 does ApkInstallHelper adjust the Intent further; long
                    // URLs go out with just the new-task flag.
                    if (isNewTaskBehavior) {
                        ApkInstallHelper.applyNewTaskFlag(intent, null, urlStr, true);
                    }
                    PluginManager.getInstance().getAppContext().startActivity(intent);
                }
                int type = isLong;
                ReportManager.report(9120005, report, type, pingethCount, null);
                return true;
            } catch (Exception ex) {
                // After the error is reported, control falls through to return true, so callers
                // see the URL as handled even when opening it failed.
                reportError(ex, isLong, pingethCount);
            }
        }
        return true;
    }
}
