package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;

import com.common.decrypt_string;

import ms.bz.bd.c.Pgl.n0;

/**
 * Every entry point locks MetaSecBridge.class, so calls into n0 run one at a time.
 */
public final class MetaSecBridge {
    public static synchronized void log(String note) {
        n0.u(note);
    }

    public static synchronized Handle obtain(String securityAuthToken) {
        n0.pgla h = n0.f(securityAuthToken);
        // No handle from n0.f gives null, not an empty wrapper.
        return h != null ? new Handle(h) : null;
    }

    public static boolean initialize(Context context, Settings2 settings) {
        synchronized (MetaSecBridge.class) {
            // settings must be non-null because getTokenParams is called on it.
            return n0.u(context, settings.getTokenParams(), decrypt_string.decrypt(new int[]{726,134,177,186,180,191,172,165,165,178,189,137,187,186}), null);
        }
    }
}
