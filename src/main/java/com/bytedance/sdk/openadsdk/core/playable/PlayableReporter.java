/*
 * Relays a playable feed ad's lifecycle to an optional PlayableFeedListener and records matching
 * events. The reporter is bound to one AdModel at construction, and the listener and web view are
 * attached later through setters. Most methods first check AdConfig2.isEnabled for that model.
 * fetchExtraInfo caches the listener's extra info in lastResult. dispatchState later puts that
 * cached value into its event payload, together with geometry read from the web view, so the event
 * carries whatever the most recent successful fetch returned.
 */
package com.bytedance.sdk.openadsdk.core.playable;

import android.content.Context;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.plugin.playable.feed.PlayableFeedListener;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableFeedWebView;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可玩信息流的状态上报与回调分发
 */
public class PlayableReporter {

    private final Context context;
    private PlayableFeedWebView webView;
    private PlayableFeedListener listener;
    private AdModel adModel;

    /**
     * Holds the last object returned by the listener's getExtraInfo. It stays null until
     * fetchExtraInfo reaches the listener, and dispatchState reads it.
     */
    private JSONObject lastResult;

    public PlayableReporter(AdModel ad) {
        // The application context comes from the holder, not from the caller.
        context = AppContextHolder.getContext();
        adModel = ad;
    }

    public void setListener(PlayableFeedListener feedListener) {
        listener = feedListener;
    }

    public void setWebView(PlayableFeedWebView playableFeedWebView) {
        webView = playableFeedWebView;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The adModel parameter shadows the field, so the mode reported comes from the argument rather
     * than the model given to the constructor. There is no enabled check here, only a listener
     * check.
     */
    public void reportStatus(AdModel adModel) {
        if (listener == null) return;

        JSONObject jsonObject = new JSONObject();
        try {
            // A failed put is only printed, and onStatus is still called, in that case with an
            // empty object.
            jsonObject.put(decrypt_string.decrypt(new int[]{34904, 43, 44, 33, 52, 61, 7, 59, 57, 44, 61, 63, 55, 42, 33}), String.valueOf(AdConfig2.getMode(adModel)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onStatus(jsonObject);
    }

    public JSONObject fetchExtraInfo() {
        JSONObject jsonObject = new JSONObject();

        // When disabled, this returns an empty object and leaves lastResult unchanged.
        if (!AdConfig2.isEnabled(adModel)) return jsonObject;

        try {
            if (listener != null) {
                // The listener's result is cached and returned as is, even when it is null. If the
                // listener throws, the error is logged, an empty object is returned and lastResult
                // keeps its previous value.
                JSONObject result = listener.getExtraInfo();
                lastResult = result;
                return result;
            }
        } catch (Exception e) {
            String error = e.getMessage();
            Logger2.error(decrypt_string.decrypt(new int[]{24218, 226, 255, 251, 233, 227}), error);
        }
        return jsonObject;
    }

    /**
     * Logs the state, then, when a listener exists, builds and reports an event. Any exception
     * while building or reporting is only logged, so onResume or onPause is still delivered
     * afterwards. The listener receives the caller's extraInfo, not the cached lastResult.
     */
    public void dispatchState(boolean isResume, JSONObject extraInfo) {
        if (!AdConfig2.isEnabled(adModel)) return;
        String message = decrypt_string.decrypt(new int[]{17320, 205, 218, 146}) + isResume;
        String tag = decrypt_string.decrypt(new int[]{29464, 96, 125, 121, 107, 97});
        Logger2.debug(tag, message);
        if (listener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The resume flag is encoded as 1 for resume and 0 for pause.
                jsonObject.put(decrypt_string.decrypt(new int[]{10879, 12, 10, 28, 28, 26, 12, 12}), isResume ? 1 : 0);
                jsonObject.put(decrypt_string.decrypt(new int[]{33652, 17, 7, 0, 29, 25, 21, 0, 17, 16, 53, 6, 17, 21}), lastResult);
                jsonObject.put(decrypt_string.decrypt(new int[]{41659, 201, 222, 218, 215, 250, 201, 222, 218}),
                        webView.getMaxRectJson());
                jsonObject.put(decrypt_string.decrypt(new int[]{4050, 183, 170, 177, 183, 183, 182, 147, 160, 183, 179, 128, 179, 166, 183}),
                        webView.getExceedAreaRate());
                jsonObject.put(decrypt_string.decrypt(new int[]{57998, 249, 231, 234, 233, 235, 250, 207, 252, 235, 239}),
                        webView.getActualRectJson());
                AdEventReporter.reportEvent(adModel, decrypt_string.decrypt(new int[]{16054, 211, 215, 197, 207, 233, 198, 218,
                        215, 207, 233, 197, 222, 217, 193}), jsonObject);
            } catch (Exception e) {
                Logger2.debug(tag, decrypt_string.decrypt(new int[]{12575, 121, 126, 118, 115, 37}) + e.getMessage());
            }
            if (isResume) {
                listener.onResume(extraInfo);
            } else {
                listener.onPause(extraInfo);
            }
        }
    }

    /**
     * Does nothing when disabled. Otherwise it logs and forwards onClose only if a listener is
     * set.
     */
    public void notifyClosed() {
        if (!AdConfig2.isEnabled(adModel)) return;
        Logger2.debug(decrypt_string.decrypt(new int[]{14470, 254, 227, 231, 245, 255}), decrypt_string.decrypt(new int[]{35698, 29, 17}));
        if (listener != null) {
            listener.onClose();
        }
    }
}
