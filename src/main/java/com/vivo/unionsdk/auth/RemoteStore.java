package com.vivo.unionsdk.auth;

import android.content.Context;

/**
 * A channel to the account service: it connects and reports its state (0 connected, 3 failed) to
 * its callback.
 */
public abstract class RemoteStore extends AccountInfo {
    protected final Context context;
    protected final String appId;
    protected final int clientId;
    protected int clientState;
    protected StateCallback callback;

    public RemoteStore(Context context, String appId, int clientId, StateCallback callback) {
        this.context = context;
        this.appId = appId;
        this.clientId = clientId;
        this.callback = callback;
    }

    public void start() {
        connect();
    }

    /**
     * A cancelled channel reports nothing more.
     */
    public void cancel() {
        callback = null;
    }

    public abstract void connect();

    public interface StateCallback {
        void onStateChanged(int state);
    }

    public interface StateListener extends StateCallback {
    }
}
