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
}
