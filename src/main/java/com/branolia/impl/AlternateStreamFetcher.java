package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Opens streams through OkHttp instead of HttpURLConnection. The status code goes into the
 * metadata under "code"; a failed or unsuccessful request gives null.
 */
public class AlternateStreamFetcher implements StreamFetcher {

    private final SdkCore sdk;
    private final OkHttpClient client;

    public AlternateStreamFetcher(SdkCore sdk) {
        this.sdk = sdk;
        int timeout = (Integer) sdk.getSetting(SettingKeys.HTTP_CONNECT_TIMEOUT);
        this.client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout((Integer) sdk.getSetting(SettingKeys.HTTP_READ_TIMEOUT), TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public InputStream openStream(String uri, Map responseMetadata) {
        try {
            Response response = client.newCall(new Request.Builder().url(uri).build()).execute();
            if (responseMetadata != null) responseMetadata.put("code", response.code());
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                response.close();
                return null;
            }
            return body.byteStream();
        } catch (IOException | IllegalArgumentException e) {
            sdk.getLogger().logSuppressed("AlternateStreamFetcher", e);
            return null;
        }
    }
}
