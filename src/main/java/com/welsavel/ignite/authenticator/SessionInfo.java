package com.welsavel.ignite.authenticator;

/**
 * A session token from the Ignite service and when it expires (seconds since the epoch).
 */
public final class SessionInfo {
    public final String token;
    public final long expiresAt;

    public SessionInfo(String token, long expiresAt) {
        this.token = token;
        this.expiresAt = expiresAt;
    }
}
