package com.bytedance.adsdk.ugeno.recycler.scroll;

import org.json.JSONObject;

/**
 * One row of a list component: its data and the view type, the hash of the id of the child
 * template the row is built from.
 */
public class ReportSender {
    private JSONObject data;
    private int type;

    public ReportSender() {
    }

    public ReportSender(JSONObject data, int type) {
        this.data = data;
        this.type = type;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
