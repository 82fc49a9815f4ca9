package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.http.HttpResponse2;
import com.bytedance.sdk.component.http.Request2;

import java.io.IOException;

/**
 * One request ready to go: run it in place or on the client's threads.
 */
public interface Call {

    Request2 request();

    HttpResponse2 execute() throws IOException;

    void enqueue(Callback callback);

    void cancel();

    boolean isCanceled();
}
