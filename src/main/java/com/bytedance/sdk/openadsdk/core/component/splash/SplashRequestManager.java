package com.bytedance.sdk.openadsdk.core.component.splash;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the splash replies loaded ahead (SplashPreloader) per code id until a start takes them.
 * An entry whose ad has an expire time (seconds) in the past is dropped instead of served.
 */
public class SplashRequestManager {
    private static final SplashRequestManager INSTANCE = new SplashRequestManager();

    private final Map<String, SplashLoadResult> results = new HashMap<>();

    public interface LoadListener {
        void onLoaded(SplashLoadResult result);

        void onFailed();
    }

    public static SplashRequestManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String codeId, SplashLoadResult result) {
        if (!TextUtils.isEmpty(codeId) && result != null) {
            results.put(codeId, result);
        }
    }

    /** Whether a still-valid reply is kept for the code id. */
    public synchronized boolean canLoad(String codeId) {
        if (TextUtils.isEmpty(codeId)) {
            return false;
        }
        SplashLoadResult result = results.get(codeId);
        if (result == null) {
            return false;
        }
        if (isExpired(result.getAdModel())) {
            results.remove(codeId);
            return false;
        }
        return true;
    }

    /**
     * A slot may not take a kept reply when it is missing, or (cacheOnly) when it carries a bid
     * payload: a won bid names its own ad.
     */
    public boolean isSlotBlocked(AdSlot slot, boolean cacheOnly) {
        return slot == null || (cacheOnly && !TextUtils.isEmpty(slot.getPayload()));
    }

    /** Hands out (and forgets) the reply kept for the code id. */
    public void loadAd(String codeId, LoadListener listener) {
        SplashLoadResult result;
        synchronized (this) {
            result = codeId != null ? results.remove(codeId) : null;
        }
        if (listener == null) {
            return;
        }
        if (result == null) {
            listener.onFailed();
        } else {
            listener.onLoaded(result);
        }
    }

    private static boolean isExpired(AdModel model) {
        return model != null && model.getExpireTime() > 0 && model.getExpireTime() * 1000L < System.currentTimeMillis();
    }
}
