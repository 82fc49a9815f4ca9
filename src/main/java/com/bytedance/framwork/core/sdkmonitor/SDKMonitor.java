package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One monitor a host app id: it records api errors, SLA samples and events with the host's
 * extend params, ready for the report addresses SDKMonitorUtils holds for that id.
 */
public class SDKMonitor {

    /** Extra common params a host adds to each record; the default adds none. */
    public interface IGetExtendParams {
    }

    private final Context context;
    private final String appId;
    private final JSONObject header;
    private final IGetExtendParams extendParams;
    private final List<JSONObject> records = Collections.synchronizedList(new ArrayList<JSONObject>());

    SDKMonitor(Context context, String appId, JSONObject header, IGetExtendParams extendParams) {
        this.context = context;
        this.appId = appId;
        this.header = header;
        this.extendParams = extendParams;
    }

    public void monitorApiError(long duration, long sendTime, String url, String traceCode, String error, int status, JSONObject extra) {
        addApiRecord("api_error", duration, sendTime, url, traceCode, error, status, extra);
    }

    public void monitorSLA(long duration, long sendTime, String url, String traceCode, String error, int status, JSONObject extra) {
        addApiRecord("api_all", duration, sendTime, url, traceCode, error, status, extra);
    }

    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        JSONObject record = new JSONObject();
        try {
            record.put("log_type", "service_monitor");
            record.put("service", serviceName);
            record.put("category", category);
            record.put("metric", metric);
            record.put("extra", extra);
            record.put("timestamp", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        records.add(record);
    }

    private void addApiRecord(String logType, long duration, long sendTime, String url, String traceCode, String error, int status, JSONObject extra) {
        JSONObject record = new JSONObject();
        try {
            record.put("log_type", logType);
            record.put("duration", duration);
            record.put("timestamp", sendTime);
            record.put("uri", url);
            record.put("trace_code", traceCode);
            record.put("error", error);
            record.put("status", status);
            record.put("extra", extra);
        } catch (JSONException ignored) {
        }
        records.add(record);
    }

    /** The records not yet reported, oldest first. */
    public List<JSONObject> getPendingRecords() {
        synchronized (records) {
            List<JSONObject> pending = new ArrayList<>(records);
            records.clear();
            return pending;
        }
    }
}
