/*
 * Walks the dynamic items configured for the ad in order and builds one concrete reward component
 * for each known item type. It copies this component's settings into that child and returns the
 * first show result that succeeds. Unknown types are skipped, and a failure result is returned
 * when no child succeeds. The field current keeps the last child built, and setExtra and
 * getExtraJson forward to it, so they only reach a child after show has run.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.interaction;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config2.AdConfigProvider;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.DynamicItem;
import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按配置依次尝试多个弹窗，返回第一个成功展示的结果。
 */
public class ChainRewardComponent extends RewardComponent {
    public ChainRewardComponent(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }
    /**
     * Last child built by show. It stays set after show returns, even when every child failed, and
     * is null until the first known item is seen.
     */
    RewardComponent current;

    @Override
    public PopupBase.PopupResult show(RewardListener listener) {
        ArrayList<DynamicItem> items = AdConfigProvider.getDynamicItems(adInfo);
        String resultText = decrypt_string.decrypt(new int[]{41377});
        // A null list fails at once. An empty list skips the loop and reaches the same failure
        // result at the end.
        if (items == null) {
            return new PopupBase.PopupResult(false, 0, resultText);
        }
        for (DynamicItem item : items) {
            switch (item.getType()) {
                case 1:
                    current = new SimpleRewardComponent(activity, adInfo, item);
                    break;
                case 2:
                    current = new ValueParamComponent(activity, adInfo, item);
                    break;
                case 3:
                    current = new ProgressRewardComponent(activity, adInfo, item);
                    break;
                case 4:
                    current = new EndCardRewardComponent(activity, adInfo, item);
                    break;
                case 5:
                    current = new NumericValueComponent(activity, adInfo, item);
                    break;
                case 6:
                    current = new DelayedRewardComponent(activity, adInfo, item);
                    break;
                default:
                    continue;
            }
            if (current != null) {
                // Hands this component's state to the child before it shows, so each child in the
                // chain renders with the same count, progress, flags and extras. The child's extra
                // is this component's getJson() result.
                current.setHasNext(hasNext);
                current.setCount(count);
                current.setProgress(progress);
                current.setLabel(label);
                current.setSuffix(suffix);
                current.setDelay(delay);
                current.setEnabled(enabled);
                current.setRewardFlag(rewardFlag);
                current.setExtras(extras);
                current.setExtra(getJson());
                PopupBase.PopupResult result = current.show(listener);
                // A failed child does not stop the chain; the next item is tried.
                if (result.isSuccess()) {
                    return result;
                }
            }
        }
        return new PopupBase.PopupResult(false, 0, resultText);
    }

    @Override
    public void setExtra(String extra) {
        super.setExtra(extra);
        if (current == null) return;
        current.setExtra(extra);
    }

    @Override
    public String getExtraJson() {
        // Returns null before any child exists. If the child's text is not valid JSON it is
        // returned unchanged. Otherwise this chain's rewardFlag is written into it under a fixed
        // key and the object is serialized again.
        if (current == null) return null;
        String orig = current.getExtraJson();
        JSONObject object;
        try {
             object = new JSONObject(orig);
        } catch (JSONException e) {
            return orig;
        }
        String flagKey = decrypt_string.decrypt(new int[]{53173, 220, 198, 234, 219, 208, 208, 209, 234, 214, 217, 220, 214, 222});
        try {
            object.put(flagKey, rewardFlag);
        } catch (JSONException e) {
            return orig;
        }
        return object.toString();
    }
}
