/*
 * Wraps a Bridge delegate through VideoAdListenerBridge and hands each of its four callbacks
 * (onError, onAdLoaded, onAdCached, onAdReady) to the parent class, either at once or later
 * through MainHandler. Every override first compares the calling thread's Looper with the main
 * Looper. On the main thread it calls the superclass method synchronously. On any other thread it
 * posts a Runnable to MainHandler's handler, which makes that call later. The instance also
 * records when it was created, for MainThreadCallback.
 */
package com.bytedance.sdk.openadsdk.core.mainthread;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.model.api.ad.VideoAdModel;
import com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge.VideoAdListenerBridge;
import com.common.decrypt_string;

/**
 * Delivers the wrapped listener callbacks on the main thread.
 */
public class MainThreadItemBridgeA extends VideoAdListenerBridge implements MainThreadCallback {
    /**
     * Wall-clock milliseconds taken at construction. Not reassigned in this class and returned
     * as-is by getCreatedAt.
     */
    private long createdAt = System.currentTimeMillis();

    public MainThreadItemBridgeA(Bridge delegate) {
        super(delegate);
    }

    @Override
    public void onError(int code, String message) {
        // A null message is replaced with a fixed fallback text from decrypt_string.decrypt before
        // either delivery path runs.
        if (message == null) {
            message = decrypt_string.decrypt(new int[]{ 25633, 66315, 70596, 80675, 80409 });
        }
        // A thread without a Looper gets null from myLooper, so it also takes the posting branch.
        if (android.os.Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, message);
        } else {
            // The parameter was reassigned above, so it is not effectively final. Copying it into
            // this local lets the anonymous Runnable capture it.
            String errorMessage = message;
            // Posting returns immediately, so onError finishes before the delegate sees the error.
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The qualified super call reaches the parent implementation directly, so the
                    // thread check is not repeated.
                    MainThreadItemBridgeA.super.onError(code, errorMessage);
                }
            });
        }
    }

    @Override
    public void onAdLoaded(VideoAdModel ad) {
        if (android.os.Looper.myLooper() == Looper.getMainLooper()) {
            super.onAdLoaded(ad);
        } else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadItemBridgeA.super.onAdLoaded(ad);
                }
            });
        }
    }

    @Override
    public void onAdCached() {
        if (android.os.Looper.myLooper() == Looper.getMainLooper()) {
            super.onAdCached();
        } else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadItemBridgeA.super.onAdCached();
                }
            });
        }
    }

    @Override
    public void onAdReady(VideoAdModel ad) {
        if (android.os.Looper.myLooper() == Looper.getMainLooper()) {
            super.onAdReady(ad);
        } else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadItemBridgeA.super.onAdReady(ad);
                }
            });
        }
    }

    /**
     * Lets holders of a MainThreadCallback read when this bridge was made, without knowing its
     * listener type.
     */
    @Override
    public long getCreatedAt() {
        return createdAt;
    }
}
