package com.welsavel.ignite.authenticator.decorator;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welsavel.ignite.authenticator.IgniteClient;
import com.welsavel.ignite.authenticator.listeners.api.AuthenticationServiceListener;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;

/**
 * Base of the client decorators: forwards to the wrapped client, receives its service connection
 * and tells the host's listener about status changes and errors.
 */
public abstract class ActivityTracker implements IgniteClient, ServiceConnection {
    public static final String STATUS_CONNECTED = "connected";
    public static final String STATUS_DISCONNECTED = "disconnected";

    public final IgniteClient delegate;
    public final RemoteStore remoteStore;
    public AuthenticationServiceListener listener;

    public ActivityTracker(RemoteStore remoteStore, AuthenticationServiceListener listener) {
        this.remoteStore = remoteStore;
        this.delegate = remoteStore;
        this.listener = listener;
        remoteStore.tracker = this;
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void restart() {
        delegate.restart();
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public boolean isAuthenticated() {
        return delegate.isAuthenticated();
    }

    @Override
    public IIgniteServiceAPI getIgniteService() {
        return delegate.getIgniteService();
    }

    @Override
    public String getSessionId() {
        return delegate.getSessionId();
    }

    @Override
    public String getAppId() {
        return delegate.getAppId();
    }

    @Override
    public String getAccountId() {
        return delegate.getAccountId();
    }

    @Override
    public void destroy() {
        delegate.destroy();
    }

    public void onStatusChanged(String status) {
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        remoteStore.igniteService = IIgniteServiceAPI.Stub.asInterface(service);
        onStatusChanged(STATUS_CONNECTED);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        remoteStore.igniteService = null;
        onStatusChanged(STATUS_DISCONNECTED);
    }

    public void reportError(String reason) {
        if (listener != null) {
            listener.onError(reason);
        }
    }
}
