package com.welsavel.ignite.authenticator.parsers;

import com.welsavel.ignite.authenticator.SessionInfo;

/**
 * Reads a stored or received session token answer; the same reading as SessionInfoParser.
 */
public final class TokenParser {

    public static SessionInfo parseToken(String token) {
        return SessionInfoParser.parseSessionInfo(token);
    }
}
