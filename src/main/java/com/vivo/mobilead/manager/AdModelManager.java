package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdModel;

import org.json.JSONObject;

/**
 * Builds the AdModel of an ad-info reply.
 */
public class AdModelManager {
    private static final AdModelManager INSTANCE = new AdModelManager();

    public static AdModelManager getInstance() {
        return INSTANCE;
    }

    /** A reply without the data object gives no model. */
    public AdModel parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new AdModel(json);
    }
}
