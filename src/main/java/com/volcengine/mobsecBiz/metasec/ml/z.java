package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;

/**
 * The SDK's front name for {@link MetaSecBridge}.
 */
public final class z {
    private z() {
    }

    /** Starts the SDK for one host with its settings. */
    public static boolean u(Context context, u settings) {
        return MetaSecBridge.initialize(context, settings);
    }

    /** Refreshes the host's token. */
    public static void f(String id) {
        MetaSecBridge.log(id);
    }

    /** The host's session, or null while it is not registered. */
    public static f u(String id) {
        return MetaSecBridge.obtain(id);
    }
}
