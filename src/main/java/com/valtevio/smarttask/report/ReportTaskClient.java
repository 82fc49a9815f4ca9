/*
 * Sends report requests through a Retrofit ReportService and turns the replies into SmartResponse
 * callbacks. getInstance checks the URL, stores the test-environment flag in static state, and
 * keeps the first client it builds as the shared instance. Later calls only change that instance's
 * baseUrl. doReport reads the shared instance's current baseUrl on each call. It reports every
 * HTTP status and message through onSucceed and uses onFailed only for transport errors.
 */
package com.valtevio.smarttask.report;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.smarttask.base.BaseTaskClient;
import com.valtevio.smarttask.base.ISmartCallback;
import com.valtevio.ydtxcore.util.EncryptUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportTaskClient extends BaseTaskClient {
    /**
     * This is static so that isDebug sees it during construction. getInstance must set it before
     * the constructor runs, because getService builds the client, and that reads isDebug.
     */
    private static boolean testEnv;
    private String baseUrl;

    private final ReportService service;

    @Override
    protected boolean isDebug() {
        return testEnv;
    }

    private ReportTaskClient(String baseUrl) {
        this.baseUrl = baseUrl;
        // The service is built once, from the baseUrl given at construction time. Later changes to
        // the baseUrl field do not rebuild it.
        service = getService(ReportService.class);
    }

    @Override
    protected String fillBaseUrl() {
        return baseUrl;
    }

    private String wrapAuthorization(long timestamp, String json) {
        // Builds a string from a decoded prefix, the timestamp, a decoded separator and the JSON,
        // then takes the MD5 of it with EncryptUtil.
        String source = decrypt_string.decrypt(new int[]{15657, 93, 64, 68, 76, 90, 93, 72, 68, 89, 20}) + timestamp
                + decrypt_string.decrypt(new int[]{25505, 135}) + json;
        String sign = EncryptUtil.md5(source);
        return sign;
    }

    private static class Holder {
        private static ReportTaskClient INSTANCE;
    }

    /**
     * Each call builds a new client, but only the first is stored. Later calls point the stored
     * instance at the new baseUrl and leave the new client unused.
     */
    public static ReportTaskClient getInstance(boolean testEnv, String baseUrl) {
        synchronized (ReportTaskClient.class) {
            if (TextUtils.isEmpty(baseUrl)) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{8988, 126, 125, 111, 121, 73, 110,
                        112, 60, 127, 125, 114, 114, 115, 104, 60, 126, 121, 60, 114, 105, 112, 112, 60, 115, 110, 60,
                        121, 113, 108, 104, 101, 61}));
            }
            ReportTaskClient.testEnv = testEnv;
            ReportTaskClient client = new ReportTaskClient(baseUrl);
            if (Holder.INSTANCE == null) {
                Holder.INSTANCE = client;
            } else {
                Holder.INSTANCE.baseUrl = baseUrl;
            }
            return Holder.INSTANCE;
        }
    }


    public void doReport(Map<String, String> headers, String json, ISmartCallback<SmartResponse> callback) {
        if (service != null) {
            // The URL comes from the shared instance rather than this object, so a later
            // getInstance call with a new URL redirects reports made after it.
            Call<SmartResponse> call = service.report(Holder.INSTANCE.baseUrl, headers, toRequestBody(json));
            call.enqueue(new Callback<SmartResponse>() {
                @Override
                public void onResponse(Call<SmartResponse> call, Response<SmartResponse> response) {
                    if (callback != null) {
                        SmartResponse body = response.body();
                        // When there is no body, for example on an error status, a blank
                        // SmartResponse is used, so the callback always gets the status code and
                        // message.
                        if (body == null) {
                            body = new SmartResponse();
                        }
                        body.setCode(response.code());
                        body.setMessage(response.message());
                        callback.onSucceed(body);
                    }
                }

                @Override
                public void onFailure(Call<SmartResponse> call, Throwable t) {
                    if (callback != null) {
                        callback.onFailed(t);
                    }
                }
            });
        }
    }
}
