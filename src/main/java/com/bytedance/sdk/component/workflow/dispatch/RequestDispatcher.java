package com.bytedance.sdk.component.workflow.dispatch;

import com.bytedance.sdk.component.command.request.handler.CommandHandler;
import com.bytedance.sdk.component.inject.request.handler.RequestHandler;
import com.bytedance.sdk.component.oe.inject.AnnotationInjector;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.workflow.callback.ResultListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of the named handlers (CommandHandler / RequestHandler). A sent Request2
 * is dispatched by its host: the handler registered under that name gets the request's query
 * parameters and parameters injected into its @Param fields and is run; it reports back through
 * the request's onSuccess / onFail.
 */
public class RequestDispatcher {

    private static volatile RequestDispatcher instance;

    private final Map<String, Object> handlers = new ConcurrentHashMap<>();

    public static RequestDispatcher getInstance() {
        if (instance == null) {
            synchronized (RequestDispatcher.class) {
                if (instance == null) {
                    instance = new RequestDispatcher();
                }
            }
        }
        return instance;
    }

    public void register(String name, CommandHandler handler) {
        put(name, handler);
    }

    public void register(String name, RequestHandler handler) {
        put(name, handler);
    }

    private void put(String name, Object handler) {
        if (name == null || handler == null) {
            return;
        }
        handlers.put(name, handler);
    }

    public void dispatch(String host, Request2 request, ResultListener listener) {
        Object handler = host == null ? null : handlers.get(host);
        if (handler == null) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (request.getQueryParams() != null) {
            params.putAll(request.getQueryParams());
        }
        if (request.getParams() != null) {
            params.putAll(request.getParams());
        }
        request.setResultListener(listener);
        request.notifyBeforeRequest(params);
        AnnotationInjector.getInstance().injectFields(handler, params);
        Map<String, Object> result = new HashMap<>();
        if (handler instanceof CommandHandler) {
            ((CommandHandler) handler).execute(params, result, request);
        } else {
            ((RequestHandler) handler).handle(params, result, request);
        }
    }
}
