package com.bytedance.sdk.openadsdk.core.multipro.aidl;

import android.content.Context;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.RemoteCallbackRegistry;

/**
 * Hands out the SDK's callback managers as binders by code, so callers can turn them into
 * DownloadManager2 with AidlBinderFactory.asInterface. Code 2 is the launch listener registry
 * (DelegateLauncher), code 3 the download-event registry (listeners per ad id), code 4 the
 * CallbackRouter callbacks, code 5 the reward state registry (RewardDialogController). The managers live in this process; a code without a manager gives null,
 * which callers treat as "no service".
 */
public class AidlConnector {
    public static final int CODE_LAUNCH_LISTENERS = 2;
    public static final int CODE_DOWNLOAD_EVENTS = 3;
    public static final int CODE_ROUTER_CALLBACKS = 4;
    public static final int CODE_REWARD_STATE = 5;

    private static volatile AidlConnector instance;
    private final Context context;

    private AidlConnector(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static AidlConnector getInstance(Context context) {
        if (instance == null) {
            synchronized (AidlConnector.class) {
                if (instance == null) {
                    instance = new AidlConnector(context);
                }
            }
        }
        return instance;
    }

    public IBinder getBinder(int code) {
        switch (code) {
            case CODE_LAUNCH_LISTENERS:
                return com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.LaunchListenerRegistry.getInstance();
            case CODE_REWARD_STATE:
                return com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.RewardStateRegistry.getInstance();
            case CODE_DOWNLOAD_EVENTS:
                return RemoteCallbackRegistry.getInstance();
            case CODE_ROUTER_CALLBACKS:
                return com.bytedance.sdk.openadsdk.core.multipro.aidl.u.it.f();
            default:
                return null;
        }
    }
}
