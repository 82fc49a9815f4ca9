package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.http.HttpResponse2;

import java.io.IOException;

public interface Callback {

    void onFailure(Call call, IOException e);

    void onResponse(Call call, HttpResponse2 response) throws IOException;
}
