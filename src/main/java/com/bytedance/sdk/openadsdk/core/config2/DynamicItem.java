/*
 * Wraps one JSON entry of an item list. It reads type, title and url once and keeps the original
 * object, so it can be written back unchanged. The checked flag does not come from the JSON and
 * never goes back into it.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateInfo;
import com.common.decrypt_string;

import org.json.JSONObject;

public class DynamicItem {

    private JSONObject json;
    private int type;
    private String title;
    private String url;
    private boolean checked;

    /**
     * With null JSON, title and url stay null, type stays 0, and getJson returns null.
     */
    public DynamicItem(JSONObject json) {
        if (json != null) {
            this.json = json;
            this.type = json.optInt(decrypt_string.decrypt(new int[]{43347, 55, 58, 50, 63, 60, 52, 12, 39, 42, 35, 54}));
            this.title = json.optString(decrypt_string.decrypt(new int[]{34900, 32, 49, 57, 36, 56, 53, 32, 49, 11, 33, 38, 56}));
            this.url = json.optString(decrypt_string.decrypt(new int[]{55497, 189, 172, 164, 185, 165, 168, 189, 172, 150, 164, 173, 252}));
        }

        final TemplateInfo data = new TemplateInfo();
        data.setUrl(this.getUrl());
        data.setTitle(this.getTitle());
    }

    /**
     * getJson and getJsonObject return the same stored reference. InteractionConfig.writeToJson
     * emits it as-is, so setChecked has no effect on the output.
     */
    public JSONObject getJson() {
        return json;
    }

    public JSONObject getJsonObject() {
        return json;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
