package com.welsavel.ignite.authenticator;

/**
 * Host-side holder of the current Ignite session, set by the decorator and by the request
 * callback once a valid token is known.
 */
public class IgniteManager {
    public volatile SessionInfo sessionInfo;
}
