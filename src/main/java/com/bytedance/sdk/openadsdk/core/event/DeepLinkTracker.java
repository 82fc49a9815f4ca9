package com.bytedance.sdk.openadsdk.core.event;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import org.json.JSONObject;

/**
 * Reports an attempt to open the promoted app (from the download card or elsewhere) and whether
 * it was the automatic attempt.
 */
public class DeepLinkTracker {

    public static void reportOpenAttempt(boolean fromDownloadCard, boolean auto, AdModel adModel, String packageName) {
        JSONObject json = new JSONObject();
        try {
            json.put("from_card", fromDownloadCard);
            json.put("auto", auto);
            json.put("package_name", packageName);
        } catch (Exception ignored) {
        }
        AdEventReporter.reportEvent(adModel, "deeplink", "open_attempt", json);
    }
}
