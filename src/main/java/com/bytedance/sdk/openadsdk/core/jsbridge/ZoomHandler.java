/*
 * Applies a zoom size from the bridge call data to a weakly held AdWebController and answers an
 * empty JSONObject whenever it returns normally.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncMethod;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ZoomHandler extends SyncMethod<JSONObject, JSONObject> {
    private WeakReference<AdWebController> adRef;

    public static void register(RequestManager manager, AdWebController ad) {
        ZoomHandler closeHandler = new ZoomHandler(ad);
        manager.add(decrypt_string.decrypt(new int[]{49088, 163, 168, 161, 174, 167, 165, 144, 172, 161, 185, 147, 176, 165, 165, 164, 146, 161, 180, 169, 175}), closeHandler);
    }

    public ZoomHandler(AdWebController ad) {
        adRef = new WeakReference<>(ad);
    }

    @Override
    public JSONObject invoke(JSONObject data, CallContext callback) throws Exception {
        // A collected controller still answers an empty object, so the caller sees the same reply
        // whether or not the zoom was applied.
        if (adRef == null || adRef.get() == null) {
            return new JSONObject();
        }
        String keySize = decrypt_string.decrypt(new int[]{10550, 68, 87, 66, 95, 89});
        // optDouble yields NaN for a missing or non-numeric value, and NaN fails both comparisons
        // below, so such calls leave the zoom unchanged. For example, 1.5 and 3 are applied, while
        // 0, -1 and 3.5 are ignored.
        float zoomSize = (float) data.optDouble(keySize);
        // only values in (0, 3] are applied
        boolean idle = zoomSize > 0 && zoomSize <= 3;
        if (idle) {
            adRef.get().setZoom(zoomSize);
        }
        return new JSONObject();
    }
}
