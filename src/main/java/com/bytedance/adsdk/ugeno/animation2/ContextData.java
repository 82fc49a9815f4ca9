package com.bytedance.adsdk.ugeno.animation2;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * A template's data source built from named values (maps and lists become JSON objects and
 * arrays), with the context the template is built in.
 */
public class ContextData implements DataSource {
    private Context context;
    private Map<String, Object> data;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    @Override
    public JSONObject getData() {
        return data == null ? new JSONObject() : new JSONObject(data);
    }
}
