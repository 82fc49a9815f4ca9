/*
 * Opens an HTTP connection to a URL and follows up to five 301, 302 or 303 redirects by hand,
 * reading each new target from a response header; past that limit it throws CacheException. It
 * also checks a byte range against a buffer, and URL-decodes and URL-encodes strings, turning the
 * checked charset exception into an unchecked one.
 */
package com.qq.e.comm.plugin.cache4;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

class HttpUrlUtil {
    static HttpURLConnection openConnection4(String url, int timeoutMs)
            throws IOException, CacheException {
        // Each loop pass connects to the current url, and getResponseCode performs the request. A
        // redirect replaces url with the header value, counts it and disconnects. A non-redirect
        // response leaves the loop with that connection still open.
        int redirectCount = 0;
        HttpURLConnection conn = null;

        while (true) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{61346, 237, 210, 199, 204, 130, 193, 205, 204, 204, 199, 193, 214, 203, 205, 204, 130, 130, 214, 205, 130}) + url, new Object[0]);
            java.net.URL urlObj = new java.net.URL(url);
            conn = (HttpURLConnection) urlObj.openConnection();
            // A zero or negative timeout keeps the platform's default connect and read timeouts.
            if (timeoutMs > 0) {
                conn.setConnectTimeout(timeoutMs);
                conn.setReadTimeout(timeoutMs);
            }

            int code = conn.getResponseCode();
            boolean isRedirect = code == HttpURLConnection.HTTP_MOVED_PERM
                    || code == HttpURLConnection.HTTP_MOVED_TEMP
                    || code == HttpURLConnection.HTTP_SEE_OTHER;

            if (isRedirect) {
                url = conn.getHeaderField(decrypt_string.decrypt(new int[]{24367, 99, 64, 76, 78, 91, 70, 64, 65}));
                redirectCount++;
                conn.disconnect();
            }

            // Checked after the count is bumped, so five redirects are allowed and the sixth
            // throws. For example, after six straight 302 responses redirectCount is 6, which is
            // greater than 5, and the message ends with 6.
            if (redirectCount > 5) {
                String prefix = decrypt_string.decrypt(new int[]{33813, 65, 122, 122, 53, 120, 116, 123, 108, 53, 103, 112, 113, 124, 103, 112, 118, 97, 102, 47, 53});
                throw new CacheException(prefix + redirectCount);
            }
            if (!isRedirect) {
                break;
            }
        }

        return conn;
    }

    /**
     * Passes each condition to HeaderValidator.require with its own message: data must be present,
     * offset must not be negative, and size must lie between 0 and data.length. offset is not
     * compared with the array length.
     */
    static void checkRange(byte[] data, long offset, int size) throws CacheException {
        HeaderValidator.require(data, decrypt_string.decrypt(new int[]{58016, 226, 213, 198, 198, 197, 210, 128, 205, 213, 211, 212, 128, 194, 197, 128, 206, 207, 212, 128, 206, 213, 204, 204, 129}));
        HeaderValidator.require(offset >= 0L, decrypt_string.decrypt(new int[]{41882, 222, 251, 238, 251, 186, 245, 252, 252, 233, 255, 238, 186, 247, 239, 233, 238, 186, 248, 255, 186, 234, 245, 233, 243, 238, 243, 236, 255, 187}));
        HeaderValidator.require(size >= 0 && size <= data.length, decrypt_string.decrypt(new int[]{17523, 63, 22, 29, 20, 7, 27, 83, 30, 6, 0, 7, 83, 17, 22, 83, 26, 29, 83, 1, 18, 29, 20, 22, 83, 40, 67, 93, 93, 17, 6, 21, 21, 22, 1, 93, 31, 22, 29, 20, 7, 27, 46}));
    }

    /**
     * The charset name is fixed, so UnsupportedEncodingException would mean the runtime lacks it;
     * it is rethrown unchecked so callers need no handler.
     */
    static String urlDecode(String encoded) {
        String charset = decrypt_string.decrypt(new int[]{52952, 141, 140, 158, 245, 224});
        try {
            return java.net.URLDecoder.decode(encoded, charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{19266, 7, 48, 48, 45, 48, 98, 38, 39, 33, 45, 38, 43, 44, 37, 98, 55, 48, 46}), e);
        }
    }

    static String urlEncode(String value) {
        String charset = decrypt_string.decrypt(new int[]{39396, 177, 176, 162, 201, 220});

        try {
            return java.net.URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{16990, 27, 44, 44, 49, 44, 126, 59, 48, 61, 49, 58, 55, 48, 57, 126, 43, 44, 50}), e);
        }
    }
}
