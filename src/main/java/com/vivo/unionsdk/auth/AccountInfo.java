package com.vivo.unionsdk.auth;

/**
 * What SdkManager knows of the account channel (the worker of AuthSession): RemoteStore and its
 * kinds are AccountInfo.
 */
public abstract class AccountInfo {
    /**
     * Told the result of connecting to the service app: 0 connected, any other value failed.
     */
    public interface ConnectionListener extends RemoteStore.StateCallback {
        void onConnectResult(int result);

        @Override
        default void onStateChanged(int state) {
            onConnectResult(state);
        }
    }
}
