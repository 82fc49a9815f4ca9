package com.welsavel.ignite.authenticator;

import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;

/**
 * A client of the Ignite host service, as the decorator drives it.
 */
public interface IgniteClient {

    void start();

    void restart();

    boolean isReady();

    boolean isAuthenticated();

    IIgniteServiceAPI getIgniteService();

    String getSessionId();

    String getAppId();

    String getAccountId();

    void destroy();
}
