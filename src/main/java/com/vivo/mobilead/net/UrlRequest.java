package com.vivo.mobilead.net;

import com.vivo.mobilead.cache3.FileCache;

import java.util.Map;

/**
 * Fetches one address into the second-level file cache; answers whether it was stored.
 */
public class UrlRequest extends AbstractRequest<Boolean> {

    public UrlRequest(String url, ResponseListener listener) {
        super(1, url, listener);
    }

    @Override
    public Boolean request(HttpResponse2 response) {
        if (response == null || response.inputStream == null) {
            return false;
        }
        return FileCache.getInstance().putInSecondCache(getUrl(), response.inputStream);
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
