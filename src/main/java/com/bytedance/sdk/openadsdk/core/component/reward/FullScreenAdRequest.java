package com.bytedance.sdk.openadsdk.core.component.reward;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** One loaded full-screen video ad: a reward ad request that gives no reward. */
public class FullScreenAdRequest extends RewardAdRequest {

    public FullScreenAdRequest(Context context, AdModel model, AdSlot slot) {
        super(context, model, slot);
    }

    @Override
    public boolean isReward() {
        return false;
    }
}
