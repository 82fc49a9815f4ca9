package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.http.HttpResponse2;
import com.bytedance.sdk.component.http.Request2;

import java.io.IOException;

/**
 * A Call of an HttpClient: the client's interceptors, then the network.
 */
final class RealCall implements Call {

    private final HttpClient client;
    private final Request2 request;
    private final okhttp3.Call[] network = new okhttp3.Call[1];
    private volatile boolean canceled;
    private boolean executed;

    RealCall(HttpClient client, Request2 request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public Request2 request() {
        return request;
    }

    @Override
    public HttpResponse2 execute() throws IOException {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            executed = true;
        }
        if (canceled) {
            throw new IOException("Canceled");
        }
        return new Chain(0, request).proceed(request);
    }

    @Override
    public void enqueue(final Callback callback) {
        client.okHttpClient.dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse2 response;
                try {
                    response = execute();
                } catch (IOException e) {
                    callback.onFailure(RealCall.this, e);
                    return;
                }
                try {
                    callback.onResponse(RealCall.this, response);
                } catch (IOException e) {
                    callback.onFailure(RealCall.this, e);
                }
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;
        okhttp3.Call call = network[0];
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    private final class Chain implements Interceptor.Chain {
        private final int index;
        private final Request2 request;

        Chain(int index, Request2 request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Request2 request() {
            return request;
        }

        @Override
        public HttpResponse2 proceed(Request2 next) throws IOException {
            if (index < client.interceptors.size()) {
                return client.interceptors.get(index).intercept(new Chain(index + 1, next));
            }
            if (canceled) {
                throw new IOException("Canceled");
            }
            return client.send(next, network);
        }
    }
}
