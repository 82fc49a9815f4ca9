/*
 * Puts a ScreenAdListenerBridge in front of a Bridge delegate and passes its four screen-ad
 * callbacks (onError, onAdLoaded, onAdCached, onAdReady) to the parent class. If the caller is
 * already on the main Looper's thread, the parent method runs inline. Otherwise a Runnable
 * carrying the same arguments is posted to MainHandler's handler, which calls the parent later.
 * Because inline calls and posted calls can mix, a callback made on the main thread may reach the
 * delegate before an earlier one posted from a background thread. Construction time is kept for
 * getCreatedAt.
 */
package com.bytedance.sdk.openadsdk.core.mainthread;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.model.api.ad.ScreenAdModel;
import com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge.ScreenAdListenerBridge;
import com.common.decrypt_string;

/**
 * Delivers the wrapped listener callbacks on the main thread.
 */
public class MainThreadItemBridgeB extends ScreenAdListenerBridge implements MainThreadCallback {
    /**
     * Creation time in milliseconds since the epoch, set once when the object is built.
     */
    private long createdAt = System.currentTimeMillis();

    public MainThreadItemBridgeB(Bridge delegate) {
        super(delegate);
    }

    @Override
    public void onError(int code, String message) {
        // Null is swapped for a fixed fallback string from decrypt_string.decrypt, so both the
        // direct path and the posted path pass the same replacement.
        if (message == null) {
            message = decrypt_string.decrypt(new int[]{ 29664, 70858, 66565, 77026, 77272 });
        }
        // This equality test on Looper instances is the only thing that chooses between
        // synchronous and deferred delivery.
        if (android.os.Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, message);
        } else {
            // This copy exists because lambdas and anonymous classes may only capture effectively
            // final locals, and message was reassigned above.
            String errorMessage = message;
            // The error reaches the delegate only when the handler's thread runs this Runnable,
            // not before onError returns.
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Calling this.onError here would run the thread check again. The super form
                    // goes straight to ScreenAdListenerBridge.
                    MainThreadItemBridgeB.super.onError(code, errorMessage);
                }
            });
        }
    }

    @Override
    public void onAdLoaded(ScreenAdModel ad) {
        // The ad reference is captured as passed in. The Runnable holds the same object, with no
        // copy made here.
        if (android.os.Looper.myLooper() == Looper.getMainLooper()) {
            super.onAdLoaded(ad);
        } else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadItemBridgeB.super.onAdLoaded(ad);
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
                    MainThreadItemBridgeB.super.onAdCached();
                }
            });
        }
    }

    @Override
    public void onAdReady(ScreenAdModel ad) {
        if (android.os.Looper.myLooper() == Looper.getMainLooper()) {
            super.onAdReady(ad);
        } else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MainThreadItemBridgeB.super.onAdReady(ad);
                }
            });
        }
    }

    /**
     * Exposes the timestamp taken in the field initializer.
     */
    @Override
    public long getCreatedAt() {
        return createdAt;
    }
}
