package com.welsavel.ignite.authenticator.listeners.internal;

/**
 * Internal listener a broadcast receiver reports to (the Authenticator).
 */
public interface Listener {
}
