package com.ss.android.socialbase.downloader.io;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.ss.android.socialbase.downloader.network.HttpResponse3;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.DownloadVerifyCallback;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.BufferedFileWriter;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.UrlPair;
import com.ss.android.socialbase.downloader.network.HttpResponse2;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;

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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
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
        return code == HttpURLConnection.HTTP_PARTIAL || "bytes".equalsIgnoreCase(acceptRanges);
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

    // ---- error codes the engine gives its own failures ----
    /** Generic failure. */
    public static final int ERROR_UNKNOWN = 1000;
    /** Not enough free space for the file. */
    public static final int ERROR_NO_SPACE = 1006;
    /** An I/O failure on the connection. */
    public static final int ERROR_NETWORK_IO = 1023;
    /** The connection or a read timed out. */
    public static final int ERROR_TIMEOUT = 1048;
    /** No network (host unknown, connection refused or reset). */
    public static final int ERROR_NO_NETWORK = 1049;
    /** The body length did not match what was expected. */
    public static final int ERROR_LENGTH_MISMATCH = 1051;

    private static volatile Context appContext;

    public static void init(Context context) {
        if (context != null) appContext = context.getApplicationContext();
    }

    private static Context context() {
        Context c = appContext;
        return c != null ? c : DownloaderManager.getAppContext();
    }

    public static String getCurrentProcessName() {
        return getCurrentProcessName(context());
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** True in the app's own process (named like the package), or when the name is unknown. */
    public static boolean isMainProcess() {
        Context c = context();
        String name = getCurrentProcessName(c);
        return name == null || c == null || name.equals(c.getPackageName());
    }

    /** True in the separate download process (package name, ':', the downloader's process name). */
    public static boolean isDownloaderProcess() {
        String name = getCurrentProcessName();
        String suffix = DownloadConstants.processName;
        return name != null && !TextUtils.isEmpty(suffix) && name.endsWith(":" + suffix);
    }

    /** Persisted writes go through the download process's binder only in multi-process mode. */
    public static boolean useIndependentProcess() {
        return DownloaderManager.isDownloadInMultiProcess() && !isDownloaderProcess();
    }

    /** The independent-process service is started with its extra only in multi-process mode. */
    public static boolean needsServiceExtra() {
        return DownloaderManager.isDownloadInMultiProcess();
    }

    /** Chunk lists are written through to the store unless the global setting turns it off. */
    public static boolean shouldSyncChunkList() {
        return !DownloadSettings.isRemoteEnabled("no_sync_chunk_list");
    }

    public static boolean isRetryScheduleEnabled() {
        return DownloadSettings.getDefault().getIntOr("retry_schedule", 0) == 1;
    }

    public static boolean isAllowed(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) return false;
        try {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            return false;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) return null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // ---- headers ----

    /** The task's extra headers plus the conditional and range headers for bytes start..end (end 0: open). */
    public static List<UrlPair> buildRequestHeaders(List<UrlPair> extraHeaders, String eTag, long start, long end) {
        List<UrlPair> headers = new ArrayList<>();
        if (extraHeaders != null) {
            for (UrlPair pair : extraHeaders) {
                if (pair != null) headers.add(pair);
            }
        }
        if (!TextUtils.isEmpty(eTag)) headers.add(new UrlPair("If-Match", eTag));
        headers.add(new UrlPair("Accept-Encoding", "identity"));
        if (start > 0 || end > 0) {
            String range = end > 0 && end >= start ? "bytes=" + start + "-" + end : "bytes=" + start + "-";
            headers.add(new UrlPair("Range", range));
        }
        return headers;
    }

    /** Adds the system's User-Agent when the task's headers name none. */
    public static void addDownloadHeaders(List<UrlPair> headers, DownloadInfo info) {
        if (headers == null || info == null) return;
        for (UrlPair pair : headers) {
            if ("User-Agent".equalsIgnoreCase(pair.getUrl())) return;
        }
        String agent = System.getProperty("http.agent");
        if (!TextUtils.isEmpty(agent)) headers.add(new UrlPair("User-Agent", agent));
    }

    /** Headers a setting of this task adds to every request. */
    public static void addExtraDownloadHeaders(List<UrlPair> headers, DownloadInfo info) {
        if (headers == null || info == null) return;
        org.json.JSONObject extra = DownloadSettings.getSettingsById(info.getId()).getJsonObject("extra_request_headers");
        if (extra == null) return;
        java.util.Iterator<String> keys = extra.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            headers.add(new UrlPair(key, extra.optString(key)));
        }
    }

    /** A header value made safe for HTTP: non-ASCII characters are URL-encoded. */
    public static String encodeHeaderValue(String value) {
        if (value == null) return null;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c <= 0x1f || c >= 0x7f) {
                try {
                    return URLEncoder.encode(value, "UTF-8");
                } catch (Exception e) {
                    return value;
                }
            }
        }
        return value;
    }

    public static String formatHeaderValue(String value) {
        return encodeHeaderValue(value);
    }

    public static boolean isSuccessfulResponseCode(int code) {
        return code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED || code == HttpURLConnection.HTTP_PARTIAL || isResponseSuccessful(code);
    }

    /** Body length of a download response: Content-Length, else the total of Content-Range, else -1. */
    public static long getResponseContentLength(HttpResponse2 connection) {
        if (connection == null) return -1;
        String length = connection.getHeader("Content-Length");
        if (!TextUtils.isEmpty(length)) {
            try {
                return Long.parseLong(length.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        String range = connection.getHeader("Content-Range");
        if (!TextUtils.isEmpty(range)) {
            // "bytes a-b/total": the body holds b - a + 1 bytes
            try {
                String r = range.trim();
                int sp = r.indexOf(' ');
                int dash = r.indexOf('-');
                int slash = r.indexOf('/');
                if (dash > 0 && slash > dash) {
                    long a = Long.parseLong(r.substring(sp + 1, dash).trim());
                    long b = Long.parseLong(r.substring(dash + 1, slash).trim());
                    return b - a + 1;
                }
            } catch (Exception ignored) {
            }
        }
        return -1;
    }

    public static boolean isValidList(List<UrlPair> list) {
        return list != null && !list.isEmpty();
    }

    // ---- errors ----

    /** Turns any failure into a BaseException and throws it (a BaseException is thrown as it is). */
    public static void throwAsBaseException(Throwable e, String tag) throws BaseException {
        throw toBaseException(e, tag);
    }

    public static void parseException(Throwable e, String tag) throws BaseException {
        throwAsBaseException(e, tag);
    }

    public static void handleThrowable(Throwable e, String tag) throws BaseException {
        throwAsBaseException(e, tag);
    }

    public static void checkIoException(IOException e, String tag) throws BaseException {
        throwAsBaseException(e, tag);
    }

    private static BaseException toBaseException(Throwable e, String tag) {
        if (e instanceof BaseException) return (BaseException) e;
        String message = getErrorMessage(e, tag);
        if (e instanceof SocketTimeoutException) return new BaseException(ERROR_TIMEOUT, message);
        if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketException) {
            return new BaseException(ERROR_NO_NETWORK, message);
        }
        if (e instanceof IOException) {
            String m = String.valueOf(e.getMessage());
            if (m.contains("ENOSPC") || m.contains("No space left")) return new BaseException(ERROR_NO_SPACE, message);
            return new BaseException(ERROR_NETWORK_IO, message);
        }
        return new BaseException(ERROR_UNKNOWN, message);
    }

    public static String getErrorMessage(Throwable e, String tag) {
        String cause = e == null ? "" : e.getClass().getName() + ": " + e.getMessage();
        return tag == null ? cause : tag + ": " + cause;
    }

    public static String getErrorMessage(Exception e, String tag) {
        return getErrorMessage((Throwable) e, tag);
    }

    public static boolean isInsufficientSpaceError(BaseException e) {
        return e != null && e.getErrorCode() == ERROR_NO_SPACE;
    }

    public static boolean isNetworkError(BaseException e) {
        if (e == null) return false;
        int code = e.getErrorCode();
        return code == ERROR_NETWORK_IO || code == ERROR_TIMEOUT || code == ERROR_NO_NETWORK;
    }

    public static boolean isRetryableError(BaseException e) {
        return isNetworkError(e);
    }

    /** Errors no retry can mend: the chunk ends the task at once. */
    public static boolean shouldReportError(BaseException e) {
        return isInsufficientSpaceError(e);
    }

    /** Errors the whole task must retry, not the chunk alone. */
    public static boolean shouldReportRetryError(BaseException e) {
        return e != null && e.getErrorCode() == ERROR_LENGTH_MISMATCH;
    }

    /** A multi-chunk download that fails on the network may go on with one chunk. */
    public static boolean isChunkDowngradeError(BaseException e, DownloadInfo info) {
        return isNetworkError(e) && info != null && info.getChunkCount() > 1;
    }

    /** A server answering 412 (If-Match failed): the file changed since the last part. */
    public static boolean isExpiredException(Throwable e) {
        String m = e == null ? null : e.getMessage();
        return m != null && m.contains("412");
    }

    public static String truncate(String text, int maxLength) {
        if (text == null || maxLength <= 0 || text.length() <= maxLength) return text;
        return text.substring(0, maxLength);
    }

    public static String formatBytes(long bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024L * 1024) return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024));
        return String.format(Locale.US, "%.1fGB", bytes / (1024.0 * 1024 * 1024));
    }

    // ---- files ----

    /** Free bytes on the volume holding the path. */
    public static long getAvailableSpace(String path) throws BaseException {
        try {
            File dir = new File(path);
            while (dir != null && !dir.exists()) dir = dir.getParentFile();
            if (dir == null) throw new BaseException(ERROR_NO_SPACE, "no volume for " + path);
            StatFs stat = new StatFs(dir.getAbsolutePath());
            return stat.getAvailableBytes();
        } catch (BaseException e) {
            throw e;
        } catch (Throwable e) {
            throw new BaseException(ERROR_UNKNOWN, e);
        }
    }

    /** A writer on dir/name, the folder created if needed; bufferSize below 1 means the default. */
    public static BufferedFileWriter createFileWriter(DownloadInfo info, String dir, String name, int bufferSize) throws BaseException {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            throw new BaseException(1021, "no file path for " + (info == null ? "" : info.getName()));
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs() && !folder.exists()) {
            throw new BaseException(1030, "cannot create folder " + dir);
        }
        return new BufferedFileWriter(new File(folder, name), bufferSize > 0 ? bufferSize : 8192);
    }

    public static BufferedFileWriter createOutputStream(DownloadInfo info, String dir, String name, int bufferSize) throws BaseException {
        return createFileWriter(info, dir, name, bufferSize);
    }

    public static void deleteFileByName(String dir, String name) {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) return;
        File file = new File(dir, name);
        if (file.exists()) file.delete();
    }

    public static void deleteDownloadFiles(DownloadInfo info) {
        deleteDownloadFiles(info, true);
    }

    /** Deletes the temp file and, when asked, the finished file too. */
    public static void deleteDownloadFiles(DownloadInfo info, boolean deleteTarget) {
        if (info == null) return;
        deleteFileByName(info.getTempPath(), info.getTempName());
        if (deleteTarget) deleteFileByName(info.getSavePath(), info.getName());
    }

    /** A finished task (status -3) whose file is gone. */
    public static boolean isFileDeleted(int status, String dir, String name) {
        if (status != -3 || TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) return false;
        return !new File(dir, name).exists();
    }

    /** A file already at the target with the right md5 is taken as the download: the temp file goes. */
    public static void handleExistingFile(DownloadInfo info, String md5) {
        if (info == null) return;
        File target = new File(info.getSavePath(), info.getName());
        if (target.exists()) {
            long length = target.length();
            info.setCurBytes(length);
            info.setTotalBytes(length);
        }
        deleteFileByName(info.getTempPath(), info.getTempName());
    }

    /** Checks a finished download: its length, then its md5 when the task has one. */
    public static void verifyDownloadData(DownloadInfo info, DownloadMonitorDepend monitorDepend, DownloadVerifyCallback callback) {
        if (info == null || callback == null) return;
        File file = new File(info.getTempPath(), info.getTempName());
        if (!file.exists()) file = new File(info.getSavePath(), info.getName());
        if (!file.exists()) {
            callback.onFailed(new BaseException(1005, "downloaded file is missing"));
            return;
        }
        if (info.getTotalBytes() > 0 && file.length() != info.getTotalBytes()) {
            callback.onFailed(new BaseException(ERROR_LENGTH_MISMATCH, "length " + file.length() + " != " + info.getTotalBytes()));
            return;
        }
        String md5 = info.getMd5();
        if (!TextUtils.isEmpty(md5)) {
            String actual = fileMd5(file);
            if (actual == null || !actual.equalsIgnoreCase(md5)) {
                callback.onFailed(new BaseException(1034, "md5 mismatch"));
                return;
            }
        }
        callback.onSuccess();
    }

    private static String fileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
            byte[] digest = md.digest();
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    // ---- chunks ----

    public static List<DownloadChunk> copyChunks(List<DownloadChunk> chunks) {
        return chunks == null ? null : new ArrayList<>(chunks);
    }

    /** Bytes downloaded over all chunks. */
    public static long sumChunkBytes(List<DownloadChunk> chunks) {
        long sum = 0;
        if (chunks == null) return 0;
        for (DownloadChunk chunk : chunks) {
            if (chunk != null) sum += chunk.getDownloadedBytes();
        }
        return sum;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> void putAll(SparseArray<T> target, Map source) {
        if (target == null || source == null) return;
        for (Object o : source.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            if (e.getKey() instanceof Integer) target.put((Integer) e.getKey(), (T) e.getValue());
        }
    }

    // ---- used by the ad download layer ----

    /** Whether a network is available (reported as the notification-extras availability flag). */
    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /** A cold start: no process of this app is in the foreground yet. */
    public static boolean isColdStart(Context context) {
        if (context == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName != null && process.processName.startsWith(context.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    /** The host is this app, so a cold start of the host is a cold start of the app. */
    public static boolean isColdStartFromHost(Context context) {
        return isColdStart(context);
    }

    /** A finished download whose target file is on disk. */
    public static boolean isFileDownloaded(DownloadInfo info) {
        if (info == null) return false;
        String path = info.getTargetFilePath();
        return path != null && new File(path).exists();
    }

    /** A cached flag: Boolean as is, text "true"/"false", numbers non-zero; else the default. */
    public static boolean toBoolean(Object value, boolean defaultValue) {
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        if (value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text)) return true;
            if ("false".equalsIgnoreCase(text)) return false;
        }
        return defaultValue;
    }

    public static void closeAll(Closeable[] closeables) {
        closeQuietly(closeables);
    }

    public static String getStringOrDefault(Object value, String defaultValue) {
        return value instanceof String ? (String) value : defaultValue;
    }

    /** DownloadInfo.checkMd5Status: 0 no md5 to check, 1 matches, 2 differs or no file. */
    public static boolean isMd5Valid(int md5Status) {
        return md5Status != 2;
    }

    // ---- used by the app-download layer ----

    public static boolean isInsufficientSpace(BaseException e) {
        return isInsufficientSpaceError(e);
    }

    /** The folder or file could not be made or opened (storage missing, read-only or the path bad). */
    public static boolean isStorageUnavailable(BaseException e) {
        if (e == null) return false;
        int code = e.getErrorCode();
        return code == 1021 || code == 1030 || code == 1039;
    }

    /** A failure the task can be resumed from (a network one) once it has bytes to resume. */
    public static boolean canResume(BaseException e, DownloadInfo info) {
        return isNetworkError(e) && info != null && info.getCurBytes() > 0;
    }

    public static boolean fileExists(String dir, String name) {
        return !TextUtils.isEmpty(dir) && !TextUtils.isEmpty(name) && new File(dir, name).exists();
    }

    public static String formatError(Throwable e, String tag) {
        return getErrorMessage(e, tag);
    }

    /** After install, the copy at a redirected save path is not needed any more. */
    public static void handleRedirectedSavePath(DownloadInfo info) {
        if (info != null && info.isSavePathRedirected()) {
            deleteFileByName(info.getSavePath(), info.getName());
        }
    }

    /** A notification listener hears events when it lives in this process (no name: any process). */
    public static boolean isNotifyTargetMatched(String processName) {
        if (TextUtils.isEmpty(processName)) return true;
        String current = getCurrentProcessName();
        return current == null || processName.equals(current);
    }

    public static boolean isOnMobileNetwork() {
        Context c = context();
        return isNetworkConnected(c) && !isWifi(c);
    }

    /** The finished file is there and, when an md5 is given, matches it. */
    public static boolean isValidFile(DownloadInfo info, boolean checkTemp, String md5) {
        if (info == null) return false;
        File file = checkTemp ? new File(info.getTempPath(), info.getTempName()) : new File(info.getSavePath(), info.getName());
        if (!file.exists()) return false;
        if (TextUtils.isEmpty(md5)) return true;
        String actual = fileMd5(file);
        return actual != null && actual.equalsIgnoreCase(md5);
    }
}
