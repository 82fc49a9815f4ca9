/*
 * Handles the result of a config fetch. A 200 response with a parseable body sets the loader's
 * value, session id and enabled state from the JSON. Any other status, an empty body, a read error
 * or a parse error applies a fixed fallback value instead. Both paths then stop loading only if
 * the response arrives within 2000 ms of startTime; a later response still updates the loader but
 * does not call stopLoading here.
 */
package com.qq.e.comm.plugin.config2;

import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.IOException;

import org.json.JSONObject;

class FetchCallback implements com.qq.e.comm.plugin.network.RequestCallback {
    final ConfigLoader loader;
    /**
     * Taken from SystemClock.elapsedRealtime(), which keeps counting through deep sleep and
     * ignores wall-clock changes, so the 2000 ms window is measured on a steady clock.
     */
    final long startTime;

    FetchCallback(ConfigLoader loader, long startTime) {
        this.loader = loader;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse2 response) {
        int statusCode = response.getStatusCode();
        // Decrypted up front so every failure branch below, including both catch blocks, applies
        // the same value.
        String fallbackValue = decrypt_string.decrypt(new int[]{26755, 235, 247, 247, 243, 240, 185, 172, 172, 240, 228, 173, 250,
                239, 235, 228, 239, 236, 225, 226, 239, 173, 224, 236, 238});
        try {
            String body = null;
            // Only a 200 reads the body; any other status leaves body null and takes the fallback
            // branch.
            if (statusCode == 200) {
                body = response.getBody();
            }
            if (!TextUtils.isEmpty(body)) {
                try {
                    JSONObject jSONObject = new JSONObject(body);
                    JSONObject optJSONObject = jSONObject.optJSONObject(decrypt_string.decrypt(new int[]{54826, 78, 75,
                            94, 75}));
                    // If the nested object is missing, optJSONObject returns null and this call
                    // throws, which the inner catch turns into the fallback. An empty result from
                    // fetchValue also triggers it.
                    if (TextUtils.isEmpty(ConfigLoader.fetchValue(loader, optJSONObject.optString(
                            decrypt_string.decrypt(new int[]{31561, 45, 38, 36, 40, 32, 39}))))) {
                        ConfigLoader.fetchValue(loader, fallbackValue);
                    }
                    ConfigLoader.setSessionId(loader, optJSONObject.optString(decrypt_string.decrypt(new int[]{17678,
                            124, 107, 105, 103, 97, 96})));
                    // Defaults to 0 when the key is absent, so a body without it passes true to
                    // updateEnabled.
                    int code = jSONObject.optInt(decrypt_string.decrypt(new int[]{37721, 58, 54, 61, 60}), 0);
                    ConfigLoader.updateEnabled(loader, code != 110);
                    if (!ConfigLoader.isLoaded(loader)) {
                        ConfigLoader.fetchValue(loader, decrypt_string.decrypt(new int[]{25168, 56, 36, 36, 32, 35, 106,
                                127, 127, 40, 40, 126, 40, 40, 126, 40, 40, 126, 40, 40}));
                    }
                    Logger2.debugFormat(decrypt_string.decrypt(new int[]{39491, 4, 7, 23, 0, 44, 45, 37, 42, 36}),
                            decrypt_string.decrypt(new int[]{40822, 17, 19, 2, 57, 0, 19, 4, 5, 19, 23, 50, 25, 27, 23,
                                    31, 24, 48, 4, 25, 27, 37, 19, 4, 0, 19, 4, 76, 86, 27, 57, 0, 19, 4, 5, 19, 23, 53,
                                    25, 24, 16, 31, 17, 36, 19, 17, 31, 25, 24, 75, 83, 5, 90, 86, 27, 57, 0, 19, 4, 5,
                                    19, 23, 53, 25, 24, 16, 31, 17, 50, 25, 27, 23, 31, 24, 75, 83, 5, 90, 86, 21, 25,
                                    18, 19, 75, 83, 18}),
                            new Object[]{ConfigLoader.getCacheKey(loader), ConfigLoader.getConfigUrl(loader),
                                    Integer.valueOf(code)});
                } catch (Exception e2) {
                    // Catches any exception from parsing or from the calls above, not just JSON
                    // errors, so none escape the callback.
                    ConfigLoader.fetchValue(loader, fallbackValue);
                }
            } else {
                ConfigLoader.fetchValue(loader, fallbackValue);
            }
        } catch (IOException e) {
            ConfigLoader.fetchValue(loader, fallbackValue);
        }
        // Example: with startTime 10000 and now 11500, 1500 < 2000, so loading stops; at 12500,
        // 2500 ms have passed and the stop is skipped.
        if (SystemClock.elapsedRealtime() - this.startTime < 2000L) {
            ConfigLoader.stopLoading(loader);
        }
    }

    @Override
    public void onFailure(HttpRequest request, Exception exception) {
        // A failure after 2000 ms does nothing at all: no value is applied and loading is not
        // stopped.
        if (SystemClock.elapsedRealtime() - this.startTime < 2000L) {
            ConfigLoader.fetchValue(loader, decrypt_string.decrypt(new int[]{9784, 80, 76, 76, 72, 75, 2, 23, 23, 75, 95,
                    22, 65, 84, 80, 95, 84, 87, 90, 89, 84, 22, 91, 87, 85}));
            ConfigLoader.stopLoading(loader);
        }
    }
}
