package com.vivo.unionsdk.core.i;

/**
 * Listener of the state held by ActivityTracker.
 */
public interface RemoteStore {
    void onStateChanged(int state);
}
