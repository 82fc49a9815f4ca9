/*
 * Inside an OkHttp interceptor chain, resends a request while its response status is not 2xx, up
 * to maxRetry extra attempts. It returns the last response, whatever its status.
 */
package com.valtevio.ydtxcore.net.okhttp;

import com.common.decrypt_string;
import com.valtevio.ydtxcore.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    public int maxRetry;//最大重试次数

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        LogUtil.info(decrypt_string.decrypt(new int[]{0x1075, 0x27, 0x10, 0x1, 0x7, 0xc, 0x3c, 0x1b, 0x1, 0x10, 0x7, 0x16, 0x10, 0x5, 0x1, 0x1a, 0x7, 0x4f, 0x18, 0x14, 0xd, 0x27, 0x10, 0x1, 0x7, 0xc, 0x48}) + maxRetry);
        Response response = chain.proceed(request);
        int retryNum = 0;
        // Example: with maxRetry 2 and three replies of 500, the request goes out three times and
        // the third response is returned. An IOException from proceed is not retried and goes
        // straight to the caller.
        while (!response.isSuccessful() && retryNum < maxRetry) {

            // The failed response is closed before the next attempt so that its connection can be
            // released.
            if (response.body() != null) {
                response.close();
            }
            retryNum++;
            LogUtil.info(decrypt_string.decrypt(new int[]{0x18de, 0xac, 0xbb, 0xaa, 0xac, 0xa7, 0x90, 0xab, 0xb3, 0xe3}) + retryNum);
            response = chain.proceed(request);
        }

        return response;
    }
}
