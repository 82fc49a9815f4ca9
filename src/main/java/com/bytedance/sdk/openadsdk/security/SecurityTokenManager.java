/*
 * Lazily creates one process-wide manager that configures and starts a security SDK, then forwards
 * tokens, data and request signing to a handle it fetches from that SDK. The constructor derives a
 * level code from the device-info collection switches and passes it, with the app id, into a
 * config builder. It also registers a listener that stores each loaded token in a static field and
 * caches non-empty ones in settings, then starts the SDK. Each instance method returns early, or
 * returns an empty map, when startup failed; otherwise it fetches the handle on first use. The
 * static getToken reads the listener's value and falls back to the settings cache when that is
 * empty.
 */
package com.bytedance.sdk.openadsdk.security;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.config.privacy.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.settings.SettingsCache;
import com.common.decrypt_string;
import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;
import com.volcengine.mobsecBiz.metasec.ml.f;
import com.volcengine.mobsecBiz.metasec.ml.u.u_2;
import com.volcengine.mobsecBiz.metasec.ml.z;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 安全Token管理类
 */
public class SecurityTokenManager {

    private final String appId;
    /**
     * False only when initMetaSec threw. Every public instance method checks it first.
     */
    private volatile boolean enabled;
    private volatile String currentToken;
    private static volatile SecurityTokenManager sInstance;
    private f metaSec;
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Stays 99999 when no device info is given or every checked switch allows collection.
     */
    private volatile int errorCode = 99999;
    /**
     * Static and volatile because the SDK's listener writes it and getToken reads it, with no
     * lock.
     */
    private static volatile String sToken = "";

    private SecurityTokenManager(String appId, DeviceInfo deviceInfo) {
        // Worked example: if device, app and network collection are allowed but identifiers are
        // not, the code is 810. If VERSION_CODE is at least 4600 and extended info is off, the
        // later check overwrites it with 290.
        if (deviceInfo != null) {
            // Pick the level handed to the security SDK from the device-info switches
            if (!(deviceInfo.canCollectDeviceInfo() && deviceInfo.canCollectAppInfo() && deviceInfo.canCollectNetworkInfo())) {
                errorCode = 290;
            } else {
                if (!deviceInfo.canCollectIdentifiers()) {
                    errorCode = 810;
                }
            }
            if (SdkConfig.VERSION_CODE >= 4600) {
                if (!deviceInfo.canCollectExtendedInfo()) {
                    errorCode = 290;
                }
            }
        }
        this.currentToken = null;
        // Must be assigned before initMetaSec runs, because that method passes appId to the config
        // builder.
        this.appId = appId;
        this.enabled = initMetaSec();
    }

