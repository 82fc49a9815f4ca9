package com.vivo.unionsdk.auth;

import android.content.Context;

/**
 * The channel taken when the vivo service app is missing or too old for the service channel: it
 * cannot sign in, so it reports the failed state (3) at once.
 */
public class LegacyAuth extends RemoteStore {
    public LegacyAuth(Context context, String appId, int clientId, StateCallback callback) {
        super(context, appId, clientId, callback);
    }

    @Override
    public void connect() {
        if (callback != null) {
            callback.onStateChanged(3);
        }
    }
}
