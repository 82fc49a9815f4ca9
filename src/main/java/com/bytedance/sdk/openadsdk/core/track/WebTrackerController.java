package com.bytedance.sdk.openadsdk.core.track;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the life of one end-card / landing web page of an ad: start, finish, web errors and the
 * final load result, each with the page's remark fields and the time since the page started.
 */
public class WebTrackerController {

    private final String eventTag;
    private final AdModel adModel;
    private final JSONObject remark;
    private long startTime;
    private boolean destroyed;
    private boolean reported;

    public WebTrackerController(String eventTag, AdModel adModel, JSONObject remark) {
        this.eventTag = eventTag;
        this.adModel = adModel;
        this.remark = remark == null ? new JSONObject() : remark;
    }

    public void putExtra(JSONObject json, String key, Object value) {
        if (json == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    private JSONObject fields() {
        JSONObject json = new JSONObject();
        putExtra(json, "remark", remark);
        if (startTime > 0) {
            putExtra(json, "duration", System.currentTimeMillis() - startTime);
        }
        return json;
    }

    public void onPageStarted() {
        startTime = System.currentTimeMillis();
        AdEventReporter.reportEvent(adModel, eventTag, "load_start", fields());
    }

    public void onPageFinished() {
        AdEventReporter.reportEvent(adModel, eventTag, "load_finish", fields());
    }

    public void onWebError(JSONObject errorInfo) {
        JSONObject json = fields();
        putExtra(json, "error", errorInfo);
        AdEventReporter.reportEvent(adModel, eventTag, "load_error", json);
    }

    public void onLoadSuccess() {
        AdEventReporter.reportEvent(adModel, eventTag, "load_success", fields());
    }

    public void onLoadFailed(int code, String message) {
        JSONObject json = fields();
        putExtra(json, "error_code", code);
        putExtra(json, "error_msg", message);
        AdEventReporter.reportEvent(adModel, eventTag, "load_fail", json);
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    public void onStart() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    public void onResume() {
        AdEventReporter.reportEvent(adModel, eventTag, "page_resume", fields());
    }

    public void onVideoPause() {
        AdEventReporter.reportEvent(adModel, eventTag, "video_pause", fields());
    }

    public void onVideoComplete() {
        AdEventReporter.reportEvent(adModel, eventTag, "video_complete", fields());
    }

    /** The page's closing report, sent once. */
    public void report() {
        if (reported) {
            return;
        }
        reported = true;
        JSONObject json = fields();
        putExtra(json, "destroyed", destroyed);
        AdEventReporter.reportEvent(adModel, eventTag, "page_close", json);
    }

    public void release() {
        report();
    }
}
