package com.bytedance.sdk.component.ci.image;

import com.bytedance.sdk.component.imageloader.ImageRequest;
import com.bytedance.sdk.component.imageloader.ImageResult;

import java.util.Map;

/**
 * Builds the result a waiting request's listener gets.
 */
public class ResultDispatcher {

    public ImageResult create(final ImageRequest request, final Object value, final Map<String, String> headers,
                              final boolean fromCache) {
        return new ImageResult() {
            private Object result = value;

            @Override
            public Object getResult() {
                return result;
            }

            @Override
            public void setResult(Object newResult) {
                result = newResult;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            public boolean isFromCache() {
                return fromCache;
            }

            @Override
            public ImageRequest getRequest() {
                return request;
            }
        };
    }
}
