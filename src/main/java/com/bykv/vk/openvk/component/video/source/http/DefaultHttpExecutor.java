/*
 * Sends a RequestParams through the HttpClient from SourceFactory and wraps the reply, together
 * with the original request, in HttpResponse2.
 */
package com.bykv.vk.openvk.component.video.source.http;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.SourceFactory;
import com.bykv.vk.openvk.component.video.api.log.Logger2;
import com.bytedance.sdk.component.net.http.HttpClient;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.net.http.Response2;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class DefaultHttpExecutor implements HttpExecutor {

    private HttpClient client = null;

    /**
     * The client is fetched once, when the executor is constructed, and reused for every execute
     * call.
     */
    public DefaultHttpExecutor() {
        client = SourceFactory.getClient();
    }

    @Override
    public BaseResponse execute(RequestParams request) throws IOException {
        Request2.Builder params = new Request2.Builder();

        try {
            // Headers with a null or empty key are skipped; a null value is replaced by one fixed
            // string so that addHeader is never given a null value.
            if (request.headers != null) {
                Iterator<Map.Entry<String, String>> it = request.headers.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    String value = entry.getValue();
                    params.addHeader(key, value == null ? decrypt_string.decrypt(new int[]{56389}) : value);
                }
            }

            // The request is built as a GET for request.url.
            Request2 build = params.url(request.url).get()
                    .build();
            Response2 response = client.newCall(build)
                    .execute();

            // Logs the status code before the response is wrapped.
            Logger2.info(decrypt_string.decrypt(new int[]{30978, 76, 103, 118, 117, 109, 112, 105, 81, 109, 119, 112, 103, 84, 109, 110, 110, 103, 123, 75, 111, 114, 110}), decrypt_string.decrypt(new int[]{34654, 44, 59, 45, 46, 49, 48, 45, 59, 126, 61, 49, 58, 59, 126, 99, 126}), response.code());
            return new HttpResponse2(response, request);
        } catch (Throwable e) {
            e.printStackTrace();
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        }
    }
}
