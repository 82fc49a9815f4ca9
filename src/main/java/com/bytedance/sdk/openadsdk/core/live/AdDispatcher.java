package com.bytedance.sdk.openadsdk.core.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.live.callback.LiveEvent;
import com.bytedance.sdk.openadsdk.core.live.util.LiveSourceChecker;

/**
 * Live-room state the extended report carries: 0 while no live room is open.
 * <p>
 * It is also the front of the live plugin (bridge.LiveManager). This app ships no live plugin, so
 * there is no plugin bridge and the calls answer with the codes LiveManager gives without one.
 */
public class AdDispatcher {
    private static final AdDispatcher INSTANCE = new AdDispatcher();
    private volatile int liveStatus;

    public static AdDispatcher getInstance() {
        return INSTANCE;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    /** A live-room ad: its deep link opens a live room (LiveSourceChecker's URL check). */
    public boolean isLiveAd(AdModel adModel) {
        return LiveSourceChecker.isValidRequest(adModel);
    }

    /** The live room's state as the page asks for it (2: ready); the same state as getLiveStatus. */
    public int getStatus() {
        return liveStatus;
    }

    /** Whether a click may open the live room, in the same states (2: ready). */
    public int getClickStatus() {
        return liveStatus;
    }

    /** The plugin's live state: 2 once it reports ready (status 2), else 1 (LiveManager.getLiveState). */
    public int getState() {
        return liveStatus == 2 ? 2 : 1;
    }

    /** 1: the plugin may be used; anything else disables live dispatching (no plugin here: 0). */
    public int getEnableState() {
        return liveStatus == 2 ? 1 : 0;
    }

    /** Whether live events of this ad go through the plugin (a live ad while the plugin is ready). */
    public boolean isEnabled(AdModel adModel) {
        return liveStatus == 2 && isLiveAd(adModel);
    }

    /**
     * Asks the plugin to prepare a live room; the event hears its answer. 1: sent, 11: plugin not
     * active, 12: no plugin bridge (LiveManager.onLiveEvent).
     */
    public int prepare(LiveEvent event, boolean preloadRoom) {
        return 12;
    }

    /** Opens a live room by URL. 1: opened, 10: empty URL, 12: no plugin bridge (LiveAdHandler.openLiveRoom). */
    public int open(String url) {
        if (TextUtils.isEmpty(url)) {
            return 10;
        }
        return 12;
    }

    /**
     * Shows the ad's live room; the low byte is the result (0: shown). 5: no context / ad or not a
     * live ad, 1: plugin not ready (LiveAdHandler.showLiveAd).
     */
    public int dispatch(Context context, AdModel adModel, java.util.Map<String, Object> params) {
        if (context == null || adModel == null || !isLiveAd(adModel)) {
            return 5;
        }
        return 1;
    }

    /** Hands the exposure of the ad's view to the plugin with the click's params; nothing to do without a plugin. */
    public void trackExposure(View view, Object slotParams, java.util.Map<String, Object> params, java.util.Map<String, Object> extras) {
    }

    /** Whether the live plugin can open the target (URL and its type) in a live room; false without a plugin. */
    public boolean canHandle(String targetUrl, int targetType) {
        return false;
    }

    /**
     * 1 when the live plugin takes every click of the ad itself, so the click chain's main step
     * leaves it alone; no plugin here: 0.
     */
    public int getDispatchMode(AdModel adModel) {
        return 0;
    }

    /** The plugin's verdict on a click before the dispatch (low byte; 0 drops the click): no plugin here, every click goes on (1). */
    public int evaluate(Object clickContext) {
        return 1;
    }

    /** Reports a live-room event of the ad with its duration (ms): the live click report. */
    public void report(String eventName, AdModel adModel, long duration) {
        com.bytedance.sdk.openadsdk.core.video.live.VideoReportUtils.reportLiveClick(eventName, adModel, duration);
    }
}
