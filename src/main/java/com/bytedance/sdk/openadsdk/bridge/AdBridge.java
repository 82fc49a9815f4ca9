/*
 * Static helpers that send URL rewrites and event payloads through the shared bridge registered by
 * MessageDispatcher, using the integer codes 1, 2 and 3. Each helper gets the bridge via
 * MessageDispatcher.getBridge and does nothing extra when no bridge is registered.
 */
package com.bytedance.sdk.openadsdk.bridge;

import android.text.TextUtils;

import com.bytedance.sdk.component.lb.download.BaseRequest;
import com.bytedance.sdk.openadsdk.core.event.EventData;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class AdBridge extends BaseBridge {

    /**
     * Set by MessageDispatcher.registerTarget, cleared by release and read through getBridge.
     * Because it is static, one instance is shared by all callers.
     */
    public static Bridge2 bridge = null;

    @Override
    public String getTag() {
        return decrypt_string.decrypt(new int[]{63328, 14, 5, 20});
    }

    public static String handleUrl(BaseRequest baseRequest, String url) {
        Bridge2 abridge = MessageDispatcher.getBridge(decrypt_string.decrypt(new int[]{38732, 34, 41, 56}));
        if (abridge == null) {
            return url;
        }
        // Code 1 is called with the url as its only argument. The returned map may replace the url
        // and may carry headers.
        Map<String, Object> map = abridge.call(1, url);
        if (map == null) {
            return url;
        }
        String cUrl = (String) map.get(decrypt_string.decrypt(new int[]{19980, 121, 126, 96}));
        // A missing or empty value keeps the caller's url.
        if (!TextUtils.isEmpty(cUrl)) {
            url = cUrl;
        }
        // Headers are applied to baseRequest whether or not the url was replaced.
        Map<String, String> headers = (Map<String, String>) map.get(
                decrypt_string.decrypt(new int[]{28841, 193, 204, 200, 205, 204, 219}));
        if (headers == null) {
            return url;
        }
        Set<String> keys = headers.keySet();
        for (String key : keys) {
            baseRequest.putHeader(key, headers.get(key));
        }
        return url;
    }

    /**
     * Sends code 2 with a one-entry map holding the encoded JSON of data.getData(). Every
     * Throwable is swallowed, including one from a null data argument.
     */
    public static void postData(EventData data) {
        try {
            Bridge2 abridge = MessageDispatcher.getBridge(decrypt_string.decrypt(new int[]{39823, 225, 234, 251}));
            if (abridge == null) {
                return;
            }
            String message = com.bytedance.sdk.component.utils.EncodeUtils.encode(data.getData().toString()).toString();
            Map<String, String> params = new HashMap<>();
            params.put(decrypt_string.decrypt(new int[]{47158, 84, 89, 82, 79}), message);
            abridge.call(2, params);
        } catch (Throwable throwable) {
            // failures are ignored
        }
    }

    /**
     * Works like postData but returns early on a null jsonObject and uses code 3.
     */
    public static void postJson(JSONObject jsonObject) {
        try {
            Bridge2 abridge = MessageDispatcher.getBridge(decrypt_string.decrypt(new int[]{4726, 24, 19, 2}));
            if (abridge == null || jsonObject == null) {
                return;
            }
            String message = com.bytedance.sdk.component.utils.EncodeUtils.encode(jsonObject.toString()).toString();
            Map<String, String> params = new HashMap<>();
            params.put(decrypt_string.decrypt(new int[]{4698, 56, 53, 62, 35}), message);
            abridge.call(3, params);
        } catch (Throwable throwable) {
            // failures are ignored
        }
    }
}
