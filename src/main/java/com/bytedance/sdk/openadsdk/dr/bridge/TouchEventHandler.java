/*
 * Forwards a touch from the bridge to the controller. One shared instance is registered. invoke
 * takes a nested event object from the argument, reads four floating-point values from it plus one
 * integer from the outer object, and calls onTouchEvent with them. A missing controller, argument
 * or nested object returns the result without calling the controller. That result is the same
 * empty JSON object in every case.
 */
package com.bytedance.sdk.openadsdk.dr.bridge;

import com.bytedance.sdk.component.bridge.ReporterManager;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class TouchEventHandler extends ReporterManager<JSONObject, JSONObject> {

    private WeakReference<AdWebController> coreRef;

    public static void register(RequestManager rm, AdWebController controller) {
        TouchEventHandler handler = new TouchEventHandler(controller);
        rm.add(decrypt_string.decrypt(new int[]{1111, 36, 35, 54, 37, 35, 1, 62, 51, 50, 56, 3, 37, 54, 57, 36, 49, 56, 37, 58}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject jsonObject, CallContext callContext) throws Exception {
        JSONObject data = new JSONObject();
        WeakReference<AdWebController> coreRef = this.coreRef;
        if (coreRef == null || coreRef.get() == null) {
            return data;
        }
        if (jsonObject == null) {
            return data;
        }
        AdWebController core = this.coreRef.get();
        if (core == null) {
            return data;
        }
        // optJSONObject yields null when the key is absent or its value is not an object; this is
        // the only check on the event's shape.
        JSONObject event = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{44740, 178, 173, 160, 161, 171, 141, 170, 162, 171}));
        if (event == null) {
            return data;
        }
        // optDouble returns NaN for a missing or non-numeric key, and the float cast keeps NaN.
        // For example, an empty event object passes four NaN values, and the integer, read from
        // the outer object, defaults to 0.
        core.onTouchEvent((float) event.optDouble(decrypt_string.decrypt(new int[]{60855, 195, 216, 239})),
                (float) event.optDouble(decrypt_string.decrypt(new int[]{17788, 8, 19, 37})),
                (float) event.optDouble(decrypt_string.decrypt(new int[]{31001, 105, 112, 111, 118, 109, 65})),
                (float) event.optDouble(decrypt_string.decrypt(new int[]{41451, 155, 130, 157, 132, 159, 178})),
                jsonObject.optInt(decrypt_string.decrypt(new int[]{36370, 118, 103, 96, 115, 102, 123, 125, 124})));

        return data;
    }

    /**
     * The parameter named coreRef is the controller itself; only a weak reference to it is stored.
     */
    public TouchEventHandler(AdWebController coreRef) {
        this.coreRef = new WeakReference<>(coreRef);
    }

}
