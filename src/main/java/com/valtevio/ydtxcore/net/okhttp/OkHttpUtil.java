/*
 * Posts JSON strings with one OkHttp client shared by every call, either on the dispatcher's
 * threads (asyncPost) or on the caller's thread (syncPost). Both methods build the same request,
 * and when the header map is non-null it replaces all headers. Results go to MiniNetResponse:
 * onSuccess gets the body text only for a 2xx status with a body. Any other reply gets onFailure
 * with a fixed decoded message, and I/O errors pass their localized message.
 */
package com.valtevio.ydtxcore.net.okhttp;

import com.common.decrypt_string;
import com.valtevio.ydtxcore.net.MiniNetResponse;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;
import com.valtevio.ydtxcore.util.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Deprecated
public class OkHttpUtil {

    //设置请求超时和传输时间和请求的json头
    private static final MediaType JSON = MediaType.parse(decrypt_string.decrypt(new int[]{0xf397, 0xf6, 0xe7, 0xe7, 0xfb, 0xfe, 0xf4, 0xf6, 0xe3, 0xfe, 0xf8, 0xf9, 0xb8, 0xfd, 0xe4, 0xf8, 0xf9, 0xac, 0xb7, 0xf4, 0xff, 0xf6, 0xe5, 0xe4, 0xf2, 0xe3, 0xaa, 0xe2, 0xe3, 0xf1, 0xba, 0xaf}));

    /**
     * The value is in seconds and is used for both the connect and the read timeout, so a stalled
     * request gives up after ten seconds in either phase.
     */
    private static final long TIME_OUT = 10;

    /**
     * The dispatcher runs on the executor from ThreadServiceUtil's network pool, so asynchronous
     * callbacks arrive on those threads and not on the main thread. Retry on connection failure
     * lets OkHttp try another route silently before reporting an error.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .dispatcher(new Dispatcher(ThreadServiceUtil.get().netThreads()))
            .build();

    /**
     * post异步请求
     */
    public static void asyncPost(String url, String json, Map<String, String> headers, final MiniNetResponse netResponse) {
        LogUtil.info(decrypt_string.decrypt(new int[]{0xcfeb, 0x9b, 0x84, 0x98, 0x9f, 0x97, 0x9e, 0x99, 0x87, 0xd1}) + url);
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(body);
        if (headers != null) {
            // Headers.of copies the map and throws if any name or value is null. builder.headers
            // replaces everything set before it, so only these headers are sent.
            Headers headers1 = Headers.of(headers);
            builder.headers(headers1);
        }
        final Request request = builder.build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (netResponse != null) {
                    netResponse.onFailure(e.getLocalizedMessage());
                }
                //网络请求失败的时候调用此方法
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //请求返回的数据
                if (netResponse != null) {
                    //请求成功（状态码为2xx）且有响应体的时候调用此方法
                    if (response.isSuccessful() && response.body() != null) {
                        // string() reads the whole body into memory as text in one go.
                        netResponse.onSuccess(response.body().string());
                    } else {
                        netResponse.onFailure(decrypt_string.decrypt(new int[]{0x12dd, 0xae, 0xb8, 0xaf, 0xab, 0xb8, 0xaf, 0xfd, 0xaf, 0xb8, 0xae, 0xad, 0xb2, 0xb3, 0xae, 0xb8, 0xfd, 0xbe, 0xb2, 0xb9, 0xb8, 0xfd, 0xb4, 0xae, 0xfd, 0xb3, 0xb2, 0xa9, 0xfd, 0xb4, 0xb3, 0xfd, 0x86, 0xef, 0xed, 0xed, 0xf1, 0xfd, 0xee, 0xed, 0xed, 0xf4}));
                    }
                }
            }
        });
    }

    /**
     * post请求数据
     *
     * @param url url
     * @param json 参数
     * @param headers 头部参数
     * @param netResponse 回调
     */
    public static void syncPost(String url, String json, Map<String, String> headers, final MiniNetResponse netResponse) {
        LogUtil.info(decrypt_string.decrypt(new int[]{0xdd10, 0x60, 0x7f, 0x63, 0x64, 0x6c, 0x65, 0x62, 0x7c, 0x2a}) + url);
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(body);
        if (headers != null) {
            Headers headers1 = Headers.of(headers);
            builder.headers(headers1);
        }
        final Request request = builder.build();
        try {
            // execute blocks the calling thread for up to the timeouts, so this must not be called
            // on Android's main thread.
            Response response = client.newCall(request).execute();
            if (netResponse != null) {
                if (response.isSuccessful() && response.body() != null) {
                    netResponse.onSuccess(response.body().string());
                } else {
                    netResponse.onFailure(decrypt_string.decrypt(new int[]{0xb393, 0xe0, 0xf6, 0xe1, 0xe5, 0xf6, 0xe1, 0xb3, 0xe1, 0xf6, 0xe0, 0xe3, 0xfc, 0xfd, 0xe0, 0xf6, 0xb3, 0xf0, 0xfc, 0xf7, 0xf6, 0xb3, 0xfa, 0xe0, 0xb3, 0xfd, 0xfc, 0xe7, 0xb3, 0xfa, 0xfd, 0xb3, 0xc8, 0xa1, 0xa3, 0xa3, 0xbf, 0xb3, 0xa0, 0xa3, 0xa3, 0xba}));
                }
            }
        } catch (IOException e) {
            // Connection errors, timeouts and failures while reading the body all arrive here, are
            // logged, and are then passed to the callback.
            LogUtil.warn(e);
            if (netResponse != null) {
                netResponse.onFailure(e.getLocalizedMessage());
            }
        }
    }
}
