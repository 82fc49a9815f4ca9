package com.bytedance.sdk.component.bridge;

/**
 * Where a ReportSender's answer to one call goes: the call's token and the action its URL got.
 */
public class ResponseSink {

    final String token;
    final Action action;
    final Callback callback;

    ResponseSink(String token, Action action, Callback callback) {
        this.token = token;
        this.action = action;
        this.callback = callback;
    }

    interface Callback {
    }
}
