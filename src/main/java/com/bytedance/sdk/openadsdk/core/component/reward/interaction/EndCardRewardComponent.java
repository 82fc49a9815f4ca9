/*
 * Reward popup step created by the chain for item type 4. It shows through the base showResult and
 * offers itself only while enabled is true. Its extra data is a JSON object holding one fixed key
 * and value, and it reports weight 0.85.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.interaction;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.DynamicItem;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class EndCardRewardComponent extends RewardComponent {
    EndCardRewardComponent(Activity activity, AdModel adInfo, DynamicItem item) {
        super(activity, adInfo, item);
    }

    @Override
    public boolean isAvailable() {
        return enabled;
    }

    @Override
    public PopupBase.PopupResult show(final RewardListener listener) {
        return showResult(listener);
    }

    @Override
    public String getExtraJson() {
        JSONObject jsonObject = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{41989, 100, 105, 96, 119, 113, 90, 113, 108, 113, 105, 96});
        String value = decrypt_string.decrypt(new int[]{57795, 111105, 110541, 110417, 111467, 111148, 110374, 96581, 111125, 104524, 111594});
        // A JSON error is only printed; whatever was put is still serialized.
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public int getType() {
        return 4;
    }


    @Override
    protected float getWeight() {
        // This is higher than the 0.75 used by the progress and simple steps.
        return 0.85f;
    }

}
