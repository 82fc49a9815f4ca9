/*
 * Wraps one HTTP response for the downloader: the constructor reads the status code once, and the
 * other methods read response headers from the held connection, mostly through IoUtils helpers.
 * Content length and expire time are kept in fields after the first positive result. getExpireTime
 * depends on isChunked, which in turn may depend on getContentLength, so the caches fill in that
 * chain.
 */
package com.ss.android.socialbase.downloader.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.io.FeatureFlags;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.network.HttpResponse3;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ResponseInfo {

    public final String url;
    /**
     * 响应状态码
     */
    public final int responseCode;

    /**
     * HTTP请求连接
     */
    public final HttpResponse3 connection;

    private long cachedExpireTime;
    private long cachedContentLength;

    /**
     * getResponseCode is called here, so building the object may throw IOException, and the code
     * stays fixed for the object's life.
     */
    public ResponseInfo(String url, HttpResponse3 connection) throws IOException {
        this.url = url;
        this.responseCode = connection.getResponseCode();
        this.connection = connection;
    }

    /**
     * @return 请求成功则返回true
     */
    public boolean isSuccessful() {
        return IoUtils.isResponseSuccessful(responseCode);
    }

    public boolean isRangeSupported() {
        // Range support is judged from the status code together with the value of one response
        // header.
        return IoUtils.isRangeSupported(responseCode, connection.getResponseHeaderField(decrypt_string.decrypt(new int[]{25231,206,236,236,234,255,251,162,221,238,225,232,234,252})));
    }

    public String getEtag() {
        return connection.getResponseHeaderField(decrypt_string.decrypt(new int[]{65011,182,135,146,148}));
    }

    public String getContentType() {
        return connection.getResponseHeaderField(decrypt_string.decrypt(new int[]{47452,31,51,50,40,57,50,40,113,8,37,44,57}));
    }

    public String getContentDisposition() {
        return IoUtils.getHeaderField(this.connection, decrypt_string.decrypt(new int[]{62865,210,254,255,229,244,255,229,188,195,240,255,246,244}));
    }

    public String getFileName(){
        // Reads one header and, if it is null or empty, falls back to a second header; the result
        // may still be null or empty.
        String fileName = IoUtils.getHeaderField(this.connection, decrypt_string.decrypt(new int[]{18311,235,230,244,243,170,234,232,227,238,225,238,226,227}));
        if (TextUtils.isEmpty(fileName)){
            fileName = IoUtils.getHeaderField(this.connection, decrypt_string.decrypt(new int[]{29526,26,55,37,34,123,27,57,50,63,48,63,51,50}));
        }
        return fileName;
    }

    public String getRedirectUrl(){
        return IoUtils.getHeaderField(this.connection, decrypt_string.decrypt(new int[]{61175,180,150,148,159,146,218,180,152,153,131,133,152,155}));
    }

    public long getContentLength() {
        // Only a positive length stays cached; a length of zero or less sends every later call
        // back to the connection.
        if (cachedContentLength <= 0) {
            cachedContentLength = IoUtils.getContentLength(connection);
        }
        return cachedContentLength;
    }

    public boolean isChunked() {
        // With the feature flag checked here on, chunking is read from the connection itself;
        // otherwise it is inferred from the content length.
        if (FeatureFlags.isEnabled(0x8)) {
            return IoUtils.isChunked(connection);
        }
        return IoUtils.isChunkedByLength(this.getContentLength());
    }

    public long getExpireTime() {
        // A chunked response stores -1 and a missing disposition header leaves 0; neither is
        // positive, so the lookup runs again on the next call.
        if (cachedExpireTime <= 0) {
            if (!isChunked()) {
                final String contentDisposition = getContentDisposition();
                if (!TextUtils.isEmpty(contentDisposition)) {
                    cachedExpireTime = IoUtils.parseExpireTime(contentDisposition);
                }
            } else {
                cachedExpireTime = -1;
            }
        }
        return cachedExpireTime;
    }

    public long getLastModified() {
        return IoUtils.parseLastModified(this.getRedirectUrl());

    }

    /** 206: the body is the requested part of the file. */
    public boolean isPartialContent() {
        return responseCode == HttpURLConnection.HTTP_PARTIAL;
    }

    /**
     * The whole file's length: the total of a Content-Range header (bytes a-b/total) when there is
     * one, -1 when that total is unknown or not a number, otherwise the content length.
     */
    public long getTotalLength() {
        String contentRange = connection.getResponseHeaderField("Content-Range");
        if (!TextUtils.isEmpty(contentRange)) {
            int slash = contentRange.lastIndexOf('/');
            // A header with no slash falls through to the content length.
            if (slash >= 0) {
                try {
                    return Long.parseLong(contentRange.substring(slash + 1).trim());
                } catch (NumberFormatException ignored) {
                    return -1;
                }
            }
        }
        return getContentLength();
    }
}
