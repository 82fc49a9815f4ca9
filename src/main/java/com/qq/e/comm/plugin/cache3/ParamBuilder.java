package com.qq.e.comm.plugin.cache3;

import com.qq.ads.comm.plugin.util.Logger2;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A metric report: an event id or a placement id, keyed values and the report context. The name
 * says which metric family the values belong to.
 */
public abstract class ParamBuilder {

    private static final String KEY_EVENT = "evt";
    private static final String KEY_POS_ID = "posid";
    private static final String KEY_IDS = "ids";

    private final JSONObject json = new JSONObject();

    private final int eventId;

    private final String posId;

    private ReportParams reportParams;

    public ParamBuilder(int eventId) {
        this.eventId = eventId;
        this.posId = null;
        put(KEY_EVENT, eventId);
    }

    public ParamBuilder(String posId) {
        this.eventId = 0;
        this.posId = posId;
        put(KEY_POS_ID, posId);
    }

    protected abstract String getName();

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger2.error(e.getMessage(), e);
        }
    }

    public int getEventId() {
        return eventId;
    }

    /**
     * The placement id as a number: the one given, else the one in the report params; 0 when
     * neither is a number.
     */
    public int getPosId() {
        String id = posId;
        if (id == null && reportParams != null) {
            id = reportParams.getPosId();
        }
        if (id == null) {
            return 0;
        }
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setIds(String ids) {
        put(KEY_IDS, ids);
    }

    /**
     * Takes the report context and copies its values into this report.
     */
    public ParamBuilder putParams(ReportParams params) {
        if (params == null) {
            return this;
        }
        reportParams = params;
        JSONObject src = params.toJson();
        for (Iterator<String> it = src.keys(); it.hasNext(); ) {
            String key = it.next();
            put(key, src.opt(key));
        }
        return this;
    }

    public ParamBuilder setReportParams(ReportParams params) {
        return putParams(params);
    }

    /**
     * Copies the extra values into this report.
     */
    public ParamBuilder putParams(ReportParams2 extras) {
        if (extras == null) {
            return this;
        }
        JSONObject src = extras.toJson();
        for (Iterator<String> it = src.keys(); it.hasNext(); ) {
            String key = it.next();
            put(key, src.opt(key));
        }
        return this;
    }

    public ReportParams getReportParams() {
        return reportParams;
    }

    public JSONObject toJson() {
        JSONObject out = new JSONObject();
        try {
            out.put(getName(), json);
        } catch (JSONException e) {
            Logger2.error(e.getMessage(), e);
        }
        return out;
    }
}
