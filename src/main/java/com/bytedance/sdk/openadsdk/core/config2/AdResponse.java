package com.bytedance.sdk.openadsdk.core.config2;

import org.json.JSONObject;

/**
 * The touch facts of a click inside a dynamic (template) ad part, as the template hands them to
 * the ad with the click: where the finger went down and up, the clicked area, when, and extra
 * facts of the clicked widget.
 */
public class AdResponse extends com.bytedance.sdk.component.adexpress.ClickInfo {
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public JSONObject clickAreaInfo;
    public long clickTime;
    public JSONObject extraInfo;
    /** The clicked widget's id, the click's target link and its type (-1: none). */
    public String viewId;
    public long downTime;
    public long upTime;
    public String target;
    public int targetType = -1;

    /** Builds the facts of one template click (DynamicRenderer, UgenoTemplateBinder). */
    public static class Builder {
        private final AdResponse response = new AdResponse();

        public Builder setDownX(float x) { response.downX = x; return this; }

        public Builder setDownY(float y) { response.downY = y; return this; }

        public Builder setUpX(float x) { response.upX = x; return this; }

        public Builder setUpY(float y) { response.upY = y; return this; }

        public Builder setViewId(String id) { response.viewId = id; return this; }

        public Builder setDownTime(long time) { response.downTime = time; return this; }

        /** The up time is the click's time. */
        public Builder setUpTime(long time) { response.upTime = time; response.clickTime = time; return this; }

        public Builder setTarget(String target) { response.target = target; return this; }

        public Builder setTargetType(int type) { response.targetType = type; return this; }

        public Builder setExtra(JSONObject extra) { response.extraInfo = extra; return this; }

        public AdResponse build() { return response; }
    }
}
