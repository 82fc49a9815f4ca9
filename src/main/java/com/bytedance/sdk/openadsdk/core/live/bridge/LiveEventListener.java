package com.bytedance.sdk.openadsdk.core.live.bridge;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.live.callback.LiveEvent;
import com.bytedance.sdk.openadsdk.core.video.live.LiveInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * The live plugin's API as the host's live handlers serve it (BaseLiveHandler and its two
 * families: LiveDeeplinkHandler opens live rooms by deep link, LiveAdHandler / LiveManager through
 * the plugin bridge). Members a handler does not serve answer as with no plugin bridge
 * (AdDispatcher's codes): nothing shown, not ready, no state.
 */
public interface LiveEventListener {

    void setBridge(Bridge bridge);

    boolean isValidAction(String openId, int interactionType);

    void onEvent(String tag, AdModel model, long extra);

    void onClose();

    int getStatus();

    default boolean isAvailable(AdModel model) {
        return false;
    }

    default int handle(Context context, AdModel model, Map<String, Object> mutableParams) {
        return 5;
    }

    default int handleFallback(Context context, AdModel model, Map<String, Object> mutableParams) {
        return 5;
    }

    default void onEvent(String evtName, boolean isTransactionForm) {
    }

    default int handleLiveInfo(LiveInfo info, boolean flag) {
        return 0;
    }

    default int getPlayedTime(AdModel model) {
        return 0;
    }

    default int getAdMode() {
        return 0;
    }

    default boolean isStateReady() {
        return false;
    }

    default String getLiveId() {
        return null;
    }

    default int reportSession(AdModel model) {
        return 0;
    }

    default JSONObject getExtra() {
        return null;
    }

    default int checkValue(String value) {
        return 0;
    }

    default void release() {
    }

    default int showLiveAdInternal(Context context, AdModel adModel, Map<String, Object> reportParams) {
        return 5;
    }

    default int showLiveAd(Context context, AdModel adModel, Map<String, Object> params) {
        return 5;
    }

    default boolean canShow(AdModel adModel) {
        return false;
    }

    @Deprecated
    default int getStyleType(AdModel adModel) {
        return 0;
    }

    default int getReadyStatus(AdModel adModel) {
        return 1;
    }

    default int onLiveEvent(LiveEvent event, boolean broadcastToWeb) {
        return 12;
    }

    default String getPageName() {
        return null;
    }

    default int openLiveRoom(String url) {
        return 12;
    }

    default void notifyBridgeState(String event, boolean broadcastToWeb) {
    }

    default void triggerLiveEvent() {
    }

    default int getLiveState() {
        return 1;
    }

    default boolean isActive() {
        return false;
    }

    default JSONObject getExtraInfo() {
        return null;
    }
}
