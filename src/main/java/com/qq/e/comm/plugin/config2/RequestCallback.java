/*
 * Turns the outcome of a config request into loader calls. Transport errors and bad responses go
 * to ConfigLoader.reportError with a numeric code and are also logged. A 200 response with a
 * non-empty JSON body is recorded with its category and attempt, then passed to onResponse. The
 * early returns and catch blocks keep onResponse from running on any failure.
 */
package com.qq.e.comm.plugin.config2;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.network.NetworkErrorHandler;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class RequestCallback extends NetworkErrorHandler {
    final ConfigLoader loader;
    final int category;
    final int attempt;

    RequestCallback(ConfigLoader loader, int category, int attempt) {
        this.loader = loader;
        this.category = category;
        this.attempt = attempt;
    }

    @Override
    public void reportError(HttpRequest request, int errorCode, Exception cause) {
        // The last argument is always 0 in this class; only the code and the message vary.
        ConfigLoader.reportError(loader, errorCode, cause.getMessage(), 0);
        Logger2.error(decrypt_string.decrypt(new int[]{48496, 51, 31, 30, 22, 25, 23, 80, 2, 21, 1, 5, 21, 3, 4, 80, 21,
                2, 2, 31, 2, 74, 80}), cause);
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse2 response) {
        try {
            int statusCode = response.getStatusCode();
            // Example: a 404 reports code 3005 with 404 appended to the message, then returns
            // before the body is read.
            if (statusCode != 200) {
                ConfigLoader.reportError(loader, 3005, decrypt_string.decrypt(new int[]{54313, 90, 93, 72, 93, 92, 90, 9,
                        74, 70, 77, 76, 20}) + statusCode, 0);
                Logger2.debug(decrypt_string.decrypt(new int[]{24941, 62, 41, 38, 77, 30, 8, 31, 27, 8, 31, 77, 31, 8,
                        30, 29, 2, 3, 30, 8, 77, 14, 2, 9, 8, 77, 8, 31, 31, 2, 31, 77, 26, 5, 4, 1, 8, 77, 1, 12, 24,
                        3, 14, 5, 77, 2, 31, 77, 12, 14, 25, 4, 27, 12, 25, 8, 65, 77, 14, 2, 9, 8, 87})
                        + response.getStatusCode());
                return;
            }
            String jsonResponse = response.getBody();
            Logger2.debugFormat(decrypt_string.decrypt(new int[]{1989, 130, 129, 145, 134, 170, 171, 163, 172, 162}),
                    decrypt_string.decrypt(new int[]{2283, 168, 132, 133, 141, 130, 140, 203, 153, 142, 152, 155, 132,
                            133, 152, 142, 209, 206, 152}), new Object[]{jsonResponse});
            // A null or empty body is reported as 3000, kept apart from 3005 for a bad status.
            if (TextUtils.isEmpty(jsonResponse)) {
                ConfigLoader.reportError(loader, 3000, decrypt_string.decrypt(new int[]{60726, 68, 83, 70, 89, 88, 69,
                        83, 22, 95, 69, 22, 83, 91, 70, 66, 79}), 0);
                Logger2.debug(decrypt_string.decrypt(new int[]{39795, 32, 55, 56, 83, 32, 22, 1, 5, 22, 1, 83, 1, 22, 0,
                        3, 28, 29, 0, 22, 83, 22, 30, 3, 7, 10, 83, 0, 7, 1, 26, 29, 20, 95, 83, 30, 18, 10, 17, 22, 83,
                        9, 26, 3, 83, 28, 1, 83, 7, 22, 18, 83, 21, 28, 1, 30, 18, 7, 83, 22, 1, 1, 28, 1}));
                return;
            }
            JSONObject jo = new JSONObject(jsonResponse);
            // Defaults to -1 when the key is missing or not a number, so recordResult still
            // receives a value.
            int errorCode = jo.optInt(decrypt_string.decrypt(new int[]{9252, 87, 65, 85}), -1);
            // Runs before onResponse, so the result is recorded before the loader acts on the
            // body.
            ConfigLoader.recordResult(loader, category, attempt, errorCode);
            loader.onResponse(true, jo);
        } catch (IOException e) {
            // An IOException from getStatusCode or getBody is reported as 3001.
            ConfigLoader.reportError(loader, 3001, e.getMessage(), 0);
            Logger2.error(decrypt_string.decrypt(new int[]{26390, 85, 121, 120, 112, 127, 113, 54, 100, 115, 103, 99,
                    115, 101, 98, 54, 115, 100, 100, 121, 100}), e);
        } catch (JSONException e2) {
            // A body that is not valid JSON is reported as 5001, and onResponse is never called.
            ConfigLoader.reportError(loader, 5001, e2.getMessage(), 0);
            Logger2.error(decrypt_string.decrypt(new int[]{6237, 13, 60, 47, 46, 56, 125, 62, 50, 51, 59, 52, 58, 125,
                    47, 56, 46, 45, 50, 51, 46, 56, 125, 56, 37, 62, 56, 45, 41, 52, 50, 51}), e2);
        }
    }
}
