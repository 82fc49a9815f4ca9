package com.welsavel.ignite.authenticator.decorator;

/**
 * Receives the outcome of one Ignite service request from JsonResultCallback: the parsed result
 * (possibly null) or the service's error text.
 */
public abstract class CallbackDecorator {

    public abstract void notifyResult(String result);

    public abstract void notifyError(String error);
}
