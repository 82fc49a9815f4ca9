/*
 * Reads a response's content length and hands its body stream to FileCache under the request URL.
 * The length comes from the stream's available() count and is replaced by a header value when that
 * value parses. Every instance synchronizes on one static lock, so these steps never overlap
 * across reporters.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.cache3.FileCache;

import java.io.IOException;
import java.util.Map;

public class ConfigReporter extends AbstractRequest<ConfigReporter.ResponseInfo>{

    /**
     * Zero-length array used only as a monitor; because it is static, request() is serialized
     * across all instances, not per object.
     */
    private static byte[] lock = new byte[0];
    private String url2;

    public ConfigReporter(String url, ResponseListener listener) {
        super(1, url, listener);
        url2=url;
    }

    @Override
    public ResponseInfo request(HttpResponse2 response) {
        synchronized (lock) {
            ResponseInfo data = new ResponseInfo();
            if (response!=null && response.inputStream!=null){
                try {
                    // available() counts only the bytes readable without blocking, so it can be
                    // below the full body size; an IOException leaves the length at 0.
                    data.contentLength = response.inputStream.available();
                } catch (IOException e) {

                }
            }
            // The header, when present, replaces the available() count. A non-numeric header makes
            // parseLong throw, which is caught, and the earlier length is kept.
            if (response!=null&&response.headers!=null){
                try {
                    if (response.headers.containsKey(decrypt_string.decrypt(new int[]{47455,28,48,49,43,58,49,43,114,19,58,49,56,43,55}))) {
                        String length = response.headers.get(decrypt_string.decrypt(new int[]{64217,154,182,183,173,188,183,173,244,149,188,183,190,173,177}));
                        if (!TextUtils.isEmpty(length)) {
                            data.contentLength = Long.parseLong(length);
                        }
                    }
                } catch (Exception e) {

                }
            }

            if (response!=null&&response.inputStream!=null) {
                FileCache.getInstance().saveToPathCache(url2, response.inputStream);
            }

            return data;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    public static class ResponseInfo {
        public long contentLength;
    }

}
