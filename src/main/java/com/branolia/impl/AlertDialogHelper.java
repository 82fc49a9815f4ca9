package com.branolia.impl;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.mediation.MaxAdFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

/**
 * Assorted helpers of the SDK: alerts, device and app facts, number and text conversions.
 */
public class AlertDialogHelper {

    /** Shows a plain alert with an OK button; nothing happens for a finishing activity. */
    public static void showAlert(String title, String message, Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create().show();
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static int getDisplayRotation(Activity activity) {
        return getWindowManager(activity).getDefaultDisplay().getRotation();
    }

    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Debug-only features (geography overrides, test lines) are on in debuggable apps. */
    public static boolean isTestEnvironment(SdkCore sdk) {
        return isDebuggable(SdkCore.getAppContext());
    }

    public static boolean isDebugAllowed(SdkCore sdk) {
        return isTestEnvironment(sdk);
    }

    public static boolean isPostBodyOverrideAllowed(Context context) {
        return isDebuggable(context);
    }

    /** Dialogs can be shown where the app has a UI, that is, a launchable package. */
    public static boolean isSupported(Context context) {
        return context != null && context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()) != null;
    }

    /** True when the named class can be loaded. */
    public static boolean isAllowed(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isFlaggedEnvironment() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    /** Whether the device has a web view provider installed. */
    public static Boolean isAvailable(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }

    /** The app's label. */
    public static String getLabel(Context context) {
        if (context == null) return null;
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label != null ? label.toString() : null;
    }

    public static boolean isFormatCompatible(MaxAdFormat requested, MaxAdFormat received) {
        if (requested == null || received == null) return false;
        return requested == received || (requested.isAdViewAd() && received.isAdViewAd());
    }

    public static boolean isAllowedUrl(String url, List<String> allowedUrls) {
        if (url == null) return false;
        if (allowedUrls == null || allowedUrls.isEmpty()) return true;
        for (String prefix : allowedUrls) {
            if (prefix != null && url.startsWith(prefix)) return true;
        }
        return false;
    }

    public static boolean isMutedByDefault(SdkCore sdk) {
        return sdk != null && sdk.getSettings().isMuted();
    }

    public static float getVolume(SdkCore sdk) {
        AudioManager audio = (AudioManager) SdkCore.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) return 0f;
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max > 0 ? (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / max : 0f;
    }

    public static ActivityManager.MemoryInfo getMemoryInfo(ActivityManager manager) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (manager != null) manager.getMemoryInfo(info);
        return info;
    }

    public static String getPlatformInfo() {
        return Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static long getTimestamp(SdkCore sdk) {
        return System.currentTimeMillis();
    }

    public static long getDefaultDelayMillis(SdkCore sdk) {
        return TimeUnit.SECONDS.toMillis(1);
    }

    public static String getAdIdentifier(Object ad) {
        return ad != null ? ad.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(ad)) : null;
    }

    /** A key in a form safe for file and preference names: the first 8 hex characters of its SHA-1. */
    public static String formatKey(String key) {
        if (key == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 4; i++) sb.append(String.format(Locale.US, "%02x", digest[i]));
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(key.hashCode());
        }
    }

    public static String formatTimestamp(long millis, boolean withTime) {
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /** A negative limit means no limit. */
    public static int normalize(int limit) {
        return limit < 0 ? Integer.MAX_VALUE : limit;
    }

    public static long parseLong(String value) {
        if (value == null) return -1L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    public static long secondsToMillis(float seconds) {
        return (long) (seconds * 1000);
    }

    public static long secondsToMillis(long seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    public static double durationSeconds(long millis) {
        return millis / 1000.0;
    }

    public static double sizeMegabytes(long bytes) {
        return bytes / (1024.0 * 1024.0);
    }

    public static double toByteCount(long bytes) {
        return (double) bytes;
    }

    public static double toElapsedTime(long millis) {
        return (double) millis;
    }

    public static String toQueryString(Map<String, String> parameters, boolean encode) {
        StringBuilder sb = new StringBuilder();
        if (parameters == null) return "";
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) continue;
            if (sb.length() > 0) sb.append('&');
            String value = entry.getValue();
            if (encode) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (Exception ignored) {
                }
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        return sb.toString();
    }

    public static Map<String, String> toParameterMap(Map<String, ?> parameters) {
        Map<String, String> map = new HashMap<>();
        if (parameters == null) return map;
        for (Map.Entry<String, ?> entry : parameters.entrySet()) {
            if (entry.getValue() != null) map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return map;
    }

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(data);
        } finally {
            gzip.close();
        }
        return out.toByteArray();
    }

    public static void closeConnection(HttpURLConnection connection, SdkCore sdk) {
        if (connection == null) return;
        try {
            connection.disconnect();
        } catch (Throwable t) {
            if (sdk != null) sdk.getLogger().logSuppressed("AlertDialogHelper", t);
        }
    }

    /** A cache file name from the URL's last path segment, prefixed with the hint. */
    public static String buildCacheFileName(Uri uri, String fileNameHint, SdkCore sdk) {
        String segment = uri != null ? uri.getLastPathSegment() : null;
        if (segment == null || segment.isEmpty()) {
            segment = uri != null ? Integer.toHexString(uri.toString().hashCode()) : "file";
        }
        return (fileNameHint != null ? fileNameHint : "") + segment;
    }

    public static boolean shouldRewriteHtml(Context context) {
        return false;
    }

    public static String rewriteHtml(String html) {
        return html;
    }

    /** Reads a raw or string resource as text; the default when the id is 0 or unreadable. */
    public static String readResourceString(int resourceId, Context context, String defaultValue) {
        if (resourceId == 0 || context == null) return defaultValue;
        Resources resources = context.getResources();
        try {
            InputStream in = resources.openRawResource(resourceId);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            try {
                return resources.getString(resourceId);
            } catch (Exception ignored) {
                return defaultValue;
            }
        }
    }

    /** Throws when the SDK is not set up: no core or no application context. */
    public static void validateSdkState(SdkCore sdk, String tag) {
        if (sdk == null || SdkCore.getAppContext() == null) {
            throw new IllegalStateException(tag + ": SDK not initialized");
        }
    }
}
