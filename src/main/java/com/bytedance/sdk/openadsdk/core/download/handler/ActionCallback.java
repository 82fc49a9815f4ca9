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

    // What a video page (reward.control2.RewardVideoController2) does with its controllers over
    // the page's life; a plain controller holds nothing for them.
    default void onResume() {
    }

    default void onPause() {
    }

    default void onDestroy() {
    }

    /** The page's activity is going away. */
    default void release(android.app.Activity activity) {
    }

    /** Hears the ad's download progress. */
    default void setListener(com.bytedance.sdk.openadsdk.core.download.listener.ControllerListener listener) {
    }

    /** The action tag type of the page's ad (AdTagLayouts.getTagType). */
    default void setTagType(int tagType) {
    }

    default void setEventLogHandler(int eventId, com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter.OnEventLogHandler handler) {
    }

    /** Where the controller reads the page's state across processes. */
    default void setStateSource(com.bytedance.sdk.openadsdk.core.multipro.state.CrossProcessState.StateSource stateSource) {
    }
}
