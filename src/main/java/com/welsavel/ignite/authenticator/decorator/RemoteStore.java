package com.welsavel.ignite.authenticator.decorator;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welsavel.ignite.authenticator.IgniteClient;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;

/**
 * The plain Ignite client: binds the Ignite host service for the host's session and holds the
 * bound service. Ready once it has a session id; authenticated once the service is bound.
 */
public class RemoteStore implements IgniteClient {
    /** The Ignite host app's service. */
    public static final ComponentName SERVICE =
            new ComponentName("com.welsavel.ignite", "com.welsavel.ignite.IgniteService");

    private final Context context;
    private final String appId;
    private final String accountId;
    private final String sessionId;
    ActivityTracker tracker;
    IIgniteServiceAPI igniteService;
    private boolean bound;

    public RemoteStore(Context context, String appId, String accountId, String sessionId) {
        this.context = context;
        this.appId = appId;
        this.accountId = accountId;
        this.sessionId = sessionId;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void start() {
        if (bound || tracker == null) {
            return;
        }
        Intent intent = new Intent(IIgniteServiceAPI.Stub.DESCRIPTOR).setComponent(SERVICE);
        bound = context.bindService(intent, tracker, Context.BIND_AUTO_CREATE);
        if (!bound) {
            tracker.reportError("bind failed");
        }
    }

    @Override
    public void restart() {
        destroy();
        start();
    }

    @Override
    public boolean isReady() {
        return !TextUtils.isEmpty(sessionId);
    }

    @Override
    public boolean isAuthenticated() {
        return igniteService != null;
    }

    @Override
    public IIgniteServiceAPI getIgniteService() {
        return igniteService;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    @Override
    public void destroy() {
        if (bound && tracker != null) {
            context.unbindService(tracker);
        }
        bound = false;
        igniteService = null;
    }
}
