/*
 * Builds HttpURLConnection requests for downloads and wraps them in HttpDownloadConnection.
 * openConnection rewrites the URL and picks the user agent from requestTag. It then applies both
 * timeouts and, when rangeEnabled, adds a request header whose value comes from createRangeValue.
 * createConnection finishes the request by setting its method.
 */
package com.qq.e.comm.plugin.download.task.connection;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.network.UrlRewriter;
import com.qq.e.comm.plugin.network.UserAgent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnectionFactory {
    private final int connectTimeout;
    private final int readTimeout;
    private final boolean rangeEnabled; // false will always download from start
    private String requestTag;

    public HttpConnectionFactory(int connectTimeout, int readTimeout, boolean rangeEnabled) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.rangeEnabled = rangeEnabled;
    }

    /**
     * Returns null for a negative offset, and then no header is sent. With a positive totalLength
     * the end is inclusive, so offset 1200 and totalLength 300 give an end of 1499. Otherwise the
     * value stays open after the offset.
     */
    private String createRangeValue(long offset, long totalLength) {
        String rangeValue = null;
        if (offset >= 0L) {
            rangeValue = decrypt_string.decrypt(new int[]{35664, 50, 41, 36, 53, 35, 109});
            if (totalLength > 0L) {
                rangeValue = rangeValue + offset + decrypt_string.decrypt(new int[]{48365, 192}) + (offset + totalLength - 1L);
            } else {
                rangeValue = rangeValue + offset + decrypt_string.decrypt(new int[]{48365, 192});
            }
        }
        return rangeValue;
    }

    private HttpURLConnection openConnection(String url, long offset, long totalLength) throws IOException {
        // The URL is rewritten before parsing, and a malformed result makes the URL constructor
        // throw MalformedURLException, an IOException.
        url = UrlRewriter.resolveUrl(url, 2);
        URL decodedUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) decodedUrl.openConnection();
        // No tag, or a tag starting with the excluded prefix, falls back to the default user
        // agent.
        if (this.requestTag != null && !this.requestTag.startsWith(decrypt_string.decrypt(new int[]{6688, 78, 85, 76, 76}))) {
            connection.setRequestProperty(UserAgent.getUserAgentKey(), UserAgent.buildUserAgent(this.requestTag));
        } else {
            connection.setRequestProperty(UserAgent.getUserAgentKey(), UserAgent.getUserAgent());
        }

        connection.setConnectTimeout(this.connectTimeout);
        connection.setReadTimeout(this.readTimeout);
        if (this.rangeEnabled) {
            String rangeValue = this.createRangeValue(offset, totalLength);
            if (!TextUtils.isEmpty(rangeValue)) {
                connection.setRequestProperty(decrypt_string.decrypt(new int[]{56375, 101, 86, 89, 80, 82}), rangeValue);
            }
        }
        return connection;
    }

    public HttpDownloadConnection createConnection(String url, long offset, long totalLength, boolean head) throws IOException {
        HttpURLConnection connection = this.openConnection(url, offset, totalLength);
        // Neither openConnection nor setRequestMethod connects; the response is first read in
        // HttpDownloadConnection.execute. The wrapper starts with status 0 and a null message.
        connection.setRequestMethod(head ? decrypt_string.decrypt(new int[]{43805, 85, 88, 92, 89}) : "GET");
        return new HttpDownloadConnection(connection, 0, null);
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }
}
