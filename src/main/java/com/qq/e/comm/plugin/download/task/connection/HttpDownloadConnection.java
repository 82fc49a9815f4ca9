/*
 * Wraps one HttpURLConnection for a download and, under some conditions, a CacheConnection
 * delegate that serves the response instead. The constructor picks a cache mode for the URL and
 * decides whether to build the delegate. execute runs once: it tries the delegate first, falls
 * back to the direct connection and collects failure bits in status. Static state shared by all
 * instances counts delegate failures that the direct request recovered. Once that count reaches a
 * stored threshold, new instances stop using a delegate. After execute, the getters read from
 * whichever source remains, and close releases both.
 */
package com.qq.e.comm.plugin.download.task.connection;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.stat.StatParams;
import com.qq.ads.comm.plugin.util.DebugLogger;
import com.qq.ads.comm.plugin.util.NetworkCacheConfig;
import com.qq.ads.comm.plugin.util.NetworkUtils;
import com.qq.ads.comm.plugin.util.StatUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class HttpDownloadConnection {
    private static final Pattern rangePattern;
    /**
     * Process-wide count of requests where the delegate failed and the direct request succeeded;
     * it is reset whenever a delegate succeeds.
     */
    private static final AtomicInteger retryCount;
    /**
     * Loaded lazily from the store by reachedRetryThreshold with a default of 2; -1 means not
     * loaded yet.
     */
    private static volatile int retryThreshold;
    /**
     * Loaded lazily by isInHostList; it becomes an empty array when the stored value is empty.
     */
    private static volatile String[] hostWhitelist;

    static {
        Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{10422, 212, 207, 194, 211, 197, 234, 225, 157, 158, 234, 210, 157, 159, 155, 158, 234, 210, 157, 159, 153, 158, 234, 210, 157, 159}));
        rangePattern = pattern;
        retryCount = new AtomicInteger(0);
        retryThreshold = -1;
        hostWhitelist = null;
    }

    /**
     * Cache mode from NetworkCacheConfig. A value above 1 allows a delegate, exactly 1 enables hit
     * reports, and any positive value allows a cacheFlag.
     */
    private final int mode;
    private final AtomicBoolean executed = new AtomicBoolean(false);
    private CacheConnection delegate;
    private HttpURLConnection connection;
    /**
     * Bit set of failure flags; zero means success, as checked by isSuccess.
     */
    private int status;
    private String message;
    /**
     * Reporting code built by checkCacheEligibility; while it is zero, every stat report that
     * checks it is skipped.
     */
    private int cacheFlag = 0;

    public HttpDownloadConnection(HttpURLConnection connection, int status, String message) {
        this.connection = connection;
        this.status = status;
        this.message = message;
        // mode must be set first, because shouldUseDelegate and checkCacheEligibility both read
        // it.
        this.mode = this.queryCacheMode();
        if (this.shouldUseDelegate()) {
            this.delegate = new CacheConnection(connection, status, message);
        }
        this.checkCacheEligibility();
    }

    /**
     * Returns 0 or 1 when the URL contains one of two fixed substrings, checked in that order.
     * Otherwise it returns -1, which leaves cacheFlag at zero.
     */
    private int parseCacheMode(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        if (url.contains(decrypt_string.decrypt(new int[]{29507, 43, 55, 55, 51, 48, 121, 108, 108, 51, 36, 39, 55, 109, 54, 36, 39, 55, 42, 46, 36, 109, 32, 44, 46}))) {
            return 0;
        } else {
            return url.contains(decrypt_string.decrypt(new int[]{16485, 13, 17, 17, 21, 22, 95, 74, 74, 4, 1, 22, 8, 12, 11, 1, 75, 16, 2, 1, 17, 12, 8, 2, 75, 6, 10, 8})) ? 1 : -1;
        }
    }

    private void resetRetryCount() {
        retryCount.set(0);
    }

    private void reportCacheHit(long startTime) {
        if (this.cacheFlag > 0 && this.mode == 1) {
            if (this.isSuccess()) {
                StatUtils.report(9130051, this.cacheFlag, (int) (System.currentTimeMillis() - startTime));
            } else {
                StatParams params = new StatParams();
                String url = this.connection.getURL().toString();
                params.put(decrypt_string.decrypt(new int[]{37969, 53, 48, 37, 48}), url);
                StatUtils.report(9130052, this.cacheFlag, (int) (System.currentTimeMillis() - startTime), params);
            }
        }
    }

    /**
     * Adds the delegate's failure code to cacheFlag before reporting, so later reports from this
     * instance carry the changed value.
     */
    private void reportPartialProgress(long startTime, int deltaFlag) {
        if (this.cacheFlag > 0) {
            StatParams params = new StatParams();
            String url = this.connection.getURL().toString();
            params.put(decrypt_string.decrypt(new int[]{4472, 28, 25, 12, 25}), url);
            this.cacheFlag += deltaFlag;
            StatUtils.report(9130052, this.cacheFlag, (int) (System.currentTimeMillis() - startTime), params);
        }
    }

    private void reportFailure(long startTime) {
        if (this.cacheFlag > 0) {
            StatParams params = new StatParams();
            String url = this.connection.getURL().toString();
            params.put(decrypt_string.decrypt(new int[]{23171, 231, 226, 247, 226}), url);
            StatUtils.report(9130053, this.cacheFlag, (int) (System.currentTimeMillis() - startTime), params);
        }
    }

    /**
     * Matches when any entry contains the host as a substring; for example, host a.com matches an
     * entry cdn.a.com.
     */
    private boolean isInHostList(String host) {
        if (hostWhitelist == null) {
            String raw = PluginManager.getInstance().getStore().getString(decrypt_string.decrypt(new int[]{17115, 174, 175, 180, 184, 184, 179}),
                    decrypt_string.decrypt(new int[]{33912, 16, 12, 12, 8, 11, 66, 87, 87, 8, 31, 28, 12, 86, 13, 31, 28, 12, 17, 21, 31, 86, 27, 23, 21, 84, 16, 12, 12, 8, 11, 66, 87, 87, 25, 28, 11, 21, 17, 22, 28, 86, 13, 31, 28, 12, 17, 21, 31, 86, 27, 23, 21}));
            if (!TextUtils.isEmpty(raw)) {
                // The list is split on a fixed separator and cached in the static field for all
                // instances.
                hostWhitelist = raw.split(decrypt_string.decrypt(new int[]{50846, 178}));
            } else {
                hostWhitelist = new String[0];
            }
        }

        for (String candidate : hostWhitelist) {
            if (candidate.contains(host)) {
                return true;
            }
        }

        return false;
    }

    private void reportCompletion(long startTime) {
        if (this.cacheFlag > 0) {
            StatUtils.report(9130051, this.cacheFlag, (int) (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Only called when a delegate existed, so reachedRetryThreshold has already loaded
     * retryThreshold.
     */
    private void countRequest() {
        int count = retryCount.incrementAndGet();
        if (count >= retryThreshold) {
            StatUtils.report(9130018);
        }
    }

    private int queryCacheMode() {
        String url = this.connection.getURL().toString();
        return NetworkCacheConfig.getInstance().getCacheMode(url);
    }

    private void checkCacheEligibility() {
        // cacheFlag is set only when caching is enabled, the mode is positive and the host is
        // listed.
        if (this.mode > 0 && this.isCacheEnabled() && this.isInHostList(this.connection.getURL().getHost())) {
            int wifi = NetworkCacheConfig.getInstance().isWifi() ? 1 : 0;
            int retry = this.reachedRetryThreshold() ? 1 : 0;
            int ext = this.parseCacheMode(this.connection.getURL().toString());
            if (ext >= 0) {
                // Packs the digits: Wi-Fi 1, mode 2, threshold not reached and ext 1 give 10000 +
                // 2000 + 0 + 10 = 12010.
                this.cacheFlag = 10000 * wifi + 1000 * this.mode + 100 * retry + 10 * ext;
            }
        }
    }

    private boolean reachedRetryThreshold() {
        if (retryThreshold < 0) {
            retryThreshold = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{17856, 180, 163, 164, 180}), 2);
        }
        // True once the shared counter reaches the threshold, for example after two recovered
        // delegate failures with the default of 2.
        return retryCount.get() >= retryThreshold;
    }

    private boolean isCacheEnabled() {
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{51230, 107, 106, 113, 125, 125, 106}), 1) > 0;
    }

    private void reportCacheRead() {
        if (this.cacheFlag > 0) {
            StatUtils.report(9130050, this.cacheFlag);
        }
    }

    private boolean shouldUseDelegate() {
        // All four conditions are required, and && short-circuits, so the threshold is loaded only
        // when Wi-Fi is on and the mode is above 1.
        return NetworkCacheConfig.getInstance().isWifi() && this.mode > 1 && !this.reachedRetryThreshold() && this.isInHostList(this.connection.getURL().getHost());
    }

    public void close() {
        if (this.delegate != null) {
            this.delegate.release();
        }
        if (this.connection != null) {
            try {
                // Disconnect errors are ignored, so close never throws.
                this.connection.disconnect();
            } catch (Throwable e) {
                // silent
            }
        }
    }

    public boolean execute() {
        String htag = decrypt_string.decrypt(new int[]{15646, 91, 102, 125, 123, 110, 106, 119, 113, 112, 73, 118, 119, 114, 123, 83, 127, 117, 123, 107, 110, 78, 127, 108, 106, 119, 106, 119, 113, 112, 93, 113, 112, 112, 123, 125, 106, 119, 113, 112, 36});
        // Only the first call does the work; later calls just return the stored result.
        if (this.executed.compareAndSet(false, true)) {
            this.reportCacheRead();
            long startTime = System.currentTimeMillis();
            int responseCode = 0;
            boolean delegateSuccess = false;
            String deltag = decrypt_string.decrypt(new int[]{28755, 52, 55, 39, 12, 39, 50, 52, 12, 39, 34, 38, 58, 48});
            if (this.delegate != null) {
                int delegateResult = this.delegate.getResult();
                // A delegate result of 0 means it served the response; any other value is its
                // failure code.
                delegateSuccess = delegateResult == 0;
                if (delegateSuccess) {
                    responseCode = this.delegate.getResponseCode();
                    this.resetRetryCount();
                    this.reportCompletion(startTime);
                } else {
                    DebugLogger.debugMessage(deltag, decrypt_string.decrypt(new int[]{2447, 204, 203, 193, 175, 254, 250, 230, 236, 98936, 91597, 86206, 99498, 163, 234, 253, 253, 224, 253, 175}) + delegateResult);
                    this.reportPartialProgress(startTime, delegateResult);
                }
                // Delegate flags are merged even when the delegate succeeds, and they still count
                // toward isSuccess after a fallback.
                this.status |= this.delegate.getFlags();
                this.message = this.delegate.getErrorMessage();
            }
            // The direct request runs when there is no delegate or the delegate failed.
            if (this.delegate == null || !delegateSuccess) {
                try {
                    this.connection = NetworkUtils.prepareConnection(this.connection);
                    responseCode = this.connection.getResponseCode();
                    DebugLogger.debugArgs(decrypt_string.decrypt(new int[]{16322, 177, 182, 163, 182, 183, 177, 226, 161, 173, 166, 167, 226, 255, 226, 231, 166}), responseCode);
                } catch (UnknownHostException e) {
                    this.status |= 65536;
                    this.message = htag + NetworkUtils.isNetworkConnected() + decrypt_string.decrypt(new int[]{9469, 221}) + e.getMessage();
                } catch (SocketTimeoutException e) {
                    this.status |= 131072;
                    this.message = htag + e.getMessage();
                } catch (IOException e) {
                    this.status |= 4194304;
                    this.message = htag + e.getMessage();
                }
            }

            // responseCode stays 0 when no code was obtained, so only real codes other than 200
            // and 206 set the HTTP error bit; 416 adds a further bit.
            if (responseCode != 0 && responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                this.status |= 2097152;
                if (responseCode == 416) {
                    this.status |= 1048576; // Range not satisfiable
                }
                this.message = decrypt_string.decrypt(new int[]{54542, 70, 122, 122, 126, 93, 122, 111, 122, 123, 125, 75, 124, 124, 89, 102, 103, 98, 107, 67, 111, 101, 107, 123, 126, 94, 111, 124, 122, 103, 122, 103, 97, 96, 77, 97, 96, 96, 107, 109, 122, 103, 97, 96, 52}) + responseCode;
            }
            this.reportCacheHit(startTime);

            // After a failed delegate, a successful direct request counts toward the shared
            // threshold. The delegate is then dropped, so the getters below read the direct
            // connection.
            if (this.delegate != null && !delegateSuccess) {// delegate failure
                DebugLogger.debugMessage(deltag, decrypt_string.decrypt(new int[]{2986, 233, 238, 228, 138, 219, 223, 195, 201, 105959, 95501, 93573, 89996, 92602, 88373, 138}) + (this.isSuccess() ? decrypt_string.decrypt(new int[]{59788, 102307}) : decrypt_string.decrypt(new int[]{48586, 125420})) + decrypt_string.decrypt(new int[]{9469, 221}) + this.message);
                if (this.isSuccess()) {
                    this.countRequest();
                    this.reportFailure(startTime);
                }
                this.delegate.release();
                this.delegate = null;
            }
        }
        return this.isSuccess();
    }

    /**
     * Parses a header field as a long; a missing connection, an empty value or unparseable text
     * gives -1.
     */
    public long getContentLengthHeader() {
        if (this.connection == null) {
            return -1L;
        } else {
            String contentLength = this.connection.getHeaderField(decrypt_string.decrypt(new int[]{44299, 83, 38, 72, 100, 120, 38, 70, 110, 127, 106, 38, 78, 111, 108, 110, 123, 106, 104, 96, 38, 68, 109, 109, 120, 110, 127}));
            if (TextUtils.isEmpty(contentLength)) {
                return -1L;
            } else {
                try {
                    return Long.parseLong(contentLength);
                } catch (Exception e) {
                    return -1L;
                }
            }
        }
    }

    public long getTotalLength() {
        if (this.delegate != null) {
            return this.delegate.getContentLength();
        } else {
            // getContentLength returns -1 when the length is unknown or too large for an int.
            return this.connection != null ? (long) this.connection.getContentLength() : -1L;
        }
    }

    public int getStatus() {
        return this.status;
    }

    public String getMessage() {
        return this.message;
    }

    public InputStream getInputStream() throws IllegalStateException, IOException {
        if (this.delegate != null) {
            return this.delegate.openStream();
        } else {
            return this.connection != null ? this.connection.getInputStream() : null;
        }
    }

    public String getContentType() {
        if (this.delegate != null) {
            return this.delegate.getContentType();
        } else {
            return this.connection != null ? this.connection.getContentType() : decrypt_string.decrypt(new int[]{28043});
        }
    }

    public boolean isSuccess() {
        return this.status == 0;
    }

    public boolean isRangeSupported() {
        String contentRange;
        if (this.delegate != null) {
            contentRange = this.delegate.getContentRange();
        } else {
            contentRange = this.connection != null ? this.connection.getHeaderField(decrypt_string.decrypt(new int[]{3579, 184, 148, 149, 143, 158, 149, 143, 214, 169, 154, 149, 156, 158})) : decrypt_string.decrypt(new int[]{16296});
        }

        if (TextUtils.isEmpty(contentRange)) {
            return false;
        } else {
            // Range support needs a value that fully matches rangePattern and a non-negative total
            // length; if either check fails, the result is false.
            if (rangePattern.matcher(contentRange).matches() && this.getTotalLength() >= 0L) {
                return true;
            } else {
                return false;
            }
        }
    }
}
