/*
 * A mutable record of report fields that callers fill in directly, since there is no constructor
 * that parses JSON. It serialises a subset of its fields back to a JSONObject through toJson.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportInfo {
    public String content;
    public int count = 0;
    public double ratio = Double.valueOf(0.0d).doubleValue();
    public float score = Float.valueOf(0.0f).floatValue();
    /**
     * -1 is the initial state, and isActive is false for it because only 1 counts as active.
     */
    public int status = -1;
    public int type;
    /** The ad source this entry describes, with its priority (lower first) and weight among equals. */
    public int id;
    public int priority;
    public float weight;

    public boolean isActive() {
        // Only status 1 counts as active; the initial -1, 0 and any other value do not.
        return this.status == 1;
    }

    /**
     * Writes type, content, status, count, ratio and score under decoded keys, but not id,
     * priority or weight. org.json's put throws JSONException if ratio or score is NaN or
     * infinite.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(decrypt_string.decrypt(new int[]{22936, 235, 247, 237, 234, 251, 253, 204, 225, 232, 253}), this.type);
        json.put(decrypt_string.decrypt(new int[]{65106, 34, 61, 33, 27, 54}), this.content);
        json.put(decrypt_string.decrypt(new int[]{1286, 111, 117, 68, 111, 98, 98, 111, 104, 97}), this.status);
        json.put(decrypt_string.decrypt(new int[]{4159, 79, 77, 86, 80, 77, 86, 75, 70}), this.count);
        json.put(decrypt_string.decrypt(new int[]{64791, 101, 114, 102, 98, 114, 100, 99, 71, 101}), this.ratio);
        json.put(decrypt_string.decrypt(new int[]{42860, 31, 4, 3, 27, 42, 13, 15, 24, 3, 30}), this.score);
        return json;
    }
}
