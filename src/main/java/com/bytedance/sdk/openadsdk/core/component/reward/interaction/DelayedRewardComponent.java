/*
 * Builds a delayed-reward popup from a nested option object in the item's JSON, which supplies a
 * delay, a count, a label and a suffix. isAvailable accepts the popup only when delay and count
 * are both nonzero. showDialog hands off to PopupBase.showPopup, which checks isAvailable before
 * rendering anything. When no customInfo is set, getJson's output becomes the data bound into the
 * rendered template.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.interaction;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.DynamicItem;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 延时发放弹窗组件
 *
 * @see PopupBase
 */
public class DelayedRewardComponent extends RewardComponent {

    /**
     * Stays 0 when the option object or its key is missing, because optInt defaults to 0, and that
     * makes isAvailable return false.
     */
    private int delay;
    private int count;
    private String label;
    private String suffix;

    DelayedRewardComponent(Activity activity, AdModel ad, DynamicItem item) {
        super(activity, ad, item);
        JSONObject json = item.getJsonObject();
        if (json != null) {
            // Both levels of nesting are optional. If either is absent, all four fields keep their
            // defaults: 0, 0, null and null.
            JSONObject option = json.optJSONObject(decrypt_string.decrypt(new int[]{5843, 176, 188, 166, 163, 188, 189}));
            if (option != null) {
                delay = option.optInt(decrypt_string.decrypt(new int[]{54921, 232, 228, 230, 252, 231, 253}));
                count = option.optInt(decrypt_string.decrypt(new int[]{38008, 12, 16, 10, 29, 11, 16, 23, 20, 28}));
                // optString returns an empty string for a missing key. Once this block runs, label
                // and suffix are therefore empty rather than null.
                label = option.optString(decrypt_string.decrypt(new int[]{31595, 24, 31, 10, 25, 31, 52, 31, 2, 6, 14}));
                suffix = option.optString(decrypt_string.decrypt(new int[]{12960, 197, 216, 208, 201, 210, 197, 255, 212, 201, 205, 197}));
            }
        }
    }

    /**
     * 校验数据是否可用
     *
     * @return 可用则返回 true
     */
    @Override
    public boolean isAvailable() {
        // Only zero is rejected, so negative values still count as available.
        return delay != 0 && count != 0;
    }

    @Override
    protected float getRatio() {
        // adjustLayout uses this only in orientation 2, where it scales the rendered view to 55%.
        return 0.55f;
    }

    @Override
    public PopupResult showDialog(RewardListener listener) {
        return showPopup(listener);
    }

    @Override
    public String getJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{3997, 252, 240, 242, 232, 243, 233}), delay);
            // count is concatenated between two fixed fragments, so it is stored as text, not as a
            // JSON number.
            json.put(decrypt_string.decrypt(new int[]{27572, 192, 220, 198, 209, 199, 220, 219, 216, 208}), decrypt_string.decrypt(new int[]{28040, 66409}) + count + decrypt_string.decrypt(new int[]{25101, 78670, 78306, 71461}));
            // 文本由 label 与 suffix 是否为空决定
            String prefix = decrypt_string.decrypt(new int[]{32072, 72257, 71680, 72279, 130235});
            // There are four cases. With both label and suffix set, a third fixed fragment joins
            // them. With only one set, prefix is followed by that one; for example, an empty label
            // with suffix set gives prefix + suffix. With neither set, a fixed text is used.
            String text;
            if (!TextUtils.isEmpty(label)) {
                if (TextUtils.isEmpty(suffix)) {
                    text = prefix + label;
                } else {
                    text = decrypt_string.decrypt(new int[]{24373, 79932, 80509, 79914}) + label + decrypt_string.decrypt(new int[]{7649, 105490}) + suffix;
                }
            } else {
                if (!TextUtils.isEmpty(suffix)) {
                    text = prefix + suffix;
                } else {
                    text = decrypt_string.decrypt(new int[]{16871, 121185, 70193, 73396, 74754, 117904, 212, 215, 70625, 120184, 69730, 75502, 74927});
                }
            }
            // The raw label is written even when it is empty, next to the composed text.
            json.put(decrypt_string.decrypt(new int[]{59509, 6, 1, 20, 7, 1, 42, 1, 28, 24, 16}), label);
            json.put(decrypt_string.decrypt(new int[]{55779, 134, 155, 147, 138, 145, 134, 188, 151, 134, 155, 151}), text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public int getType() {
        // This is the code a successful showPopup puts into PopupResult.
        return 6;
    }
}
