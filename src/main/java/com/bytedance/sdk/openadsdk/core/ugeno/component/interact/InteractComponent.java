package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import com.bytedance.sdk.openadsdk.core.config2.Rect2;

import org.json.JSONObject;

/**
 * The native interaction area laid over an ad's web page (where touches count as clicks). The
 * page reports its own "easy play" area; the bridge handlers then widen or revert the area and
 * tell it when the page is hidden or shown again.
 */
public interface InteractComponent {
    /** The area the component estimates itself, as JSON (x, y, width, height). */
    JSONObject getEstimatedInteractionAreaInfo();

    void setEasyPlayInteractionAreaInfo(Rect2 area);

    /** Uses area (null: the original one) with the given fit ratio (-1 when reverting). */
    void applyInteractionArea(Rect2 area, double ratio);

    void resetInteractionArea();

    void onWebViewHidden();

    void onWebViewShown();
}
