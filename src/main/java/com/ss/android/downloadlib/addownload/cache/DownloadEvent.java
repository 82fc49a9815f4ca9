/*
 * Holds one ad download event (three numeric ids, a timestamp and four strings) and converts it to
 * and from a JSONObject for caching. toJson writes each field under its own fixed key, and
 * fromJson reads the same keys back. The two key sets must stay in step, or a field written under
 * one key comes back as a default. Long fields are read through JsonUtils2.optLong and strings
 * through JSONObject.optString.
 */
package com.ss.android.downloadlib.addownload.cache;

import com.common.decrypt_string;
import com.ss.android.downloadlib.install.JsonUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadEvent {

    public long adId;
    public long groupId;
    public long modelId;
    /**
     * Volatile, so a value written by one thread is visible to other threads reading it. Neither
     * constructor sets it, so it stays 0 until it is assigned or read back by fromJson.
     */
    public volatile long timestamp;

    public String tag;
    public String category;
    public String label;
    public String extJson;

    public DownloadEvent() {}

    /**
     * Copies every field except timestamp, which keeps its default of 0.
     */
    public DownloadEvent(long adId, long groupId, long modelId, String tag, String category,
            String label, String extJson) {
        this.adId = adId;
        this.groupId = groupId;
        this.modelId = modelId;
        this.tag = tag;
        this.category = category;
        this.label = label;
        this.extJson = extJson;
    }

    /**
     * All puts share one try block, so a JSONException stops the later puts and a partly filled
     * object is returned. A null string field passed to put removes that key rather than storing a
     * value, so the key is simply absent from the output.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{49093, 168, 129, 170, 178, 171, 169, 170, 164, 161, 140, 161}), adId);
            json.put(decrypt_string.decrypt(new int[]{35539, 190, 146, 183, 154, 183}), groupId);
            json.put(decrypt_string.decrypt(new int[]{32946, 223, 247, 202, 198, 228, 211, 222, 199, 215}), modelId);
            json.put(decrypt_string.decrypt(new int[]{18398, 179, 142, 191, 189, 181, 191, 185, 187, 144, 191, 179, 187}), tag);
            json.put(decrypt_string.decrypt(new int[]{29683, 158, 178, 131, 131, 189, 146, 158, 150}), category);
            json.put(decrypt_string.decrypt(new int[]{3379, 94, 127, 92, 84, 118, 75, 71, 65, 82}), label);
            json.put(decrypt_string.decrypt(new int[]{35501, 192, 235, 196, 193, 200, 227, 204, 192, 200}), extJson);
            json.put(decrypt_string.decrypt(new int[]{52036, 41, 16, 45, 41, 33, 23, 48, 37, 41, 52}), timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns null for a null input or for any exception while reading; otherwise it returns a new
     * event built only from the JSON.
     */
    public static DownloadEvent fromJson(JSONObject cacheObject) {
        if (cacheObject == null) {
            return null;
        }
        DownloadEvent downloadEvent = new DownloadEvent();
        try {
            downloadEvent.adId = JsonUtils2.optLong(cacheObject,decrypt_string.decrypt(new int[]{13873, 92, 117, 94, 70, 95, 93, 94, 80, 85, 120, 85}));
            downloadEvent.groupId = JsonUtils2.optLong(cacheObject, decrypt_string.decrypt(new int[]{5035, 198, 234, 207, 226, 207}));
            downloadEvent.modelId = JsonUtils2.optLong(cacheObject, decrypt_string.decrypt(new int[]{48386, 111, 71, 122, 118, 84, 99, 110, 119, 103}));
            // optString yields an empty string for a missing key, so a string field that was null
            // when written comes back as "" rather than null.
            downloadEvent.tag = cacheObject.optString(decrypt_string.decrypt(new int[]{4837, 136, 181, 132, 134, 142, 132, 130, 128, 171, 132, 136, 128}));
            downloadEvent.category = cacheObject.optString(decrypt_string.decrypt(new int[]{36380, 113, 93, 108, 108, 82, 125, 113, 121}));
            downloadEvent.label = cacheObject.optString(decrypt_string.decrypt(new int[]{45954, 239, 206, 237, 229, 199, 250, 246, 240, 227}));
            downloadEvent.extJson= cacheObject.optString(decrypt_string.decrypt(new int[]{24661, 56, 19, 60, 57, 48, 27, 52, 56, 48}));
            downloadEvent.timestamp = JsonUtils2.optLong(cacheObject, decrypt_string.decrypt(new int[]{20113, 252, 197, 248, 252, 244, 194, 229, 240, 252, 225}));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return downloadEvent;
    }
}
