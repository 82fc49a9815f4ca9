package com.bytedance.sdk.openadsdk.core.click2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * Load state of the JS bridge the device report states: 0 until the bridge is loaded.
 */
public class BridgeLoader {
    private static final BridgeLoader INSTANCE = new BridgeLoader();
    private volatile int status;

    public static BridgeLoader getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The deep link path through the bridge is taken only once the bridge is loaded (status 1). */
    public boolean isVersionMatch() {
        return status == 1;
    }

    /**
     * Opens the deep link an ad's bridge answered with (VIEW intent, new task); when it cannot be
     * started, the tt deep link is tried. The callback hears the outcome.
     */
    public void loadAd(AdModel adModel, String deepLink, String ttDeepLink, DeepLinkOpener.Callback2 callback,
                       String tag, boolean preferBrowser) {
        Context context = AppContextHolder.getContext();
        if (open(context, deepLink, callback)) {
            return;
        }
        if (TextUtils.isEmpty(ttDeepLink) || !open(context, ttDeepLink, callback)) {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    private boolean open(Context context, String link, final DeepLinkOpener.Callback2 callback) {
        if (context == null || TextUtils.isEmpty(link)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return ActivityLauncher.launch(context, intent, new ActivityLauncher.LaunchCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
