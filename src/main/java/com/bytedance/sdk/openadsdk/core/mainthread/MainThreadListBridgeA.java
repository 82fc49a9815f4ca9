/*
 * Forwards DownloadControllerListenerBridge callbacks for a list of AdDownloadController2 results
 * to the parent class, either directly or after a post to MainHandler. onError and onAdsLoaded
 * each check whether the current Looper is the main Looper. If it is, they call the parent method
 * inline. If not, they post a Runnable that calls it later. A null error message is replaced with
 * a fixed fallback text first. The creation time is kept for MainThreadCallback.
 */
package com.bytedance.sdk.openadsdk.core.mainthread;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.model.api.ad.AdDownloadController2;
import com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge.DownloadControllerListenerBridge;
import com.common.decrypt_string;

import java.util.List;

/**
 * Delivers the wrapped listener callbacks on the main thread.
 */
public class MainThreadListBridgeA extends DownloadControllerListenerBridge implements MainThreadCallback {
    /**
     * Set once from System.currentTimeMillis when the instance is constructed.
     */
    private long createdAt = System.currentTimeMillis();

    public MainThreadListBridgeA(Bridge delegate) {
        super(delegate);
    }

    @Override
    public void onError(int code, String message) {
        if (message == null) {
            // Fallback text from decrypt_string.decrypt, used only when the caller passes null.
            message = decrypt_string.decrypt(new int[]{ 10477, 85959, 89864, 96239, 95957 });
        }
        if (android.os.Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, message);
        } else {
            // This local is needed for capture by the anonymous Runnable, because message may have
            // been reassigned.
            String errorMessage = message;
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadListBridgeA.super.onError(code, errorMessage);
                }
            });
        }
    }

    @Override
    public void onAdsLoaded(List<AdDownloadController2> list) {
        if (android.os.Looper.myLooper() == Looper.getMainLooper()) {
            // The list reference is passed through unchanged. A null or empty list is forwarded
            // the same way as any other.
            super.onAdsLoaded(list);
        } else {
            // Off the main thread the call is queued, so the caller continues before listeners
            // receive the list.
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadListBridgeA.super.onAdsLoaded(list);
                }
            });
        }
    }

    @Override
    public long getCreatedAt() {
        return createdAt;
    }
}
