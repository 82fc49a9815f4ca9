package com.bytedance.sdk.openadsdk.core.download.handler;

import org.json.JSONObject;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.Map;

/**
 * A download controller as the click paths see it: handle runs the ad's download click with the
 * click's options.
 */
public interface ActionCallback {
    void handle(AdModel adModel, Map<String, Object> clickOption);

    /** Whether the click came from a button; nothing to keep for a plain controller. */
    default void setFromButton(boolean fromButton) {
    }

    /** The click's action on the ad with its event JSON: the download click with no click options. */
    default void onAction(AdModel adModel, JSONObject eventJson) {
        handle(adModel, null);
    }

    /** Starts without the confirm dialog; nothing to keep for a plain controller. */
    default void setAutoConfirm(boolean autoConfirm) {
    }

    /** Whether the controller has its download ready (a plain controller has none). */
    default boolean isReady() {
        return false;
    }

    /** Extra params the controller adds to a click's landing data. */
    default Map<String, Object> getExtraParams() {
        return new java.util.HashMap<>();
    }
}
