/*
 * Reward popup step for chain item type 1. It shows through the base showResult, reports weight
 * 0.75 and has no availability rule of its own. Its extra data is a JSON object with a fixed first
 * pair, the count, and a fixed last pair.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.interaction;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.DynamicItem;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleRewardComponent extends RewardComponent {
    SimpleRewardComponent(Activity activity, AdModel adInfo, DynamicItem item) {
        super(activity, adInfo, item);
    }

    @Override
    public PopupBase.PopupResult show(final RewardListener listener) {
        return showResult(listener);
    }

    @Override
    public String getExtraJson() {
        JSONObject jsonObject = new JSONObject();
        String firstKey = decrypt_string.decrypt(new int[]{36765, 252, 241, 248, 239, 233, 194, 233, 244, 233, 241, 248});
        String firstValue = decrypt_string.decrypt(new int[]{17580, 117105, 81175, 121898, 71546, 73210, 71197, 117620, 71365});
        try {
            jsonObject.put(firstKey, firstValue);
            String countKey = decrypt_string.decrypt(new int[]{3509, 219, 192, 216, 215, 208, 199});
            // The count goes in as a number, unlike the progress step, which stores its count as a
            // string.
            jsonObject.put(countKey, count);
            String lastKey = decrypt_string.decrypt(new int[]{58126, 96, 123, 99, 108, 107, 124, 81, 123, 96, 103, 122});
            String lastValue = decrypt_string.decrypt(new int[]{49054, 116300});
            jsonObject.put(lastKey, lastValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected float getWeight() {
        return 0.75f;
    }

    @Override
    public int getType() {
        return 1;
    }
}
