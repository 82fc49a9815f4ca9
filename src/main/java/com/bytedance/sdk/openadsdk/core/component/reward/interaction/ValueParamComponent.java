/*
 * Shows a template popup for a value and a url set through setValue and setUrl. It is available
 * only when AdConfigProvider enables the ad, the value parses as a nonzero integer, and the url is
 * non-empty. getJson packs a composed title, the value, the url and the raw title. Landscape
 * layouts scale the view to 75%.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.interaction;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdConfigProvider;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.DynamicItem;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价值参数弹窗组件
 *
 * @see PopupBase
 */
public class ValueParamComponent extends RewardComponent {

    ValueParamComponent(Activity activity, AdModel ad, DynamicItem item) {
        super(activity, ad, item);
    }

    @Override
    public boolean isAvailable() {
        if (!AdConfigProvider.isEnabled(adInfo)) {
            return false;
        }

        try {
            // A null or empty value throws NumberFormatException here, which is caught as
            // unavailable. For example, "12" passes, while "0" and "1.5" fail.
            if (Integer.parseInt(this.value) == 0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        // Once the parse above has succeeded, value cannot be empty, so in practice this check
        // only tests url.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(url)) {
            return false;
        }
        return true;
    }

    @Override
    protected float getRatio() {
        return 0.75f;
    }

    @Override
    public PopupResult showDialog(RewardListener listener) {
        return showPopup(listener);
    }

    @Override
    public String getJson() {
        JSONObject json = new JSONObject();

        try {
            // The inherited title is wrapped between two fixed fragments for display, and the raw
            // title is stored separately below.
            String title = decrypt_string.decrypt(new int[]{1703, 96320, 96330, 102245, 94636, 135});
            title += this.title;
            title += decrypt_string.decrypt(new int[]{27863, 164, 247, 81720, 126816, 78656, 79233, 81510});
            json.put(decrypt_string.decrypt(new int[]{17226, 43, 38, 47, 56, 62, 21, 62, 35, 62, 38, 47}), title);
            json.put(decrypt_string.decrypt(new int[]{61095, 201, 210, 202, 197, 194, 213}), value);
            json.put(decrypt_string.decrypt(new int[]{34374, 40, 51, 43, 36, 35, 52, 25, 51, 40, 47, 50}), url);
            json.put(decrypt_string.decrypt(new int[]{44826, 104, 127, 119, 123, 115, 116, 69, 110, 115, 119, 127}), this.title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public int getType() {
        // This is the code a successful showPopup puts into PopupResult.
        return 2;
    }
}
