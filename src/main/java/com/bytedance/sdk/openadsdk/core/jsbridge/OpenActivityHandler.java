/*
 * Starts TTDelegateActivity from a bridge call, taking a URL and an open type from the call data.
 * A missing URL skips the launch, and a missing type is replaced by a fixed default. Any Throwable
 * during reading or launching is logged as an error rather than thrown. The method answers null on
 * every path, so the caller gets no payload.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncMethod;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;

public class OpenActivityHandler extends SyncMethod<JSONObject, JSONObject> {
    /**
     * Used only as the context for the launch; it is whatever register received, with no
     * conversion.
     */
    private Context appContext;
    private AdModel adInfo;

    public OpenActivityHandler(Context context, AdModel adInfo) {
        this.appContext = context;
        this.adInfo = adInfo;
    }

    public static void register(RequestManager manager, Context context, AdModel adInfo) {
        OpenActivityHandler openActivityHandler = new OpenActivityHandler(context, adInfo);
        manager.add(decrypt_string.decrypt(new int[]{43550, 113, 110, 123, 112, 80, 123, 105, 93, 113, 115, 115, 113, 112, 73, 123, 124, 78, 127, 121, 123}), openActivityHandler);
    }

    @Override
    public JSONObject invoke(JSONObject data, CallContext callback) throws Exception {
        // data is dereferenced inside the try, so a null payload throws and ends in the error log
        // instead of propagating.
        try {
            final String keyUrl = decrypt_string.decrypt(new int[]{24707, 244, 230, 225, 220, 246, 241, 239});
            // optString gives an empty string for an absent key, so TextUtils.isEmpty covers both
            // a missing and an empty field.
            String url = data.optString(keyUrl);
            String keyOpenType = decrypt_string.decrypt(new int[]{34173, 10, 24, 31, 34, 9, 20, 9, 17, 24});
            String openType = data.optString(keyOpenType);
            if (TextUtils.isEmpty(url)) {
                return null;  // nothing to open without a url
            }
            if (TextUtils.isEmpty(openType)) {
                openType = decrypt_string.decrypt(new int[]{2002});
            }
            TTDelegateActivity.launch(appContext, url, openType);
        } catch (Throwable e) {
            // The logged text holds only the exception message, which may be null, and not the
            // stack trace.
            String msg = decrypt_string.decrypt(new int[]{1203, 222, 214, 199, 219, 220, 215, 137}) + e.getMessage();
            String keyMap = decrypt_string.decrypt(new int[]{22078, 113, 78, 91, 80, 112, 91, 73, 105, 91, 92, 110, 95, 89, 91, 115, 91, 74, 86, 81, 90});
            Logger2.error(keyMap, msg);
        }
        return null;
    }
}
