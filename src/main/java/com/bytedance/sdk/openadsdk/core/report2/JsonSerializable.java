package com.bytedance.sdk.openadsdk.core.report2;

import org.json.JSONObject;

/**
 * Something the SDK reports, written out as the JSON the report carries.
 */
public interface JsonSerializable {
    JSONObject toJson();
}
