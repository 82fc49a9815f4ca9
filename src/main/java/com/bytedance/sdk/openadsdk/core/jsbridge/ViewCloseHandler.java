/*
 * Lets a bridge call close a feed view by calling onClose on a weakly held FeedCallback, answering
 * with one boolean under a fixed key that records whether the callback was reached. invoke logs a
 * debug line first, ignores the call data and returns a fresh JSONObject each time.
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

public class ViewCloseHandler extends SyncMethod<JSONObject, JSONObject> {
    private AdWebController ad;
    /**
     * Arrives already wrapped by the caller, so this handler never holds the FeedCallback strongly
     * and shares the reference object with it.
     */
    private WeakReference<FeedCallback> widgetRef;

    public static void register(RequestManager manager, AdWebController ad, WeakReference<FeedCallback> widgetRef) {
        ViewCloseHandler closeHandler = new ViewCloseHandler(ad, widgetRef);
        manager.add(decrypt_string.decrypt(new int[]{23910, 22, 7, 19, 21, 3, 52, 3, 17, 7, 20, 2, 37, 9, 19, 8, 18, 34, 9, 17, 8}), closeHandler);
    }

    public ViewCloseHandler(AdWebController ad, WeakReference<FeedCallback> widgetRef) {
        this.ad = ad;
        this.widgetRef = widgetRef;
    }

    @Override
    public JSONObject invoke(JSONObject data, CallContext callback) throws Exception {
        Log.d(decrypt_string.decrypt(new int[]{28208, 89, 94, 68, 85, 66, 81, 83, 68}), decrypt_string.decrypt(new int[]{60613, 181, 164, 176, 182, 160, 151, 160, 178, 164, 183, 161, 134, 170, 176, 171, 177, 129, 170, 178, 171, 255, 229}));
        JSONObject result = new JSONObject();
        String keyIsViewClose = decrypt_string.decrypt(new int[]{63313, 34, 36, 50, 50, 52, 34, 34});
        // false covers both a null reference and a collected target; onClose runs at most once per
        // invoke.
        if (widgetRef != null && widgetRef.get() != null) {
            widgetRef.get().onClose();
            result.put(keyIsViewClose, true);
        } else {
            result.put(keyIsViewClose, false);
        }
        return result;
    }
}
