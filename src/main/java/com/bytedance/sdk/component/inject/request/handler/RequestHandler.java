package com.bytedance.sdk.component.inject.request.handler;

import com.bytedance.sdk.component.oe.request.Request2;

import java.util.Map;

/**
 * A handler registered by name with the RequestDispatcher, filled through its @Param fields like a
 * CommandHandler; it is called through handle.
 */
public interface RequestHandler {
    boolean handle(Map<String, Object> params, Map<String, Object> result, Request2 request);
}
