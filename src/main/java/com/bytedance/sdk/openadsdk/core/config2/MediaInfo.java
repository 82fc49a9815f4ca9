/*
 * A plain holder for an ad's media fields. It turns six of them into JSON and can merge that JSON
 * into another object. url is not part of toJson, so it is reachable only through getUrl and
 * getDownloadUrl. getPackageName and getIdentifier both return tag, and getAppName returns name.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class MediaInfo {
    private String url;
    private String name;
    private int type;
    private int count;
    private int size;
    private String label;
    private String tag;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Null string fields are dropped from the result by org.json's put. The int fields always
     * appear, as 0 when never set. A failing put is logged and the object built so far is
     * returned.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(decrypt_string.decrypt(new int[]{57444, 5, 20, 20, 59, 10, 5, 9, 1}), getLabel());
            object.put(decrypt_string.decrypt(new int[]{27113, 136, 153, 153, 182, 154, 128, 147, 140}), getSize());
            object.put(decrypt_string.decrypt(new int[]{52686, 173, 161, 163, 163, 171, 160, 186, 145, 160, 187, 163}), getCount());
            object.put(decrypt_string.decrypt(new int[]{31578, 62, 53, 45, 52, 54, 53, 59, 62, 5, 47, 40, 54}), getName());
            object.put(decrypt_string.decrypt(new int[]{29029, 21, 4, 6, 14, 4, 2, 0, 58, 11, 4, 8, 0}), getTag());
            object.put(decrypt_string.decrypt(new int[]{7247, 60, 44, 32, 61, 42}), getType());

        } catch (Exception e) {
            Logger2.logError(e.toString());
        }
        return object;
    }

    /** Puts the keys of toJson into the ad's own object (AdModel.toJson). */
    public void writeTo(JSONObject json) {
        // Keys of the same name already in json are overwritten. Keys that toJson left out, such
        // as null fields, leave any existing value in json as it is.
        JSONObject own = toJson();
        java.util.Iterator<String> keys = own.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                json.put(key, own.opt(key));
            } catch (org.json.JSONException ignored) {
                // a value JSON cannot hold is left out
            }
        }
    }

    public String getDownloadUrl() {
        return url;
    }

    public String getAppName() {
        return name;
    }

    /** The promoted app's package name, which also identifies the download. */
    public String getPackageName() {
        return tag;
    }

    /**
     * Returns the same value as getPackageName, so setTag changes both.
     */
    public String getIdentifier() {
        return tag;
    }
}
