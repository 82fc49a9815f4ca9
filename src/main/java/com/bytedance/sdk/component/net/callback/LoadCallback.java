package com.bytedance.sdk.component.net.callback;

import com.bytedance.sdk.component.lb.download.BaseRequest;
import com.bytedance.sdk.component.net.Response2;

import java.io.IOException;

/**
 * Told how a request ended: a response (whatever its status) or a failure to get one.
 */
public interface LoadCallback {

    void onResponse(BaseRequest request, Response2 response);

    void onFailure(BaseRequest request, IOException e);

    /**
     * Some requests report their response under this name.
     */
    default void onSuccess(BaseRequest request, Response2 response) {
        onResponse(request, response);
    }

    /**
     * Download progress; by default ignored.
     */
    default void onProgress(BaseRequest request, long receivedBytes, long totalBytes) {
    }
}
