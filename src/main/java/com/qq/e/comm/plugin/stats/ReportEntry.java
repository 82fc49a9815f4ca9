/*
 * Value object for one report record, turned into a JSONObject with five keys by toJson. The
 * constructor's broadcast flag is not stored.
 */
package com.qq.e.comm.plugin.stats;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEntry {
    private int action;
    private int errorCode;
    private int sequence;
    private int elapsed;
    private String requestId;

    public ReportEntry(boolean broadcast, int action, int error, int sequence, int elapsed, String requestId) {
        this.action = action;
        this.errorCode = error;
        this.sequence = sequence;
        this.elapsed = elapsed;
        this.requestId = requestId;
    }

    /**
     * putOpt skips null values, so a null requestId leaves its key out, while the four int fields
     * are always written. The declared return type is Object, but the result is always a
     * JSONObject.
     */
    public Object toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.putOpt(decrypt_string.decrypt(new int[]{56193, 246, 232, 229, 245, 233}), action);
        jo.putOpt(decrypt_string.decrypt(new int[]{50614, 222, 211, 223, 209, 222, 194}), errorCode);
        jo.putOpt(decrypt_string.decrypt(new int[]{50845, 235, 244, 238, 244, 255, 241, 248, 202, 244, 249, 233, 245}), sequence);
        jo.putOpt(decrypt_string.decrypt(new int[]{1342, 72, 87, 77, 87, 92, 82, 91, 118, 91, 87, 89, 86, 74}), elapsed);
        jo.putOpt(decrypt_string.decrypt(new int[]{55925, 17, 16, 6, 22, 7, 28, 5, 1, 28, 26, 27}), requestId);
        return jo;
    }
}
