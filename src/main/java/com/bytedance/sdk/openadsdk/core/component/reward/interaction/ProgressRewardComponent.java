/*
 * Reward popup step for chain item type 3 that pays a configured reward count once, until a
 * progress threshold is reached. Both numbers come from the item's JSON when the step is built.
 * optInt leaves 0 for a missing key, which keeps the step unavailable. Granting reports the count,
 * marks the item checked so isAvailable turns false, and then confirms.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.interaction;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.DynamicItem;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressRewardComponent extends RewardComponent {
    private int rewardCount;
    private int threshold;

    ProgressRewardComponent(Activity activity, AdModel adInfo, DynamicItem item) {
        super(activity, adInfo, item);
        if (dynamicItem != null) {
            JSONObject jsonObject = dynamicItem.getJsonObject();
            if (jsonObject != null) {
                this.rewardCount = jsonObject.optInt(decrypt_string.decrypt(new int[]{23520, 146, 133, 132, 149, 131, 133, 191, 148, 137, 141, 133}));
                this.threshold = jsonObject.optInt(decrypt_string.decrypt(new int[]{47280, 194, 213, 212, 197, 211, 213, 239, 212, 197, 194, 209, 196, 217, 223, 222}));
            }
        }
    }

    @Override

    public boolean isAvailable() {
        // For example, rewardCount 10 and threshold 5 make the step available at progress 3 but
        // not at progress 5. A null item counts as unchecked.
        return (dynamicItem == null || !dynamicItem.isChecked())
                && rewardCount > 0 && threshold > 0 && progress < threshold;
    }

    @Override
    public PopupBase.PopupResult show(final RewardListener listener) {
        return showResult(listener);
    }

    @Override
    public String getExtraJson() {
        JSONObject jsonObject = new JSONObject();
        String firstKey = decrypt_string.decrypt(new int[]{30248, 73, 68, 77, 90, 92, 119, 92, 65, 92, 68, 77});
        String firstValue = decrypt_string.decrypt(new int[]{57148, 114513, 101024, 89227, 98475, 101788, 85795, 109893, 112767});
        try {
            jsonObject.put(firstKey, firstValue);
            String countKey = decrypt_string.decrypt(new int[]{6821, 215, 192, 193, 208, 198, 192, 250, 209, 204, 200, 192});
            // The count is joined with a fixed suffix, so it is stored as a string, not a number.
            jsonObject.put(countKey, rewardCount + decrypt_string.decrypt(new int[]{3406, 61}));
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
    protected void grantReward(RewardListener listener) {
        // The item is marked checked even when the listener is null, and onReward always comes
        // before onConfirm.
        if (listener != null) {
            listener.onReward(rewardCount);
        }
        dynamicItem.setChecked(true);
        if (listener != null) {
            listener.onConfirm();
        }
    }


    /**
     * Empty override, so nothing runs here when the dialog appears.
     */
    @Override
    protected void onDialogShown(RewardDialog dialog) {
    }

    @Override
    public int getType() {
        return 3;
    }
}
