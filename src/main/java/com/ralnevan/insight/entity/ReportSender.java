package com.ralnevan.insight.entity;

import org.json.JSONObject;

/** Last touches before a report is sent. */
public final class ReportSender {
    /** Stamps the report with the time it was prepared. */
    public static void prepare(JSONObject report) {
        try {
            report.put("prepare_time", System.currentTimeMillis());
        } catch (Throwable ignored) {
        }
    }

    /** Makes sure the report has a complete header. */
    public static void addCommonParams(JSONObject report) {
        Header header;
        JSONObject raw = report.optJSONObject(CrashEntity.HEADER);
        if (raw == null) {
            header = Header.create(System.currentTimeMillis());
            try {
                report.put(CrashEntity.HEADER, header.getJson());
            } catch (Throwable ignored) {
            }
        } else {
            header = new Header(raw);
        }
        header.addBasicParams();
        Header.addCommonParams(header);
    }
}
