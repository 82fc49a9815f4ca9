/*
 * Builds Retrofit service proxies for subclasses. getService asks the subclass for a base URL
 * through fillBaseUrl, pairs the shared OkHttp client from getOkHttpClient with a Gson converter,
 * and creates the requested interface. Subclasses supply the URL and may override isDebug to raise
 * logging. toRequestBody puts a JSON string into a one-entry map and hands it to the library's
 * JSON body builder.
 */
package com.valtevio.smarttask.base;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valtevio.ydtxcore.net.okhttp.OkHttpService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseTaskClient {

    protected abstract String fillBaseUrl();

    protected boolean isDebug() {
        return false;
    }

    protected OkHttpClient getOkHttpClient() {
        OkHttpService.service().init(true, true);
        // Logging follows isDebug: full logging when true, base URL only otherwise. This runs on
        // every getService call, because each one fetches the client again.
        OkHttpService.service().setLogLevel(isDebug() ? OkHttpService.LogLevel.all : OkHttpService.LogLevel.base_url);
        return OkHttpService.service().singleClient();
    }

    protected RequestBody toRequestBody(String json) {
        Map<String, Object> params = new HashMap<>();
        // The caller's JSON text becomes the value of a single map entry, and setMap decides how
        // that map is sent.
        params.put(decrypt_string.decrypt(new int[]{16854, 180, 185, 178, 175}), json);
        return OkHttpService.service().newJsonRequestBody().setMap(params);
    }

    protected <Service> Service getService(Class<Service> service) {
        String baseUrl = fillBaseUrl();
        // A null or empty URL fails here with a RuntimeException, before Retrofit is touched.
        if (TextUtils.isEmpty(baseUrl)) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{15988, 7, 17, 6, 2, 17, 6, 84, 22, 21, 7, 17,
                    84, 1, 6, 24, 84, 23, 21, 26, 26, 27, 0, 84, 22, 17, 84, 26, 1, 24, 24, 85}));
        }

        // Snake-case naming maps a JSON key such as error_code to a field errorCode. Lenient mode
        // lets Gson accept slightly malformed JSON instead of failing.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setLenient()
                .create();

        return new Retrofit.Builder()
                .client(getOkHttpClient())
                // 使用GSON转化器自动将String转化为实体对象
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .build()
                .create(service);
    }
}
