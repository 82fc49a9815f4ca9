package com.qq.e.comm.plugin.cache5;

import android.view.View;

import com.qq.e.comm.plugin.router.ActionHandler;
import com.qq.e.comm.plugin.router.JsCommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the page, through its router, when the web view is shown or hidden (only changes).
 */
class PageNavigator {
    static final String ACTION_VISIBILITY = "visibilityChange";

    private final ActionHandler handler;
    private Boolean visible;

    PageNavigator(ActionHandler handler) {
        this.handler = handler;
    }

    void updatePageIndex(int visibility) {
        boolean nowVisible = visibility == View.VISIBLE;
        if (handler == null || (visible != null && visible == nowVisible)) {
            return;
        }
        visible = nowVisible;
        JSONObject data = new JSONObject();
        try {
            data.put("visible", nowVisible);
        } catch (JSONException ignored) {
            // A plain value: put does not fail.
        }
        handler.evaluateCommand(new JsCommand(ACTION_VISIBILITY, data));
    }
}
