package com.bytedance.sdk.openadsdk.core.device;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes an ad request out as JSON, under the slot id it is kept for, and reads it back. Text
 * that is empty gives no request; text that is not such JSON throws.
 */
public class AdSlotSerializer {
    private static final String CODE_ID = "code_id";
    private static final String AD_TYPE = "ad_type";
    private static final String USER_ID = "user_id";
    private static final String EXTRA = "extra";
    private static final String PAYLOAD = "payload";
    private static final String AUTO_PLAY = "auto_play";
    private static final String WIDTH = "express_width";
    private static final String HEIGHT = "express_height";
    private static final String STYLE = "style_type";

    public static JSONObject serialize(AdSlot slot, String slotId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(CODE_ID, TextUtils.isEmpty(slotId) ? slot.getCodeId() : slotId);
        json.put(AD_TYPE, slot.getAdType());
        json.putOpt(USER_ID, slot.getUserId());
        json.putOpt(EXTRA, slot.getExtraJson());
        json.putOpt(PAYLOAD, slot.getPayload());
        json.put(AUTO_PLAY, slot.isAutoPlay());
        json.put(WIDTH, (double) slot.getExpressViewWidth());
        json.put(HEIGHT, (double) slot.getExpressViewHeight());
        json.put(STYLE, slot.getStyleType());
        return json;
    }

    public static AdSlot deserialize(String text) throws JSONException {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        JSONObject json = new JSONObject(text);
        return new AdSlot.Builder()
                .setCodeId(json.optString(CODE_ID, null))
                .setAdType(json.optInt(AD_TYPE))
                .setUserId(json.optString(USER_ID, null))
                .setExtraJson(json.optString(EXTRA, null))
                .setPayload(json.optString(PAYLOAD, null))
                .setAutoPlay(json.optBoolean(AUTO_PLAY, true))
                .setExpressViewSize((float) json.optDouble(WIDTH, 0), (float) json.optDouble(HEIGHT, 0))
                .setStyleType(json.optInt(STYLE))
                .build();
    }
}
