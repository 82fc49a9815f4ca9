/*
 * Extends ReportParams with chainable setters that each put one value under a fixed key, so a
 * caller can copy an existing parameter set and add action-report fields in one expression. The
 * constructor also writes two fixed entries, with values 1 and 2, before any setter runs, and
 * mergeJson lets arbitrary JSON fields join the same set.
 */
package com.qq.e.comm.plugin.report.event;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportParams;

import java.util.Iterator;

import org.json.JSONObject;

public class ActionReportBuilder extends ReportParams {

    public ActionReportBuilder(ReportParams params) {
        // The given parameters go to the super constructor first, so the two fixed entries below
        // are put on top of them.
        super(params);
        put(decrypt_string.decrypt(new int[]{44349, 74, 75, 98, 77, 79, 82, 90, 79, 88, 78, 78}), 1);
        put(decrypt_string.decrypt(new int[]{25513, 192, 218, 246, 198, 207, 207, 197, 192, 199, 204}), 2);
    }

    public ActionReportBuilder setElapsed(long v) {
        put(decrypt_string.decrypt(new int[]{21312, 35, 47, 51, 52, 31, 52, 41, 45, 37}), v);
        return this;
    }

    public ActionReportBuilder mergeJson(JSONObject json) {
        // A null object adds nothing and still returns this, so a call chain never breaks.
        if (json == null) {
            return this;
        }
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            // Each JSON key is written with the value opt finds for it, through the same put the
            // setters use, so a key equal to one already set is written again.
            put(key, json.opt(key));
        }
        return this;
    }

    public ActionReportBuilder setErrorCode(int v) {
        put(decrypt_string.decrypt(new int[]{13207, 253, 228, 200, 254, 249, 253, 242, 244, 227, 200, 228, 244, 242, 249, 242}), v);
        return this;
    }

    public ActionReportBuilder setNetworkType(int type) {
        put(decrypt_string.decrypt(new int[]{12070, 73, 84, 79, 65, 79, 72, 121, 67, 84, 84, 73, 84, 121, 69, 73, 66, 67}), type);
        return this;
    }

    public ActionReportBuilder setSource(int source) {
        put(decrypt_string.decrypt(new int[]{57532, 208, 204, 227, 200, 197, 204, 217}), source);
        return this;
    }

    public ActionReportBuilder setRetryCount(int count) {
        put(decrypt_string.decrypt(new int[]{22541, 110, 97, 100, 110, 102, 82, 127, 104, 124, 82, 121, 116, 125, 104}), count);
        return this;
    }
}
