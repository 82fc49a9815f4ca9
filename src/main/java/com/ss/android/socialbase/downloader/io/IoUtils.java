package com.ss.android.socialbase.downloader.io;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.ss.android.socialbase.downloader.network.HttpResponse3;

import java.io.Closeable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.security.MessageDigest;
import java.util.List;

/** Small IO, hashing and process helpers of the downloader. */
public class IoUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** MD5 of the text as 32 lowercase hex digits; null for null or when MD5 is unavailable. */
    public static String computeDigest(String text) {
        if (text == null) return null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (Exception e) {
            return null;
        }
    }

    /** Cache key of a text: its MD5 digest. */
    public static String hashOf(String text) {
        return computeDigest(text);
    }

    /** Closes each non-null argument, ignoring close errors. */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable c : closeables) {
            if (c == null) continue;
            try {
                c.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /** Name of the process this code runs in, or null when it cannot be found. */
    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null) return name;
        }
        if (context == null) return null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) return info.processName;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /** A 2xx status. */
    public static boolean isResponseSuccessful(int code) {
        return code >= 200 && code < 300;
    }

    /** A partial-content answer, or a server that says it serves byte ranges. */
    public static boolean isRangeSupported(int code, String acceptRanges) {
        return code == 206 || "bytes".equalsIgnoreCase(acceptRanges);
    }

    public static String getHeaderField(HttpResponse3 connection, String name) {
        if (connection == null || name == null) return null;
        return connection.getResponseHeaderField(name);
    }

    /** Content-Length of the response, or -1 when it is absent or not a number. */
    public static long getContentLength(HttpResponse3 connection) {
        String value = getHeaderField(connection, "Content-Length");
        if (value == null) return -1;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static boolean isChunked(HttpResponse3 connection) {
        return "chunked".equalsIgnoreCase(getHeaderField(connection, "Transfer-Encoding"));
    }

    /** A response without a known length is read as a chunked stream. */
    public static boolean isChunkedByLength(long contentLength) {
        return contentLength <= 0;
    }

    /** The total length in a Content-Range value ("bytes a-b/total"), or -1. */
    public static long parseExpireTime(String contentRange) {
        if (contentRange == null) return -1;
        int slash = contentRange.lastIndexOf('/');
        if (slash < 0 || slash == contentRange.length() - 1) return -1;
        try {
            return Long.parseLong(contentRange.substring(slash + 1).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Milliseconds of an HTTP date (RFC 1123), or -1 when absent or unparsable. */
    public static long parseLastModified(String httpDate) {
        if (httpDate == null) return -1;
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = format.parse(httpDate.trim());
            return date == null ? -1 : date.getTime();
        } catch (Exception e) {
            return -1;
        }
    }
}
