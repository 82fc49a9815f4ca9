package com.welsavel.ignite.authenticator.handlers;

import com.welsavel.ignite.authenticator.callbacks.MultiHandlerCallback;
import com.welsavel.ignite.authenticator.decorator.AuthenticatorDecorator;
import com.welsavel.ignite.authenticator.listeners.api.AuthenticationServiceListener;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;

/**
 * One property request channel: the service it asks and the callback its answers come back on,
 * which hands them to the decorator.
 */
public final class RequestHandler {
    public IIgniteServiceAPI igniteService;
    public AuthenticatorDecorator decorator;
    public AuthenticationServiceListener listener;
    public MultiHandlerCallback callback;

    public RequestHandler(IIgniteServiceAPI igniteService, AuthenticatorDecorator decorator) {
        this.igniteService = igniteService;
        this.decorator = decorator;
        this.listener = decorator.listener;
        this.callback = new MultiHandlerCallback(this);
    }
}
