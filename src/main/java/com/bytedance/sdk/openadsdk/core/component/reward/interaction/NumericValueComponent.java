/*
 * Takes a value string from the ad's AdValueInfo and shows it in a template popup. The popup is
 * available only when the string is non-null, non-empty and different from one fixed rejected
 * value. getJson sends the raw amount along with a flag saying whether it parses as a nonzero
 * number.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.interaction;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdValueInfo;
import com.bytedance.sdk.openadsdk.core.config2.DynamicItem;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数值型弹窗组件
 *
 * @see PopupBase
 */
public class NumericValueComponent extends RewardComponent {

    /**
     * Stays null when the ad has no AdValueInfo.
     */
    private String amount;

    NumericValueComponent(Activity activity, AdModel ad, DynamicItem item) {
        super(activity, ad, item);

        AdValueInfo info = ad.getAdValueInfo();
        if (info != null) {
            amount = info.getValue();
        }
    }


    @Override
    public boolean isAvailable() {
        if (amount == null) {
            return false;
        }
        // This fixed decrypted value is rejected even though it is non-empty.
        if (amount.equals(decrypt_string.decrypt(new int[]{61627, 139}))) {
            return false;
        }
        // The null case is handled above, so this line only rules out the empty string.
        return !TextUtils.isEmpty(amount);
    }

    @Override
    protected float getRatio() {
        return 0.6f;
    }

    @Override
    public PopupResult showDialog(RewardListener listener) {
        return showPopup(listener);
    }

    @Override
    public String getJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{37937, 67, 84, 85, 110, 65, 80, 82, 90, 110, 80, 92, 94, 68, 95, 69}), amount);

            boolean isValid;
            try {
                // For example, "1.5" gives true, while "0.00" and "abc" give false, the latter
                // because the parse failure is caught.
                double v = Double.parseDouble(amount);
                isValid = v != 0;
            } catch (NumberFormatException e) {
                isValid = false;
            }
            json.put(decrypt_string.decrypt(new int[]{30216, 97, 123, 87, 108, 97, 123, 120, 100, 105, 113, 87, 125, 102, 97, 124}), isValid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public int getType() {
        // This is the code a successful showPopup puts into PopupResult.
        return 5;
    }
}
