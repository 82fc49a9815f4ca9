/*
 * Answers a bridge call with the current ad and up to three extra feed items. The request can
 * carry a count. A null request, a missing count or a negative count all mean 3. The count is then
 * capped by the number of items and by the fixed limit of 3. The ad and the items are each wrapped
 * in an object holding one array, and both objects are nested under a single data key in the
 * response.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.util.Log;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncTask;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Synchronous bridge task; the ad and item list are fixed at construction and reused for every
 * call.
 */
public class AdListHandler extends SyncTask<JSONObject, JSONObject> {

    private AdModel adInfo;
    /**
     * Candidate items returned in list order; only the leading entries are copied.
     */
    private List<JSONObject> items;

    public static void register(RequestManager requestManager,
                                AdModel adInfo,
                                List<JSONObject> items) {
        AdListHandler task = new AdListHandler(adInfo, items);
        requestManager.add(decrypt_string.decrypt(new int[]{20549, 34, 32, 49, 4, 33, 54, 1, 36, 49, 36}), task);
    }

    public AdListHandler(AdModel adInfo, List<JSONObject> items) {
        this.adInfo = adInfo;
        this.items = items;
    }

    @Override
    public JSONObject invoke(JSONObject args, CallContext callback) throws Exception {
        Log.d(decrypt_string.decrypt(new int[]{57085, 148, 147, 137, 152, 143, 156, 158, 137}),
                decrypt_string.decrypt(new int[]{51262, 89, 91, 74, 127, 90, 77, 122, 95, 74, 95, 4, 30}));

        JSONObject data = new JSONObject();
        int maxCount;
        if (args != null) {
            // With args present but the key absent, optInt returns the default 3.
            maxCount = args.optInt(decrypt_string.decrypt(new int[]{23847, 70, 67, 84, 120, 73, 82, 74}), 3);
        } else {
            maxCount = -1;
        }
        // Catches both the -1 set for null args and any negative value sent by the caller.
        if (maxCount < 0) {
            maxCount = 3;
        }

        JSONObject adObject = new JSONObject();
        JSONArray adsArray = new JSONArray();
        // The ad array always holds exactly one element, the JSON of adInfo.
        adsArray.put(adInfo.toJson());
        adObject.put(decrypt_string.decrypt(new int[]{7675, 152, 137, 158, 154, 143, 146, 141, 158, 136}), adsArray);
        data.put(decrypt_string.decrypt(new int[]{51569, 23, 24, 3, 2, 5, 35, 20, 2}), adObject);
        JSONArray itemsArray = new JSONArray();
        if (items != null && items.size() > 0) {
            // Clamping to the list size keeps items.get(i) in range. For example, a request for 5
            // with 2 items gives 2.
            if (maxCount > items.size()) {
                maxCount = items.size();
            }

            // 最多回传 3 条
            int feedLimit = 3;
            // A request for 10 with 8 items is first clamped to 8 and then cut to 3. A request for
            // 0 copies nothing and leaves an empty array.
            int min = Math.min(maxCount, feedLimit);
            for (int i = 0; i < min; i++) {
                itemsArray.put(i, items.get(i));
            }
        }
        JSONObject listObject = new JSONObject();
        // The items object is written even when items is null or empty, with an empty array in
        // that case.
        listObject.put(decrypt_string.decrypt(new int[]{7675, 152, 137, 158, 154, 143, 146, 141, 158, 136}), itemsArray);
        data.put(decrypt_string.decrypt(new int[]{33229, 190, 168, 174, 162, 163, 169, 159, 168, 190}), listObject);

        JSONObject response = new JSONObject();
        response.put(decrypt_string.decrypt(new int[]{15239, 227, 230, 243, 230}), data);
        return response;
    }
}
