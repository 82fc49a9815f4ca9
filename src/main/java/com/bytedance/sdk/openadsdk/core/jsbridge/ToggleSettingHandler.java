/*
 * Switches the held controller on or off from a boolean in the call data. true disables it and
 * refreshes its PageController when there is one; false enables it. The controller is held weakly;
 * when it is gone the call answers an empty JSONObject, and otherwise it answers null.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncMethod;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.interaction.PageController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ToggleSettingHandler extends SyncMethod<JSONObject, JSONObject> {
    private WeakReference<AdWebController> adRef;

    public static void register(RequestManager manager, AdWebController ad) {
        ToggleSettingHandler handler = new ToggleSettingHandler(ad);
        manager.add(decrypt_string.decrypt(new int[]{50922, 152, 143, 132, 142, 143, 152, 181, 136, 159, 158, 158, 133, 132}), handler);
    }

    public ToggleSettingHandler(AdWebController ad) {
        adRef = new WeakReference<>(ad);
    }

    @Override
    public JSONObject invoke(JSONObject data, CallContext callback) throws Exception {
        // Null is returned whenever the controller is present, even if reading the flag failed;
        // only a missing controller yields an empty object.
        if (adRef != null && adRef.get() != null) {
            if (adRef != null && adRef.get() != null) {
                String key = decrypt_string.decrypt(new int[]{43927, 254, 228, 200, 243, 254, 229, 242, 244, 227, 200, 243, 248, 224, 249, 251, 248, 246, 243});
                try {
                    // getBoolean throws on a missing or unconvertible value, and a null data
                    // throws as well. The catch below swallows both, so such a call changes
                    // nothing.
                    if (data.getBoolean(key)) {
                        adRef.get().setEnabled(false);
                        // The refresh happens after disabling; a null PageController simply skips
                        // it.
                        PageController controller = adRef.get().getPageController();
                        if (controller != null) {
                            controller.refresh();
                        }
                    } else {
                        adRef.get().setEnabled(true);
                    }
                } catch (Throwable ignore) { }

            }
            return null;
        }
        return new JSONObject();
    }
}
