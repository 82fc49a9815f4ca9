package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad slot an ad was requested for, as JSON for AdModel.toJson: its fields by their names.
 */
public class AdSlotJsonHelper {
    public static JSONObject toJson(AdSlot slot) {
        JSONObject json = new JSONObject();
        if (slot == null) {
            return json;
        }
        try {
            json.putOpt("codeId", slot.getCodeId());
            json.put("adType", slot.getAdType());
            json.putOpt("userId", slot.getUserId());
            json.putOpt("extraJson", slot.getExtraJson());
            json.putOpt("payload", slot.getPayload());
            json.put("autoPlay", slot.isAutoPlay());
            json.put("expressViewWidth", (double) slot.getExpressViewWidth());
            json.put("expressViewHeight", (double) slot.getExpressViewHeight());
            json.put("styleType", slot.getStyleType());
        } catch (JSONException ignored) {
        }
        return json;
    }
}
