/*
 * Fetches the image through the loader's HTTP client and routes the response. A 200 body goes to
 * ResponseTypeHandler with its Config. It is also written at once to the bytes cache when the
 * memory cache is enabled, and to the stream cache on the loader's executor when disk caching is
 * enabled. Other codes are reported to the monitor and become an ErrorHandler with the response
 * code and message, and a thrown exception becomes code 1004.
 */
package com.bytedance.sdk.component.ci.action;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.imageloader.Config;
import com.bytedance.sdk.component.imageloader.HttpClient;
import com.bytedance.sdk.component.imageloader.http.ReportSender;
import com.bytedance.sdk.component.ci.image.ImageLoader2;
import com.bytedance.sdk.component.ci.image.ImageRequestImpl;
import com.common.decrypt_string;

/**
 * @Type 网络请求
 */
public class NetworkHandler extends Handler2 {

    @Override
    public void handle(ImageRequestImpl request) {
        ImageLoader2 loader = request.getLoader();
        HttpClient client = loader.getHttpClient();
        request.setCacheEnabled(false);
        try {
            ReportSender call = new ReportSender(request.getKey(), request.getSkipMemory(), request.getSkipDisk(), request.getStrategy());
            Config config = client.call(call);
            int responseCode = config.getCode();
            request.setResponse(config.getResponse());
            if (config.getCode() == 200) {
                // The body is cast to byte[] only for code 200; a body of any other type throws
                // ClassCastException, which the catch reports as 1004.
                byte[] data = (byte[])  config.getBody();
                request.enqueue(new ResponseTypeHandler(data, config));
                String targetKey = request.getUrl();
                CacheConfig cacheConfig = request.getDiskCache();
                if (cacheConfig.isMemoryCacheEnabled()) {
                    loader.getBytesCache(request.getDiskCache()).put(targetKey, data);
                }
                // The disk write runs on the executor, so the response step can go ahead before
                // the stream cache holds the bytes. The disk flag is checked inside the task, when
                // it runs.
                loader.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        if (cacheConfig.isDiskCacheEnabled()) {
                            loader.getStreamCache(request.getDiskCache()).put(targetKey, data);
                        }
                    }
                });
            } else {
                loader.getMonitor().report(String.valueOf(config));
                Object error = config.getBody();
                Throwable cause = null;
                // A body that is not a Throwable leaves the cause null.
                if (error instanceof Throwable) {
                    cause = (Throwable) error;
                }
                sendError(responseCode, config.getMessage(), cause, request);
            }
        } catch (Throwable e) {
            sendError(1004, decrypt_string.decrypt(new int[]{14811, 181, 190, 175, 251, 169, 190, 170, 174, 190, 168, 175, 251, 189, 186, 178, 183, 190, 191, 250}), e, request);
        }
    }

    /**
     * Unlike the method of the same name in BytesDecodeHandler, a failure here never retries the
     * network and always ends in ErrorHandler.
     */
    private void sendError(int code, String message, Throwable cause, ImageRequestImpl request) {
        request.enqueue(new ErrorHandler(code, message, cause));
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{21083, 53, 62, 47, 4, 41, 62, 42, 46, 62, 40, 47});
    }
}
