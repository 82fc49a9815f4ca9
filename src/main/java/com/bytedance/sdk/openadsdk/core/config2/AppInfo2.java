/*
 * Holds an app's descriptive fields and converts them to and from JSON. toJson writes code, name,
 * link, label, open mode, package name and extra; fromJson reads the same seven fields through the
 * setters. priority, score and count are not written by toJson and not read by fromJson, so they
 * do not survive a round trip. Errors in either direction are logged, and the object built so far
 * is still returned.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AppInfo2 {
    private int code;
    private String extra;
    private String label;
    private String link;
    private String name;
    private int openMode;
    private String packageName;
    private int priority;

    public String getName() {
        return this.name;
    }

    public int getCode() {
        return this.code;
    }

    // The app's store score and rating count (reply keys unknown: unset).
    private double score;
    private int count;

    public double getScore() {
        return score;
    }

    public int getCount() {
        return count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getOpenMode() {
        return this.openMode;
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // The text is the toJson output, so fields left out of toJson, such as priority, do not
        // appear.
        return toJson().toString();
    }

    /**
     * org.json drops a key whose value is null, so unset string fields are left out of the result
     * instead of being written as null.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{47590, 145, 133, 185, 149, 141, 143, 150, 185, 146, 159, 150, 131}), getCode());
            json.put(decrypt_string.decrypt(new int[]{63406, 217, 205, 241, 195, 199, 192, 199, 207, 222, 222, 241, 194, 199, 192, 197}), getName());
            json.put(decrypt_string.decrypt(new int[]{55773, 188, 185, 171, 130, 180, 185}), getLink());
            json.put(decrypt_string.decrypt(new int[]{26749, 14, 20, 9, 24, 34, 20, 25}), getLabel());
            json.put(decrypt_string.decrypt(new int[]{14758, 209, 197, 249, 201, 214, 195, 200, 249, 203, 195, 210, 206, 201, 194}), getOpenMode());
            json.put(decrypt_string.decrypt(new int[]{50580, 227, 247, 203, 249, 253, 250, 253, 245, 228, 228, 203, 231, 240, 255}), getPackageName());
            json.put(decrypt_string.decrypt(new int[]{16593, 166, 178, 142, 176, 161, 161, 184, 181}), getExtra());
        } catch (Throwable t) {
            Logger2.log(decrypt_string.decrypt(new int[]{15563, 191, 164, 152, 191, 185, 162, 165, 172, 235, 173, 170, 162, 167, 174, 175, 241}) + t.getMessage());
        }
        return json;
    }

    /**
     * Returns null only for null input; any non-null input yields an AppInfo2, even when reading
     * fails partway.
     */
    public static AppInfo2 fromJson(JSONObject json) {
        StringBuilder sb;
        String message;
        if (json == null) {
            return null;
        }
        AppInfo2 info = new AppInfo2();
        try {
            // optInt gives 0 and optString gives an empty string for missing keys, so a parsed
            // object holds empty strings rather than null.
            info.setCode(json.optInt(decrypt_string.decrypt(new int[]{10780, 107, 127, 67, 111, 119, 117, 108, 67, 104, 101, 108, 121})));
            info.setName(json.optString(decrypt_string.decrypt(new int[]{51071, 8, 28, 32, 18, 22, 17, 22, 30, 15, 15, 32, 19, 22, 17, 20})));
            info.setLink(json.optString(decrypt_string.decrypt(new int[]{65333, 84, 81, 67, 106, 92, 81})));
            info.setLabel(json.optString(decrypt_string.decrypt(new int[]{64434, 193, 219, 198, 215, 237, 219, 214})));
            info.setOpenMode(json.optInt(decrypt_string.decrypt(new int[]{27648, 119, 99, 95, 111, 112, 101, 110, 95, 109, 101, 116, 104, 111, 100})));
            info.setPackageName(json.optString(decrypt_string.decrypt(new int[]{15763, 228, 240, 204, 254, 250, 253, 250, 242, 227, 227, 204, 224, 247, 248})));
            info.setExtra(json.optString(decrypt_string.decrypt(new int[]{30351, 248, 236, 208, 238, 255, 255, 230, 235})));
            return info;
        } catch (Throwable t) {
            sb = new StringBuilder();
            message = decrypt_string.decrypt(new int[]{65377, 17, 0, 19, 18, 4, 65, 54, 4, 2, 9, 0, 21, 37, 0, 21, 0, 65, 7, 0, 8, 13, 4, 5, 91});
            sb.append(message);
            sb.append(t.getMessage());
            Logger2.log(sb.toString());
            return info;
        }
    }
}
