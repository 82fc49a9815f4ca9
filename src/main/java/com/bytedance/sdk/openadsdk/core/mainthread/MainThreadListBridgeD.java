/*
 * Adapts RewardPolicyListenerBridge so that its error and list callbacks go to the parent class
 * either inline or through MainHandler. Each override delivers inline when the current Looper is
 * the main Looper. Otherwise it posts a Runnable to MainHandler's handler that calls the parent
 * later. onError first replaces a null message with a fixed fallback text. The creation time is
 * stored and returned for MainThreadCallback.
 */
package com.bytedance.sdk.openadsdk.core.mainthread;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.model.api.ad.RewardAdPolicy;
import com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge.RewardPolicyListenerBridge;
import com.common.decrypt_string;

import java.util.List;

/**
 * Delivers the wrapped listener callbacks on the main thread.
 */
public class MainThreadListBridgeD extends RewardPolicyListenerBridge implements MainThreadCallback {
    /**
     * Construction timestamp in milliseconds, read back by getCreatedAt.
     */
    private long createdAt = System.currentTimeMillis();

    public MainThreadListBridgeD(Bridge delegate) {
        super(delegate);
    }

    @Override
    public void onError(int code, String message) {
        if (message == null) {
            // A null message becomes a fixed fallback from decrypt_string.decrypt before delivery.
            message = decrypt_string.decrypt(new int[]{ 44921, 116819, 120988, 127099, 127297 });
        }
        if (android.os.Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, message);
        } else {
            // The final-in-practice copy that the Runnable captures, needed because the parameter
            // was reassigned.
            String errorMessage = message;
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadListBridgeD.super.onError(code, errorMessage);
                }
            });
        }
    }

    @Override
    public void onAdsLoaded(List<RewardAdPolicy> list) {
        // On the main thread the delegate gets the list before this method returns. On any other
        // thread it gets the list only after the post is handled.
        if (android.os.Looper.myLooper() == Looper.getMainLooper()) {
            super.onAdsLoaded(list);
        } else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Goes straight to RewardPolicyListenerBridge.onAdsLoaded, so the post happens
                    // only once.
                    MainThreadListBridgeD.super.onAdsLoaded(list);
                }
            });
        }
    }

    @Override
    public long getCreatedAt() {
        return createdAt;
    }
}
