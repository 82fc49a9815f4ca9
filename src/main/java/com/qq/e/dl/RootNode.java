package com.qq.e.dl;

import org.json.JSONObject;

/**
 * The owner of one rendered template: holds the ad data the template's references are read from.
 */
public class RootNode {
    private JSONObject data;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
