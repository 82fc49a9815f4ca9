/*
 * Wraps an HttpResponse3 obtained from DownloaderManager.fetchWithRetry and, once connect
 * finishes, snapshots six fixed response headers, the status code and the fetch time so they
 * outlive the live response. connect and awaitConnect coordinate through lock: connect marks
 * itself connecting, fetches, then under the lock fills headerCache and wakes waiters, while
 * awaitConnect blocks if a connect is in progress with no snapshot yet. getHeader prefers the
 * snapshot and falls back to the delegate. release frees only the delegate, so the snapshot stays
 * readable afterwards.
 */
package com.ss.android.socialbase.downloader.network.cache;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.model.UrlPair;
import com.ss.android.socialbase.downloader.network.HttpResponse3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connection wrapper that keeps a copy of selected response headers.
 */
public class BufferedConnection implements HttpResponse3 {

    private HttpResponse3 delegate; // target connection
    private boolean connecting;     // flag if connection process is starting
    private int statusCode;     // status code of the connection
    private boolean ready;          // flag if the status code is 2xx
    private long fetchTime;     //  最新拉取时间
    private Map<String, String> headerCache = null; // buffered headers; buffered headers 生命周期同 connection
    /**
     * Fixed in the static block below; copyHeaders looks up each of these names on the delegate.
     */
    private static final ArrayList<String> headerNames; // only cache these headers;
    static {
        // The capacity of 6 matches the six names added below.
        headerNames = new ArrayList<>(6);
        headerNames.add(decrypt_string.decrypt(new int[]{62513,114,94,95,69,84,95,69,28,125,84,95,86,69,89}));
        headerNames.add(decrypt_string.decrypt(new int[]{21147,216,244,245,239,254,245,239,182,201,250,245,252,254}));
        headerNames.add(decrypt_string.decrypt(new int[]{62262,98,68,87,88,69,80,83,68,27,115,88,85,89,82,95,88,81}));
        headerNames.add(decrypt_string.decrypt(new int[]{8922,155,185,185,191,170,174,247,136,187,180,189,191,169}));
        headerNames.add(decrypt_string.decrypt(new int[]{26567,130,179,166,160}));
        headerNames.add(decrypt_string.decrypt(new int[]{47810,129,173,172,182,167,172,182,239,134,171,177,178,173,177,171,182,171,173,172}));
    }

    // request url
    protected final String url;
    // request headers
    protected List<UrlPair> requestHeaders;
    // connection timeout
    protected final long timeoutMs;
    // Lock when writing and reading header delegate.
    protected final Object lock = new Object();

    public BufferedConnection(String url, List<UrlPair> headers, long timeoutMs) {
        this.url = url;
        this.requestHeaders = headers;
        this.timeoutMs = timeoutMs;
    }

    /**
     * Establish connection.
     * @throws Exception
     */
    public void connect() throws Exception {
        // Once a snapshot exists, later calls return at once and never fetch again.
        if (headerCache != null) return;
        try {
            connecting = true;
            delegate = DownloaderManager.fetchWithRetry(url, requestHeaders);
        } finally {
            // Runs even when fetchWithRetry throws; then delegate is not assigned and no snapshot
            // is made, but connecting is still cleared and waiters are woken before the exception
            // propagates.
            synchronized (lock) {
                if (delegate != null) {
                    headerCache = new HashMap<>();
                    copyHeaders(delegate, headerCache);
                    statusCode = delegate.getStatusCode();
                    fetchTime = System.currentTimeMillis();
                    // ready holds only for 200..299, so a 404 leaves it false, and
                    // RequestDispatcher then skips caching the connection.
                    ready = isSuccessCode(statusCode);
                }
                connecting = false;
                lock.notifyAll();
            }
        }
    }

    private void copyHeaders(HttpResponse3 connection, Map<String, String> headers) {
        if (connection == null || headers == null) {
            return;
        }
        for (String name : headerNames) {
            // If the delegate yields null for a name, the key is still stored with a null value,
            // which HashMap permits.
            headers.put(name, connection.getHeader(name));
        }
    }

    /**
     * Waits for at most one notifyAll from connect; it returns at once when no connect is running
     * or a snapshot already exists.
     */
    public void awaitConnect() throws InterruptedException {
        synchronized (lock) {
            if (connecting && headerCache == null)
                lock.wait();
        }
    }

    @Override
    public String getHeader(String name) {
        // After a snapshot only the six listed names resolve; any other name gives null even if
        // the response carried it.
        if (headerCache != null) {
            return headerCache.get(name);
        }
        return delegate != null ? delegate.getHeader(name) : null;
    }

    @Override
    public int getStatusCode() throws IOException {
        // Stays 0 until connect has read a code from a non-null delegate.
        return statusCode;
    }

    @Override
    public void release() {
        if (delegate != null) {
            delegate.release();
        }
    }

    public boolean isReady() {
        return ready;
    }

    // true while the last fetch is younger than the configured expiry
    public boolean isExpired() {
        // fetchTime is 0 before connect, so the difference is the whole current epoch time and the
        // comparison is false for any realistic expiry.
        return System.currentTimeMillis() - fetchTime < RequestDispatcher.cacheExpiry;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public List<UrlPair> getRequestHeaders() {
        return requestHeaders;
    }

    public Map<String, String> getHeaderMap() {
        // Null until connect has produced a snapshot from a non-null delegate.
        return headerCache;
    }

    public boolean isSuccessCode(int statusCode) {
        return statusCode >= 200 && statusCode < 300;
    }
}
