/*
 * Strategy of type 1 that grants the reward straight through the base `performReward`. It counts
 * as valid only when both `url` and `value` are non-empty, and its name is a JSON object holding
 * `url`, `value` and `extraValue`.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.strategy;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.PopupBase.PopupResult;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.DynamicItem;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStrategy extends RewardStrategy {

    public JsonStrategy(Activity activity, AdModel adModel, DynamicItem item) {
        super(activity, adModel, item);
    }

    @Override
    protected float getRatio() {
        return 0.75f;
    }

    @Override
    public boolean isValid() {
        // `TextUtils.isEmpty` treats null as empty, so a null `url` or `value` also makes the
        // strategy invalid.
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(value);
    }

    @Override
    public PopupResult getReward(RewardListener listener) {
        // Skips the base `getReward` path and goes directly to `performReward`.
        return performReward(listener);
    }

    @Override
    public int getType() {
        // `ListStrategy` builds this class for dynamic items whose type is 1, matching this value.
        return 1;
    }

    // The name is the JSON form of url, value and extra value
    @Override
    public String getName() {
        // The keys are decoded strings. `JSONObject.put` with a null value removes the key, so a
        // null field is left out. On a `JSONException`, the stack trace is printed and whatever
        // was already put is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{27726, 60, 43, 57, 47, 60, 42, 17, 32, 47, 35, 43}), url);
            jsonObject.put(decrypt_string.decrypt(new int[]{23094, 68, 83, 65, 87, 68, 82, 105, 87, 91, 89, 67, 88, 66}), value);
            jsonObject.put(decrypt_string.decrypt(new int[]{58907, 126, 99, 111, 105, 122, 68, 114, 117, 125, 116}), extraValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
