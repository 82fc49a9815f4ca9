package com.bytedance.sdk.component.net.http;

import com.bytedance.sdk.component.http.HttpResponse2;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.http.client.Call;
import com.bytedance.sdk.component.http.client.Callback;

import java.io.IOException;

/**
 * A call of a net HttpClient: runs the client's call and hands back net responses.
 */
public class NetCall {

    private final Call call;

    NetCall(Call call) {
        this.call = call;
    }

    public Request2 request() {
        return call.request();
    }

    public Response2 execute() throws IOException {
        return new Response2(call.execute());
    }

    public void enqueue(final NetCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                callback.onFailure(NetCall.this, e);
            }

            @Override
            public void onResponse(Call done, HttpResponse2 response) throws IOException {
                callback.onResponse(NetCall.this, new Response2(response));
            }
        });
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }
}
