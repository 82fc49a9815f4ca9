package com.vivo.mobilead.util;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes an ad's component view for the reports: where it is on the screen, its size and
 * whether it is shown.
 */
public class ComponentInfoUtils {
    public static JSONObject getComponentInfo(View view) {
        JSONObject info = new JSONObject();
        if (view == null) {
            return info;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        try {
            info.put("x", location[0]);
            info.put("y", location[1]);
            info.put("width", view.getWidth());
            info.put("height", view.getHeight());
            info.put("visible", view.isShown() ? 1 : 0);
        } catch (JSONException ignored) {
        }
        return info;
    }
}