    /**
     * Double-checked locking on a volatile field. The arguments matter only on the first call;
     * later calls ignore them and return the existing instance.
     */
    public static SecurityTokenManager getInstance(String appId, DeviceInfo deviceInfo) {
        if (sInstance == null) {
            synchronized (SecurityTokenManager.class) {
                if (sInstance == null) {
                    sInstance = new SecurityTokenManager(appId, deviceInfo);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null until getInstance has created the instance.
     */
    public static SecurityTokenManager peekInstance() {
        return sInstance;
    }


    private boolean initMetaSec() {
        final String tag = decrypt_string.decrypt(new int[]{15981, 92, 94, 90, 92});
        try {
            Context ctx = AppContextHolder.getContext();
            u_2 configBuilder = new u_2(tag, appId, decrypt_string.decrypt(new int[]{6686, 74, 86, 71, 88, 120, 118, 122, 47, 40, 41, 71, 49, 91, 106, 116, 49, 84, 88, 87, 53, 81, 71, 118, 89, 112, 95, 109, 87, 118, 93, 104, 87, 70, 85, 79, 124, 124, 85, 107, 109, 114, 120, 76, 83, 81, 40, 70, 79, 115, 93, 107, 68, 87, 115, 111, 81, 103, 114, 116, 103, 88, 40, 122, 79, 39, 46, 46, 86, 103, 38, 123, 125, 79, 100, 75, 125, 86, 107, 41, 44, 117, 109, 41, 70, 104, 104, 112, 125, 111, 106, 41, 92, 68, 116, 120, 42, 72, 77, 106, 118, 49, 81, 100, 68, 124, 84, 114, 90, 84, 111, 106, 127, 103, 103, 44, 114, 125, 124, 43, 115, 111, 93, 79, 75, 100, 91, 43, 120, 87, 104, 88, 70, 95, 68, 117, 103, 102, 114, 53, 77, 76, 100, 89, 112, 100, 75, 113, 116, 92, 125, 103, 111, 87, 74, 68, 45, 124, 89, 76, 104, 106, 123, 83, 119, 53, 111, 107, 49, 47, 43, 113, 85, 83, 45, 92, 73, 71, 46, 87, 90, 84, 39, 76, 103, 43, 88, 75, 89, 120, 100, 106, 53, 88, 103, 93, 111, 104, 68, 87, 38, 78, 88, 79, 80, 95, 100, 104, 68, 70, 125, 73, 86, 114, 84, 113, 76, 70, 103, 122, 68, 75, 116, 75, 124, 106, 91, 103, 49, 95, 88, 75, 104, 107, 109, 87, 81, 47, 86, 90, 102}), errorCode);
            // The listener is registered on the builder before the config is built, so tokens
            // loaded during startup still reach sToken.
            configBuilder.u(new PglITokenObserver() {
                @Override
                public void onTokenLoaded(String token) {
                    sToken = token;
                    if (!TextUtils.isEmpty(token)) {
                        SettingsCache.getInstance().setQuickPlayUrl(token);
                    }
                }
            });
            if (!SdkManager.getInstance().isEnabled()) {
                configBuilder.u(decrypt_string.decrypt(new int[]{14870, 125, 69, 39}), decrypt_string.decrypt(new int[]{21009, 32}));
            }
            // currentToken is still null at this point, so the SDK starts without a token.
            // setToken supplies one later.
            z.u(ctx, configBuilder.u(currentToken).u(1).u());
            z.f(tag);
            ensureMetaSec();
            return true;
        } catch (Throwable t) {
            Logger2.e(decrypt_string.decrypt(new int[]{60337, 252, 226, 226, 213, 218, 248, 220, 193, 221}), decrypt_string.decrypt(new int[]{61879, 214, 199, 199, 222, 211, 151, 114573, 101325, 69307, 107434, 108668, 107169, 108678, 97426, 69302}), t);
            return false;
        }
    }

    /**
     * Not synchronized, and the SDK may return null. Every caller therefore re-checks metaSec
     * after calling this.
     */
    private void ensureMetaSec() {
        if (metaSec == null) {
            metaSec = z.u(decrypt_string.decrypt(new int[]{5560, 137, 139, 143, 137}));
        }
    }

    public void setToken(String token) {
        if (!enabled) {
            return;
        }
        ensureMetaSec();
        // Skips empty and unchanged tokens. Calling setToken with the same value twice forwards it
        // only once.
        if (!TextUtils.isEmpty(token) && !token.equals(currentToken) && metaSec != null) {
            this.currentToken = token;
            metaSec.f(token);
        }
    }

    public void setData(String key) {
        if (!enabled) {
            return;
        }
        ensureMetaSec();
        if (metaSec != null) {
            metaSec.u(key);
        }
    }

    public static String getToken() {
        if (TextUtils.isEmpty(sToken)) {
            // If the cache is also empty, sToken stays empty and the next call reads the cache
            // again.
            sToken = SettingsCache.getInstance().getQuickPlayUrl();
        }
        return sToken;
    }

    public Map<String, String> signRequest(String url, byte[] bytes) {
        if (!enabled) {
            // A fresh mutable map is returned, so callers get an empty, non-null result when
            // signing is unavailable.
            return new HashMap<>();
        }
        ensureMetaSec();
        if (metaSec != null) {
            return metaSec.u(url, bytes);
        }
        return new HashMap<>();
    }
}
