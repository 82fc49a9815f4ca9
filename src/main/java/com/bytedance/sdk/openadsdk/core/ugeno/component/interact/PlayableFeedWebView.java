package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.content.Context;
import android.graphics.Rect;

import com.bytedance.sdk.component.widget.SSWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web view a playable feed ad plays in, measured for the playable's report: its whole rect
 * on screen (the most of it that can be visible), the part actually visible, and the share of the
 * whole that lies outside the visible area. Rects are JSON (x, y, width, height) in pixels.
 */
public class PlayableFeedWebView extends SSWebView {

    public PlayableFeedWebView(Context context) {
        super(context);
    }

    public JSONObject getMaxRectJson() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return toJson(new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight()));
    }

    public JSONObject getActualRectJson() {
        Rect visible = new Rect();
        if (!getGlobalVisibleRect(visible)) {
            visible.setEmpty();
        }
        return toJson(visible);
    }

    /** 0 when all of the view is visible, 1 when none is (or it has no size). */
    public double getExceedAreaRate() {
        long total = (long) getWidth() * getHeight();
        if (total <= 0) {
            return 1.0;
        }
        Rect visible = new Rect();
        long shown = getGlobalVisibleRect(visible) ? (long) visible.width() * visible.height() : 0;
        return Math.max(0.0, 1.0 - (double) shown / total);
    }

    private static JSONObject toJson(Rect rect) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", rect.left);
            json.put("y", rect.top);
            json.put("width", rect.width());
            json.put("height", rect.height());
        } catch (JSONException ignored) {
        }
        return json;
    }
}
