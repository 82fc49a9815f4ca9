/*
 * Receives ad interaction events across a binder boundary and forwards each one to a local
 * AdInteractionListener on the main thread. Every incoming method posts a Runnable to a
 * main-looper Handler, and that Runnable reads the callback field only when it runs. So onDestroy,
 * which clears both fields, turns posts still queued into no-ops. getHandler rebuilds the handler
 * on demand, so a call after onDestroy still posts but finds no listener.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.ad.callback.listener.AdInteractionListener;
import com.bytedance.sdk.openadsdk.core.IAdCallback;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.common.decrypt_string;

/**
 * 多进程跨进程回调
 */
public class ProxyCallback extends IAdCallback.Stub {
    /**
     * Set by the constructor and cleared only by release. It is read inside each posted Runnable,
     * not when the binder call arrives.
     */
    private AdInteractionListener callback;

    /**
     * Bound to the main looper, so listener methods run on the main thread whichever binder thread
     * received the call.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public ProxyCallback(AdInteractionListener callback) {
        this.callback = callback;
    }

    /**
     * 回收资源
     */
    private void release() {
        // Clearing the handler does not cancel Runnables already posted; they still run and see a
        // null callback.
        this.callback = null;
        this.handler = null;
    }

    /**
     * Works through a local copy, so a release between the null check and the return cannot make
     * this method return null.
     */
    private Handler getHandler() {
        Handler handlerLocal = handler;
        if (handlerLocal == null) {
            handlerLocal = new Handler(Looper.getMainLooper());
            handler = handlerLocal;
        }
        return handlerLocal;
    }


    /**
     * Forwards nothing to the listener; it only drops the references.
     */
    @Override
    public void onDestroy() throws RemoteException {
        release();
    }

    @Override
    public void onShow() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The local copy keeps the null check and the call on the same reference even if
                // release runs meanwhile.
                final AdInteractionListener callbackLocal = callback;
                if (callbackLocal != null) {
                    callbackLocal.onAdShow();
                }
            }
        });
    }

    @Override
    public void onClick() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                final AdInteractionListener callbackLocal = callback;
                if (callbackLocal != null) {
                    callbackLocal.onAdClick();
                }
            }
        });
    }

    @Override
    public void onSkip() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                final AdInteractionListener callbackLocal = callback;
                if (callbackLocal != null) {
                    callbackLocal.onAdSkip();
                }
            }
        });
    }

    @Override
    public void onClose() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                final AdInteractionListener callbackLocal = callback;
                if (callbackLocal != null) {
                    callbackLocal.onAdClose();
                }
            }
        });
    }

    @Override
    public void onReward() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                final AdInteractionListener callbackLocal = callback;
                if (callbackLocal != null) {
                    callbackLocal.onAdReward();
                }
            }
        });
    }

    @Override
    public void onEnd() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                final AdInteractionListener callbackLocal = callback;
                if (callbackLocal != null) {
                    callbackLocal.onAdEnd();
                }
            }
        });

    }

    /**
     * All five arguments are captured as final values by the Runnable and passed on unchanged.
     */
    @Override
    public void onEvent(final boolean success, final int code, final String message, final int subCode, final String subMessage) throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                final AdInteractionListener callbackLocal = callback;
                if (callbackLocal != null) {
                    callbackLocal.onAdEvent(success, code, message, subCode, subMessage);
                }
            }
        });
    }

    @Override
    public void onEventBundle(final boolean success, final int code, final Bundle extra) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                final AdInteractionListener callbackLocal = callback;
                if (callbackLocal != null) {
                    // The extra event reaches the listener only when SdkConfig.version is 4400 or
                    // higher; below that it is dropped.
                    if (SdkConfig.version >= 4400) {
                        try {
                            callbackLocal.onAdExtraEvent(success, code, extra);
                        } catch (AbstractMethodError e) {
                            Log.e(decrypt_string.decrypt(new int[]{25896, 122, 77, 95, 73, 90, 76, 126, 65, 76, 77, 71, 100, 65, 91, 92, 77, 70, 77, 90, 97, 69, 88, 68}), decrypt_string.decrypt(new int[]{51301, 10, 11, 55, 0, 18, 4, 23, 1, 36, 23, 23, 12, 19, 0, 1, 69, 110415, 103419, 113621, 79716}));
                        }
                    }
                }
            }
        });
    }
}
