/*
 * Carries the context of a click, made of a tag, a source, an extras JSON object and an AdModel,
 * and converts it to and from JSONObject. Setters return this so that fromJson can build an
 * instance in one chain. toJson leaves out extras and the model when they are null.
 */
package com.bytedance.sdk.openadsdk.core.oe.download;

import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ClickParams {
    public AdModel model;
    public String source;
    public String tag;

    public JSONObject extras;

    public static ClickParams create() {
        return new ClickParams();
    }

    /**
     * Null input gives null rather than an empty instance. Missing string keys give null fields
     * because optString gets a null default.
     */
    public static ClickParams fromJson(JSONObject inputs) {
        if (inputs == null) {
            return null;
        }
        String tag = null;
        String source = null;
        JSONObject extras = null;
        AdModel adModel = null;
        // Values read before a failure are kept; the rest stay null.
        try {
            tag = inputs.optString(decrypt_string.decrypt(new int[]{40902, 178, 167, 161}), null);
            source = inputs.optString(decrypt_string.decrypt(new int[]{32057, 85, 88, 91, 92, 85}), null);
            extras = inputs.optJSONObject(decrypt_string.decrypt(new int[]{64776, 109, 112, 124, 122, 105}));
            // optJSONObject returns null for an absent or non-object value, and that null is
            // passed straight to AdModelFactory.create.
            adModel = AdModelFactory.create(inputs.optJSONObject(decrypt_string.decrypt(new int[]{28635, 182, 186, 175, 190, 169, 178, 186, 183, 132, 182, 190, 175, 186})));
        } catch (Exception e) {
        }
        return create().setTag(tag).setSource(source).setExtras(extras).setModel(adModel);
    }

    public ClickParams setModel(AdModel adModel) {
        this.model = adModel;
        return this;
    }

    public ClickParams setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ClickParams setSource(String source) {
        this.source = source;
        return this;
    }

    public ClickParams setExtras(JSONObject extras) {
        this.extras = extras;
        return this;
    }

    /**
     * org.json drops a key whose put value is null, so a null tag or source simply leaves that key
     * out.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Stops at the first failing put and returns what was written so far.
        try {
            json.put(decrypt_string.decrypt(new int[]{56614, 82, 71, 65}), this.tag);
            json.put(decrypt_string.decrypt(new int[]{38104, 180, 185, 186, 189, 180}), this.source);
            if (this.extras != null) {
                json.put(decrypt_string.decrypt(new int[]{35796, 177, 172, 160, 166, 181}), this.extras);
            }
            if (this.model != null) {
                // The model is nested as its own toJson output, not as a reference to the object.
                json.put(decrypt_string.decrypt(new int[]{52103, 234, 230, 243, 226, 245, 238, 230, 235, 216, 234, 226, 243, 230}), this.model.toJson());
            }
        } catch (Exception e) {
        }
        return json;
    }
}
