/*
 * Accepts an ad request only when its ad config's full URL begins with one of two fixed prefixes.
 * isValidRequest unwraps the config from the model and delegates to isValidUrl.
 */
package com.bytedance.sdk.openadsdk.core.live.util;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

public class LiveSourceChecker {
    public static boolean isValidRequest(AdModel request) {
        if (request == null) {
            return false;
        }
        AdConfig config = request.getAdConfig();
        return isValidUrl(config);
    }

    public static boolean isValidUrl(AdConfig config) {
        if (config == null) {
            return false;
        }
        String requestUrl = config.getFullUrl();
        if (TextUtils.isEmpty(requestUrl)) {
            return false;
        }
        // A null config or an empty URL has already returned false. The match is a case-sensitive
        // prefix test, so the same text appearing later in the URL does not count.
        boolean isValidUrl = requestUrl.startsWith(decrypt_string.decrypt(new int[]{46844, 143, 146, 143, 143, 152, 151, 206, 207, 206, 197})) || requestUrl.startsWith(decrypt_string.decrypt(new int[]{63925, 198, 219, 198, 198, 209, 222, 132, 132, 135, 141}));
        return isValidUrl;
    }
}
