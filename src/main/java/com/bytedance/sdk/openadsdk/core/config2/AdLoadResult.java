package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.openadsdk.core.AdModelFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad reply: the request id and the ads it carries, each built by AdModelFactory.
 */
public class AdLoadResult {
    private String requestId;
    private final List<AdModel> ads = new ArrayList<>();

    /** Reads the ads from the first array of objects in the reply; a reply without one has no ads. */
    public static AdLoadResult parse(JSONObject reply) {
        AdLoadResult result = new AdLoadResult();
        if (reply == null) {
            return result;
        }
        java.util.Iterator<String> keys = reply.keys();
        while (keys.hasNext()) {
            Object value = reply.opt(keys.next());
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    AdModel model = AdModelFactory.create(array.optJSONObject(i));
                    if (model != null) {
                        result.ads.add(model);
                        if (result.requestId == null) {
                            result.requestId = model.getRequestId();
                        }
                    }
                }
                if (!result.ads.isEmpty()) {
                    break;
                }
            }
        }
        return result;
    }

    public List<AdModel> getAds() {
        return ads;
    }

    public String getRequestId() {
        return requestId;
    }
}
