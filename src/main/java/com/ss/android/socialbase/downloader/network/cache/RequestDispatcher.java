/*
 * Runs header fetches on one background HandlerThread and reuses cached BufferedConnection
 * objects. Class loading reads the connect timeout, cache expiry and ConnectionCache size from
 * DownloadSettings, starts the thread and posts a task that lowers its priority. fetchAsync posts
 * a job that builds request headers and tries ConnectionCache. On a miss it connects a new
 * BufferedConnection and caches it only for a 2xx status, then hands the header snapshot to the
 * callback. All jobs share one looper, so they run one at a time in posting order.
 */
package com.ss.android.socialbase.downloader.network.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.UrlPair;
import com.ss.android.socialbase.downloader.network.ResponseCallback;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.util.List;
import java.util.Map;

public class RequestDispatcher {

    /**
     * The single worker shared by all fetchAsync calls; the static block starts it before building
     * the handler on its looper.
     */
    private static final HandlerThread workerThread = new HandlerThread(decrypt_string.decrypt(new int[]{19005,121,82,74,83,81,82,92,89,88,79,16,77,79,88,94,82,83,83,88,94,73,88,79}));
    private static final  Handler workerHandler;
    static {
        // connectTimeout and cacheExpiry are declared further down without initializers, so the
        // values assigned here are not reset by later static initialization.
        initTimeouts();
        workerThread.start();

        // getLooper waits until the started thread has prepared its looper, which is why start
        // comes first.
        workerHandler = new Handler(workerThread.getLooper());
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // This posted task runs on the worker itself, so the priority change applies
                    // to that thread; any failure is ignored.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable e) {

                }
            }
        });
    }



    public static Looper getLooper() {
        return workerThread.getLooper();
    }

    /**
     * 异步执行请求
     *
     * @param url               请求地址
     * @param callback          回调
     */
    public static void fetchAsync(final String url, final ResponseCallback callback) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty url is answered with null headers without touching the cache.
                if (TextUtils.isEmpty(url)) {
                    if (callback != null) {
                        callback.onResponse(null);
                    }
                    return;
                }
                BufferedConnection conn = null;
                try {
                    // Offset 0, no DownloadInfo and so no ETag, and no extra headers.
                    List<UrlPair> requestHeaders = querySegments(0, null, null);
                    // reuse connection from cache
                    if (ConnectionCache.getInstance().contains(url)) {
                        // If get yields null, a fresh connection is made below.
                        conn = ConnectionCache.getInstance().get(url, requestHeaders);
                    }
                    if (conn == null) {
                        conn = new BufferedConnection(url, requestHeaders, 0);
                        conn.connect();
                        // Non-2xx responses are not cached, but their headers still reach the
                        // callback.
                        if (conn.isReady()) {
                            ConnectionCache.getInstance().put(url, conn);
                        }
                    }

                    // Null when fetchWithRetry returned no delegate, so the callback then gets
                    // null.
                    final Map<String, String> headers = conn.getHeaderMap();
                    if (callback != null) {
                        callback.onResponse(headers);
                    }
                } catch (Exception exception) {
                    // Failures are logged and the callback receives null headers.
                    exception.printStackTrace();
                    if (callback != null) {
                        callback.onResponse(null);
                    }
                } finally {
                    if (conn != null) {
                        try {
                            // Frees the delegate even for connections just cached or taken from
                            // the cache; the header map already passed on is a separate HashMap
                            // filled by copyHeaders.
                            conn.release();
                        } catch (Throwable e) {

                        }
                    }
                }
            }
        });
    }


    private static void initTimeouts() {
        // Both durations default to 300000 ms (five minutes) and the cache size defaults to 3 when
        // the settings lack these keys.
        connectTimeout = DownloadSettings.getDefault().getLongOr(decrypt_string.decrypt(new int[]{13130,58,56,47,41,37,36,36,47,41,62,21,41,37,36,36,47,41,62,35,37,36,21,37,63,62,46,43,62,47,21,62,35,39,47}), 300000L);
        cacheExpiry = DownloadSettings.getDefault().getLongOr(decrypt_string.decrypt(new int[]{33346,50,48,39,33,45,44,44,39,33,54,29,42,39,35,38,29,43,44,36,45,29,45,55,54,38,35,54,39,29,54,43,47,39}), 300000L);
        ConnectionCache.getInstance().setMaxSize(DownloadSettings.getDefault().getIntOr(decrypt_string.decrypt(new int[]{19348,228,230,241,247,251,250,250,241,247,224,203,249,245,236,203,247,245,247,252,241,203,231,253,238,241}), 3));
    }

    static long connectTimeout;
    /**
     * Expiry in milliseconds, compared against a connection's age in BufferedConnection.isExpired.
     */
    static long cacheExpiry;

    private static List<UrlPair> querySegments(long startOffset, DownloadInfo info, List<UrlPair> headers) {
        // Supplies the ETag from info when present, the given start offset and 0L as the last
        // argument.
        return IoUtils.buildRequestHeaders(headers, info == null ? null : info.geteTag(), startOffset, 0L);
    }

}
