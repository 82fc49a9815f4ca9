package com.bytedance.sdk.component.net.http;

import com.bytedance.sdk.component.http.HttpResponse2;

import java.io.IOException;

public interface NetCallback {

    void onFailure(NetCall call, IOException e);

    void onResponse(NetCall call, HttpResponse2 response) throws IOException;
}
