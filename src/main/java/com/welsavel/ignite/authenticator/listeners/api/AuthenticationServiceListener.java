package com.welsavel.ignite.authenticator.listeners.api;

/**
 * The host's listener on the Ignite authenticator.
 */
public interface AuthenticationServiceListener {

    /** The service connected but the client is not ready for on-device tokens. */
    void onOdtUnsupported();

    /** The client's status changed. */
    void onStatusChanged(String status);

    /** The client hit an error it cannot recover from by itself. */
    void onError(String reason);
}
