package com.bytedance.sdk.openadsdk.core.component.reward.strategy;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardComponent;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardListener;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.DynamicItem;

import java.util.HashMap;
import java.util.Map;

/**
 * A way of granting the reward of a reward video (the play-again prompt). getReward shows the
 * item's template popup with getName() as its data when the strategy has a valid item; the
 * subclasses fall back to their own dialog or try a list of items.
 */
public abstract class RewardStrategy extends RewardComponent {
    protected final AdModel adModel;
    protected String extraValue;
    private RewardListener listener;

    public RewardStrategy(Activity activity, AdModel adModel) {
        super(activity, adModel);
        this.adModel = adModel;
    }

    public RewardStrategy(Activity activity, AdModel adModel, DynamicItem item) {
        super(activity, adModel, item);
        this.adModel = adModel;
    }

    public PopupResult getReward(RewardListener listener) {
        if (!isValid()) {
            return createFailure(listener);
        }
        return performReward(listener);
    }

    /** Only a strategy built for an item has a template popup to show. */
    public boolean isValid() {
        return dynamicItem != null && isAvailable();
    }

    protected PopupResult performReward(RewardListener listener) {
        return showResult(listener);
    }

    public String getName() {
        return title;
    }

    @Override
    public String getExtraJson() {
        return getName();
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public void setUserName(String userName) {
        putExtra("user_name", userName);
    }

    public void setUserId(String userId) {
        putExtra("user_id", userId);
    }

    public void setRewardTag(String rewardTag) {
        putExtra("reward_tag", rewardTag);
    }

    private void putExtra(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        addExtras(map);
    }

    public RewardStrategy setListener(RewardListener listener) {
        this.listener = listener;
        return this;
    }

    /** Runs the strategy for the listener set; true when a popup or dialog was shown. */
    public boolean show() {
        return getReward(listener).isSuccess();
    }
}
