package com.vivo.sdkplugin.pay;

/**
 * Gets the result code of a verify request (VerifyStep).
 */
public interface ResultListener extends RemoteStore {
    void onResult(int code);

    @Override
    default void notifyState(int state) {
        onResult(state);
    }
}
