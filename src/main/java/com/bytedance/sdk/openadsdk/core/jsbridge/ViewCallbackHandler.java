/*
 * Forwards a bridge call to a FeedCallback held through a WeakReference and tells the caller
 * whether it was delivered. Each invoke writes a debug log and calls onCallback when the reference
 * and its target are both present. It answers a JSONObject with one boolean under a fixed key:
 * true when delivered, false otherwise. The call data is not read.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.util.Log;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncMethod;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.ugeno.feed.FeedCallback;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ViewCallbackHandler extends SyncMethod<JSONObject, JSONObject> {
    private AdWebController ad;
    /**
     * The reference object is the one passed to register, so clearing it on the caller's side
     * stops delivery here.
     */
    private WeakReference<FeedCallback> widgetRef;

    public static void register(RequestManager manager, AdWebController ad, WeakReference<FeedCallback> widgetRef) {
        ViewCallbackHandler performHandler = new ViewCallbackHandler(ad, widgetRef);
        manager.add(decrypt_string.decrypt(new int[]{62457, 139, 156, 138, 140, 148, 156, 171, 156, 142, 152, 139, 157, 186, 150, 140, 151, 141, 189, 150, 142, 151}), performHandler);
    }

    public ViewCallbackHandler(AdWebController ad, WeakReference<FeedCallback> widgetRef) {
        this.ad = ad;
        this.widgetRef = widgetRef;
    }

    @Override
    public JSONObject invoke(JSONObject data, CallContext callback) throws Exception {
        Log.d(decrypt_string.decrypt(new int[]{12935, 238, 233, 243, 226, 245, 230, 228, 243}), decrypt_string.decrypt(new int[]{47011, 202, 205, 213, 204, 200, 198, 153, 131, 209, 198, 208, 214, 206, 198, 241, 198, 212, 194, 209, 199, 224, 204, 214, 205, 215, 231, 204, 212, 205}));
        JSONObject result = new JSONObject();
        String keyIsViewCallback = decrypt_string.decrypt(new int[]{48475, 40, 46, 56, 56, 62, 40, 40});
        // A null reference and a collected callback both give false, so the page cannot tell them
        // apart.
        if (widgetRef != null && widgetRef.get() != null) {
            widgetRef.get().onCallback();
            result.put(keyIsViewCallback, true);
        } else {
            result.put(keyIsViewCallback, false);
        }
        return result;
    }
}
