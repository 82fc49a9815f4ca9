package com.bytedance.sdk.component.command.request.handler;

import com.bytedance.sdk.component.oe.request.Request2;

import java.util.Map;

/**
 * A command registered by name with the RequestDispatcher. Its @Param fields are filled from the
 * request's parameters before execute runs; it reports through request.onSuccess / onFail.
 */
public interface CommandHandler {
    boolean execute(Map<String, Object> params, Map<String, Object> result, Request2 request);
}
