package com.ss.android.downloadlib.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;

import org.json.JSONObject;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadlib.addownload.cache.RequestOptions;
import com.ss.android.socialbase.appdownloader.install.ThreatDetector;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONArray;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Iterator;
import java.util.List;

/** JSON helpers of the ad download layer. */
public class JsonUtils2 {
    /** The long under key, also when stored as a numeric string; 0 when absent, unparsable or json is null. */
    public static long optLong(JSONObject json, String key) {
        if (json == null || key == null) return 0;
        Object value = json.opt(key);
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    public static long getLong(JSONObject json, String key) {
        return optLong(json, key);
    }

    /** Puts the value under key, ignoring a null json or key. */
    public static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) return;
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    /** One object holding the keys of all given objects; a later object wins on a shared key. */
    public static JSONObject merge(JSONObject[] objects) {
        JSONObject out = new JSONObject();
        if (objects == null) return out;
        for (JSONObject json : objects) {
            if (json == null) continue;
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put(out, key, json.opt(key));
            }
        }
        return out;
    }

    /** The installed package of this ad download, or null when it is not installed. */
    public static PackageInfo getPackageInfo(AdDownloadInfo info) {
        Context context = AdGlobals.getContext();
        if (info == null || context == null || TextUtils.isEmpty(info.getPackageName())) return null;
        try {
            return context.getPackageManager().getPackageInfo(info.getPackageName(), 0);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Whether the app in this APK file is installed (at this version or newer). */
    public static boolean isApkInstalled(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath) || !new File(apkPath).exists()) return false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, 0);
            if (archive == null) return false;
            PackageInfo installed = pm.getPackageInfo(archive.packageName, 0);
            return installed != null && installed.versionCode >= archive.versionCode;
        } catch (Throwable e) {
            return false;
        }
    }

    // ---- JSON ----

    public static void putSafely(JSONObject json, String key, Object value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, Object value) {
        put(json, key, value);
    }

    public static void putJsonArray(JSONObject json, String key, JSONArray array) {
        put(json, key, array);
    }

    public static JSONObject mergeJsonArray(JSONObject[] objects) {
        return merge(objects);
    }

    /** Copies the keys of src into dst (dst's own keys are replaced). */
    public static JSONObject mergeJson(JSONObject src, JSONObject dst) {
        if (src == null || dst == null) return dst;
        Iterator<String> keys = src.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(dst, key, src.opt(key));
        }
        return dst;
    }

    public static JSONObject toJson(JSONObject json) {
        return copyJson(json);
    }

    /** A copy of the object (through its text), or an empty object. */
    public static JSONObject copyJson(JSONObject json) {
        if (json == null) return new JSONObject();
        try {
            return new JSONObject(json.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static boolean isJsonValid(String text) {
        if (TextUtils.isEmpty(text)) return false;
        try {
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The object's values as text, by key. */
    public static HashMap<String, String> toMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null) return map;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    // ---- text ----

    public static String firstNonEmpty(String... values) {
        if (values == null) return null;
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) return v;
        }
        return null;
    }

    public static String firstNotEmpty(String[] values) {
        return firstNonEmpty(values);
    }

    public static <T> T firstNonNull(T first, T second) {
        return first != null ? first : second;
    }

    /** The non-empty parts, one after the other. */
    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String p : parts) {
                if (!TextUtils.isEmpty(p)) sb.append(p);
            }
        }
        return sb.toString();
    }

    public static String joinStrings(String[] parts) {
        return join(parts);
    }

    public static String truncate(String text, int maxLength) {
        if (text == null || maxLength < 0 || text.length() <= maxLength) return text;
        return text.substring(0, maxLength);
    }

    public static String formatBytes(long bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024L * 1024) return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024));
        return String.format(Locale.US, "%.1fGB", bytes / (1024.0 * 1024 * 1024));
    }

    public static String formatSize(long bytes) {
        return formatBytes(bytes);
    }

    // ---- device ----

    public static int dp2px(Context context, float dp) {
        if (context == null) return (int) dp;
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static boolean isAboveAndroidO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isDebugMode() {
        return ThreatDetector.isAppDebuggable(AdGlobals.getContext());
    }

    public static boolean isDownloadInMultiProcess() {
        return DownloaderManager.isDownloadInMultiProcess();
    }

    /** The current time in ms (the argument is the value used before the clock can be read). */
    public static long getTimeOr(int fallback) {
        long now = System.currentTimeMillis();
        return now > 0 ? now : fallback;
    }

    /** Installed-app lookups are not cached here, so there is nothing to refresh. */
    public static void refreshState() {
    }

    /** A byte count as reported: never below zero. */
    public static long normalizeBytes(long bytes) {
        return Math.max(bytes, 0);
    }

    public static long getAvailableBytes(File dir, long fallback) {
        try {
            if (dir == null) return fallback;
            return new StatFs(dir.getAbsolutePath()).getAvailableBytes();
        } catch (Throwable e) {
            return fallback;
        }
    }

    public static long getAvailableBytes(File dir) {
        return getAvailableBytes(dir, -1L);
    }

    public static long getAvailableSpace(File dir, int fallback) {
        return getAvailableBytes(dir, fallback);
    }

    public static long getAvailableSpace(File dir) {
        return getAvailableBytes(dir, -1L);
    }

    /** Free bytes of the data partition (the argument when they cannot be read). */
    public static long getAvailableSpace(long fallback) {
        return getAvailableBytes(Environment.getDataDirectory(), fallback);
    }

    // ---- files and packages ----

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isPathValid(String path) {
        return fileExists(path);
    }

    private static PackageInfo archiveInfo(Context context, String apkPath, int flags) {
        if (context == null || !fileExists(apkPath)) return null;
        try {
            return context.getPackageManager().getPackageArchiveInfo(apkPath, flags);
        } catch (Throwable e) {
            return null;
        }
    }

    private static PackageInfo installedInfo(Context context, String packageName, int flags) {
        if (context == null || TextUtils.isEmpty(packageName)) return null;
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Whether some activity answers the intent. */
    public static boolean canResolveIntent(Context context, Intent intent) {
        if (context == null || intent == null) return false;
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && !list.isEmpty();
    }

    /** Compares dotted version names part by part as numbers: below 0, 0 or above 0. */
    public static int compareVersions(String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return TextUtils.isEmpty(first) ? (TextUtils.isEmpty(second) ? 0 : -1) : 1;
        }
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseIntOr(a[i]) : 0;
            int y = i < b.length ? parseIntOr(b[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    private static int parseIntOr(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return installedInfo(context, packageName, 0) != null;
    }

    public static boolean isPackageInstalled(String packageName) {
        return isPackageInstalled(AdGlobals.getContext(), packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isAppInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

    public static boolean isInstalledApp(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = installedInfo(context, packageName, 0);
        return info == null ? -1 : info.versionCode;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = installedInfo(context, packageName, 0);
        return info == null ? null : info.versionName;
    }

    public static int getApkVersionCode(Context context, String apkPath) {
        PackageInfo info = archiveInfo(context, apkPath, 0);
        return info == null ? -1 : info.versionCode;
    }

    /** The APK at the path is a build of this package. */
    public static boolean isSamePackageFile(Context context, String apkPath, String packageName) {
        PackageInfo info = archiveInfo(context, apkPath, 0);
        return info != null && !TextUtils.isEmpty(packageName) && packageName.equals(info.packageName);
    }

    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageInfo info = archiveInfo(context, apkPath, 0);
        if (info == null || info.applicationInfo == null) return null;
        try {
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
            return info.applicationInfo.loadIcon(context.getPackageManager());
        } catch (Throwable e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static Signature[] getApkSignatures(Context context, String apkPath) {
        PackageInfo info = archiveInfo(context, apkPath, PackageManager.GET_SIGNATURES);
        return info == null ? null : info.signatures;
    }

    @SuppressWarnings("deprecation")
    public static Signature[] getPackageSignatures(Context context, String packageName) {
        PackageInfo info = installedInfo(context, packageName, PackageManager.GET_SIGNATURES);
        return info == null ? null : info.signatures;
    }

    /** Both sets are present and equal. */
    public static boolean signaturesMatch(Signature[] first, Signature[] second) {
        return first != null && second != null && Arrays.equals(first, second);
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return null;
        try {
            return context.getPackageManager().getLaunchIntentForPackage(packageName);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean canStartIntent(Context context, Intent intent) {
        return context != null && intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** The installed version of a package compared with the model's: installed, newer or older. */
    public static RequestOptions getVersionInfo(String packageName, int versionCode, String versionName) {
        RequestOptions options = new RequestOptions();
        int installed = getVersionCode(AdGlobals.getContext(), packageName);
        options.setInstalledVersion(installed, versionCode);
        return options;
    }

    // ---- ad downloads ----

    public static boolean isAdModel(DownloadModel model) {
        return model != null && model.isAd();
    }

    /** The model opens its app through a deep link rather than downloading it. */
    public static boolean isDeepLinkMode(DownloadModel model) {
        return model != null && model.getDeepLink() != null && !TextUtils.isEmpty(model.getDeepLink().getOpenUrl());
    }

    private static DownloadInfo taskOf(AdDownloadInfo info) {
        Context context = AdGlobals.getContext();
        if (info == null || context == null || info.getSourceType() == 0) return null;
        return Downloader.getInstance(context).getDownloadInfo(info.getSourceType());
    }

    /** The ad download is over: finished, deleted or its app installed. */
    public static boolean isAdEligible(AdDownloadInfo info) {
        return info != null && (info.isFinished() || info.isDeleted() || info.isInstalled());
    }

    public static boolean isDownloadFinished(AdDownloadInfo info) {
        if (info == null) return false;
        DownloadInfo task = taskOf(info);
        return info.isFinished() || (task != null && task.getStatus() == -3);
    }

    /** The downloader knows the ad's task. */
    public static boolean isReady(AdDownloadInfo info) {
        return taskOf(info) != null;
    }

    /** The task finished and its file is there. */
    public static boolean isReadyForInstall(AdDownloadInfo info) {
        DownloadInfo task = taskOf(info);
        return task != null && task.getStatus() == -3 && fileExists(task.getTargetFilePath());
    }

    /** The ad download still waits for its start: not deleted, not finished. */
    public static boolean isStillValid(AdDownloadInfo info) {
        return info != null && !info.isDeleted() && !info.isFinished();
    }

    /** The app may install packages (needed for the install guide from Android 8 on). */
    public static boolean isPermissionGranted(AdDownloadInfo info) {
        Context context = AdGlobals.getContext();
        if (context == null) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true;
        try {
            return context.getPackageManager().canRequestPackageInstalls();
        } catch (Throwable e) {
            return false;
        }
    }
}
