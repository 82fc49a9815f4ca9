package com.vivo.mobilead.net;

import com.vivo.mobilead.cache3.FileCache;

import java.util.Map;

/**
 * Downloads an ad resource (image, video, file) by GET into the main file cache.
 */
public class AdRequest extends AbstractRequest<AdRequest.Response> {

    public AdRequest(String url, ResponseListener listener) {
        super(1, url, listener);
    }

    @Override
    public Response request(HttpResponse2 response) {
        Response result = new Response();
        result.success = response != null && response.body != null
                && FileCache.getInstance().putInMainCache(getUrl(), response.body);
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    /** Whether the resource is now in the cache. */
    public static class Response {
        public boolean success;
    }
}
