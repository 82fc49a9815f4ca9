package com.bytedance.sdk.component.http;

import com.bytedance.sdk.component.http.client.Call;

/**
 * The client a request is sent through.
 */
public interface HttpClient2 {

    Call newCall(Request2 request);
}
