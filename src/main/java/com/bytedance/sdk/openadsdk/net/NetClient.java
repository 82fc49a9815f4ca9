package com.bytedance.sdk.openadsdk.net;

import com.bytedance.sdk.component.net.NetCallback;
import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.thread.TaskExecutor;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fire-and-forget GET requests (tracking URLs): the request runs on the SDK's executor and the
 * callback hears whether the server answered with a 2xx code.
 */
public class NetClient {

    public static Call get(String url) {
        return new Call(url);
    }

    public static class Call {
        private final String url;

        Call(String url) {
            this.url = url;
        }

        public void enqueue(final NetCallback callback) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        final int code = conn.getResponseCode();
                        if (callback == null) {
                            return;
                        }
                        if (code >= 200 && code < 300) {
                            callback.onResponse(new NetResponse() {
                            });
                        } else {
                            callback.onFailure(code, conn.getResponseMessage(), null);
                        }
                    } catch (Throwable t) {
                        if (callback != null) {
                            callback.onFailure(-1, t.getMessage(), t);
                        }
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            });
        }
    }
}
