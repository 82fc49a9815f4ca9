/*
 * Holds one queued report record: type, payload, URL, priority, creation date, retry count and
 * status. A record is either created new or rebuilt from a JSONObject, written back with toJson,
 * and checked with isValid before use.
 */
package com.qq.e.comm.plugin.report.queue;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CommonUtil;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportItem {
    int type;
    String payload;
    String url;
    int priority;
    String date;
    int retryCount;
    int status;

    /**
     * New records start with zero retries and today's date string from
     * CommonUtil.formatCurrentDate.
     */
    ReportItem(int type, String payload, String url, int priority, int status) {
        this.type = type;
        this.payload = payload;
        this.url = url;
        this.priority = priority;
        this.date = CommonUtil.formatCurrentDate();
        this.retryCount = 0;
        this.status = status;
    }

    /**
     * optInt and optString give 0 or an empty string for missing keys instead of throwing, so a
     * partial JSON object still builds a record.
     */
    ReportItem(JSONObject json) {
        this.type = json.optInt(decrypt_string.decrypt(new int[]{24013, 185, 180, 189, 168}));
        this.payload = json.optString(decrypt_string.decrypt(new int[]{53377, 244, 243, 237}));
        this.url = json.optString(decrypt_string.decrypt(new int[]{44458, 194, 207, 203, 206, 207, 216, 217}));
        this.priority = json.optInt(decrypt_string.decrypt(new int[]{46426, 63, 40, 40, 53, 40, 5, 57, 53, 62, 63}));
        this.date = json.optString(decrypt_string.decrypt(new int[]{29661, 185, 188, 169, 184}));
        this.retryCount = json.optInt(decrypt_string.decrypt(new int[]{47020, 222, 201, 216, 222, 213, 243, 216, 197, 193, 201, 223}));
        this.status = json.optInt(decrypt_string.decrypt(new int[]{10975, 190, 187, 139, 166, 175, 186}));
    }

    boolean isValid() {
        // A record is valid only when it has a non-empty payload, fewer than 3 retries and a date
        // equal to today's formatted date. So a record with retryCount 3, or one restored the day
        // after it was created, fails.
        return !TextUtils.isEmpty(payload) &&
                retryCount < 3 &&
                date.equals(CommonUtil.formatCurrentDate());
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        // If a put throws, the error is logged and the partly filled object is still returned.
        try {
            json.put(decrypt_string.decrypt(new int[]{56279, 163, 174, 167, 178}), type);
            json.put(decrypt_string.decrypt(new int[]{33573, 80, 87, 73}), payload);
            json.put(decrypt_string.decrypt(new int[]{21201, 185, 180, 176, 181, 180, 163, 162}), url);
            json.put(decrypt_string.decrypt(new int[]{64623, 10, 29, 29, 0, 29, 48, 12, 0, 11, 10}), priority);
            json.put(decrypt_string.decrypt(new int[]{13716, 240, 245, 224, 241}), date);
            json.put(decrypt_string.decrypt(new int[]{15650, 80, 71, 86, 80, 91, 125, 86, 75, 79, 71, 81}), retryCount);
            json.put(decrypt_string.decrypt(new int[]{21774, 111, 106, 90, 119, 126, 107}), status);
        } catch (JSONException e) {
            Logger2.error(e.getMessage(), e);
        }
        return json;
    }
}
