/*
 * Turns a JSON object into display settings for an ad. AdConfigParser copies most fields in, and
 * this constructor then works out the enabled flag. Callers read the flags and numbers straight
 * from the package-private fields.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {

    int count;

    int minIndex;

    int maxIndex;

    int limit;

    double ratio;

    boolean showCover;

    boolean autoPlay;

    boolean repeat;

    int delay;

    boolean skip;

    JSONArray items;
    boolean enabled;
    String title;
    String subtitle;
    int weight;
    int type;
    int priority;
    int offset;

    public AdConfig(JSONObject object) {
        AdConfigParser.fillAdConfig(this, object);
        // Runs after the parser so nothing overwrites it. The flag is false only when the key
        // holds exactly 1, so a missing key (optInt gives 0) leaves the config enabled.
        enabled = object
                .optInt(decrypt_string.decrypt(new int[]{8486, 64, 74, 84})) != 1;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
