/*
 * Keeps two integer switches that both start at 1, each reading as on only when exactly 1, and
 * serialises them into a small JSON object.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class SwitchConfig2 {
    int enabledState = 1;
    int visibleState = 1;

    public void setEnabledState(int enabledState) {
        this.enabledState = enabledState;
    }

    public void setVisibleState(int visibleState) {
        this.visibleState = visibleState;
    }

    /**
     * Any value other than 1, such as 0, 2 or -1, reads as off.
     */
    public boolean isEnabledState() {
        return enabledState == 1;
    }

    public boolean isVisibleState() {
        return visibleState == 1;
    }

    /**
     * If the first put fails, the object is returned empty and the second value is never written.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{13055, 158, 151}), enabledState);
        } catch (Exception e) {
            Logger2.log(e.toString());
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{1920, 225, 237}), visibleState);
        } catch (Exception e) {
            Logger2.log(e.toString());
        }
        return jsonObject;
    }
}
