/*
 * Adds one entry to the common report JSON: it builds the parent's object, then puts
 * AdDispatcher's live status under a key from decrypt_string, and ignores any failure so the
 * parent's fields are still returned.
 */
package com.bytedance.sdk.openadsdk.core.report2;

import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 扩展上报字段，按需添加。
 */
public class ExtendedReport extends ReportInfo<ExtendedReport> {

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        String k = decrypt_string.decrypt(new int[]{14653, 77, 81, 72, 90, 84, 83, 98, 75, 88, 79, 78, 84, 82, 83});
        try {
            jsonObject.put(k, AdDispatcher.getInstance().getLiveStatus());

        } catch (Exception e) {
            //ignored
        }
        return jsonObject;
    }
}
