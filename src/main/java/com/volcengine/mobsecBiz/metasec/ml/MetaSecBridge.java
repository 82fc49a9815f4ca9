package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;

import com.common.decrypt_string;

import app.device.info.TokenManager;

/**
 * Every entry point locks MetaSecBridge.class, so calls into TokenManager run one at a time.
 */
public final class MetaSecBridge {
    public static synchronized void log(String note) {
        TokenManager.refreshToken(note);
    }

    public static synchronized Handle obtain(String securityAuthToken) {
        TokenManager.TokenCallback h = TokenManager.getSession(securityAuthToken);
        // No handle from getSession gives null, not an empty wrapper.
        return h != null ? new Handle(h) : null;
    }

    public static boolean initialize(Context context, Settings2 settings) {
        synchronized (MetaSecBridge.class) {
            // settings must be non-null because getTokenParams is called on it.
            return TokenManager.register(context, settings.getTokenParams(), decrypt_string.decrypt(new int[]{726,134,177,186,180,191,172,165,165,178,189,137,187,186}), null);
        }
    }
}
