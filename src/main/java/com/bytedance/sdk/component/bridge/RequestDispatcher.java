/*
 * Routes a JavaScript bridge call, by its token, to a registered handler or to a task factory,
 * after the resolver has approved the page URL for that handler. ReporterManager handlers run
 * synchronously and return a success Response2 that carries the JSON result. ReportSender handlers
 * and Task2 instances answer later and return a non-success Response2 at once. Started tasks stay
 * in activeCalls until a callback removes them or clear() stops them. A RuleException from the
 * rule lookup queues the call in pending instead of failing it.
 */
package com.bytedance.sdk.component.bridge;

import com.common.decrypt_string;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

class RequestDispatcher implements MethodRegistry.Listener {

    /**
     * Synchronous and sink-based handlers, keyed by the namespace given at registration; a new
     * registration for the same namespace replaces the old entry.
     */
    private final Map<String, ActivityTracker> handlers;
    /**
     * Factories for per-call tasks, keyed by namespace and only consulted when handlers yields
     * nothing usable.
     */
    private final Map<String, Task2.Factory> factories;
    private final BaseJsBridge responder;
    private final JsonConverter converter;
    private final UrlResolver resolver;
    private final Logger3 monitor;
    /**
     * Passed as checkConfig to resolveUrl; when false the rule store is never queried, because
     * lookupDirect always yields null.
     */
    private final boolean useConfig;
    /**
     * When true, resolveAction returns MATCHED for every URL and skips the resolver entirely.
     */
    private final boolean bypassRules;
    /**
     * Calls that hit a RuleException; they are only appended here, never removed in this class.
     */
    private final List<ConfigInfo> pending;
    private final Set<Task2> activeCalls;

    /**
     * Registers this dispatcher with the shared method registry through the resolver, which only
     * happens if that registry exists; clear() undoes it.
     */
    RequestDispatcher(BridgeBuilder builder, BaseJsBridge responder, RuleStore config) {
        this.handlers = new HashMap<>();
        this.factories = new HashMap<>();
        this.pending = new ArrayList<>();
        this.activeCalls = new HashSet<>();
        this.responder = responder;
        this.converter = builder.config;
        this.resolver = new UrlResolver(config, builder.allowedNames, builder.pendingNames);
        this.resolver.addListener(this);
        this.resolver.setFilter(builder.factory);
        this.monitor = builder.logger;
        this.useConfig = builder.skipCheck;
        this.bypassRules = builder.started;
    }

    /**
     * Handlers are checked before factories. A token held by a tracker that is neither
     * ReporterManager nor ReportSender falls through to the factory lookup. A rejected URL throws
     * BridgeError(-1), a missing token returns null, and a RuleException from either branch
     * returns a deferred non-success response.
     */
    Response2 invoke(ConfigInfo jsContext, CallContext nativeContext) throws Exception {
        ActivityTracker tracker = handlers.get(jsContext.token);
        String logTag = decrypt_string.decrypt(new int[]{22687, 207, 250, 237, 242, 246, 236, 236, 246, 240, 241, 191, 251, 250, 241, 246, 250, 251, 179, 191, 252, 254, 243, 243, 165, 191});
        try {
            if (tracker != null) {
                Action action = resolveAction(nativeContext.url, tracker);
                // The resolved action is stored on the context before the null check, so the
                // context records a rejection too.
                nativeContext.action = action;
                if (action == null) {
                    if (monitor != null) {
                        // Report code 1 marks a URL rejection; code 2 below marks an unknown
                        // token.
                        monitor.report(nativeContext.url, jsContext.token, 1);
                    }
                    Logger2.info(logTag + jsContext);
                    throw new BridgeError(-1);
                }
                if (tracker instanceof ReporterManager) {
                    Logger2.info(new StringBuilder().append(decrypt_string.decrypt(new int[]{50653, 141, 175, 178, 190, 184, 174, 174, 180, 179, 186, 253, 174, 169, 188, 169, 184, 177, 184, 174, 174, 253, 190, 188, 177, 177, 231, 253})).append(jsContext).toString());
                    return invokeHandler(jsContext, (ReporterManager) tracker, nativeContext);
                }
                if (tracker instanceof ReportSender) {
                    String logText = decrypt_string.decrypt(new int[]{58035, 227, 193, 220, 208, 214, 192, 192, 218, 221, 212, 147, 193, 210, 196, 147, 208, 210, 223, 223, 137, 147});
                    Logger2.info(new StringBuilder().append(logText).append(jsContext).toString());
                    return invokeDirect(jsContext, (ReportSender) tracker, action);
                }
            }
            Task2.Factory factory = factories.get(jsContext.token);
            if (factory != null) {
                // A fresh task is created for every call and named after the token, so tasks are
                // never shared between calls.
                Task2 task = factory.create();
                task.setName(jsContext.token);
                Action action = resolveAction(nativeContext.url, task);
                nativeContext.action = action;
                if (action == null) {
                    Logger2.info(logTag + jsContext);
                    // The task was never started or tracked, so resetting it is its only cleanup
                    // here.
                    task.reset();
                    throw new BridgeError(-1);
                }
                Logger2.info(new StringBuilder().append(decrypt_string.decrypt(new int[]{18039, 39, 5, 24, 20, 18, 4, 4, 30, 25, 16, 87, 4, 3, 22, 3, 18, 17, 2, 27, 87, 20, 22, 27, 27, 77, 87})).append(jsContext).toString());
                return invokeAsync(jsContext, task, nativeContext);
            }
        } catch (RuleStore.RuleException e) {
            // RuleException extends IllegalStateException, so this unchecked exception can come
            // from resolveAction in either branch; BridgeError is not caught and leaves invoke.
            String warning = decrypt_string.decrypt(new int[]{16317, 243, 210, 157, 207, 216, 208, 210, 201, 216, 157, 205, 216, 207, 208, 212, 206, 206, 212, 210, 211, 157, 222, 210, 211, 219, 212, 218, 157, 219, 216, 201, 222, 213, 216, 217, 145, 157, 222, 220, 209, 209, 157, 205, 216, 211, 217, 212, 211, 218, 135, 157});
            Logger2.warn(warning + jsContext, e);
            pending.add(jsContext);
            return new Response2(false, BridgeUtils.getLogTag());
        }
        if (monitor != null) {
            monitor.report(nativeContext.url, jsContext.token, 2);
        }
        // Reached only when neither map holds the token; the null return tells the caller no
        // handler exists.
        Logger2.error(decrypt_string.decrypt(new int[]{17831, 245, 194, 196, 194, 206, 209, 194, 195, 135, 196, 198, 203, 203, 157, 135}) + jsContext + decrypt_string.decrypt(new int[]{63101, 81, 93, 31, 8, 9, 93, 19, 18, 9, 93, 15, 24, 26, 20, 14, 9, 24, 15, 24, 25, 83}));
        return null;
    }

    void registerHandler(String namespace, ReporterManager<?, ?> handler) {
        handler.setName(namespace);
        handlers.put(namespace, handler);
        String msg = decrypt_string.decrypt(new int[]{55935, 53, 12, 61, 13, 22, 27, 24, 26, 95, 12, 11, 30, 11, 26, 19, 26, 12, 12, 95, 18, 26, 11, 23, 16, 27, 95, 13, 26, 24, 22, 12, 11, 26, 13, 26, 27, 69, 95}) + namespace;
        Logger2.info(msg);
    }

    void registerFactory(String namespace, Task2.Factory factory) {
        factories.put(namespace, factory);
        String msg = decrypt_string.decrypt(new int[]{22302, 84, 109, 92, 108, 119, 122, 121, 123, 62, 109, 106, 127, 106, 123, 120, 107, 114, 62, 115, 123, 106, 118, 113, 122, 62, 108, 123, 121, 119, 109, 106, 123, 108, 123, 122, 36, 62}) + namespace;
        Logger2.info(msg);
    }

    /**
     * Stops every tracked task before emptying the set, so no task is left running untracked.
     */
    void clear() {
        for (Task2 task : activeCalls) {
            task.stop();
        }
        activeCalls.clear();
        handlers.clear();
        factories.clear();
        resolver.removeListener(this);
    }

    /**
     * Parses the JSON argument into the handler's first generic type, runs it on the caller's
     * thread, and formats the converted result as the success payload.
     */
    private Response2 invokeHandler(ConfigInfo jsContext, ReporterManager handler, CallContext nativeContext) throws Exception {
        Object arg = parseArgument(jsContext.secret, handler);
        Object result = handler.run3(arg, nativeContext);
        return new Response2(true, BridgeUtils.formatMessage(converter.toJson(result)));
    }

    private Response2 invokeAsync(ConfigInfo jsContext, Task2 task, CallContext nativeContext) throws Exception {
        // Tracked after parsing and before start, so clear() can stop it. Only the callbacks remove
        // it, after a response is sent. A task whose argument fails to parse is reset, not tracked.
        Object arg;
        try {
            arg = parseArgument(jsContext.secret, task);
        } catch (Exception e) {
            task.reset();
            throw e;
        }
        activeCalls.add(task);
        // Success results go through the same JSON conversion as the synchronous path; failures
        // are formatted by BridgeUtils.formatError; both replies are tied to jsContext.
        task.start(arg, nativeContext, new Task2.Callback2() {
            @Override
            public void onSuccess(Object result) {
                if (responder == null) {
                    return;
                }
                responder.sendResponse(BridgeUtils.formatMessage(converter.toJson(result)), jsContext);
                activeCalls.remove(task);
            }

            @Override
            public void onError(Throwable e) {
                if (responder == null) {
                    return;
                }
                responder.sendResponse(BridgeUtils.formatError(e), jsContext);
                activeCalls.remove(task);
            }
        });
        // Returns before the task finishes; the real reply comes later through one of the
        // callbacks.
        return new Response2(false, BridgeUtils.getLogTag());
    }

    private Response2 invokeDirect(ConfigInfo jsContext, ReportSender handler, Action action) throws Exception {
        // The sink carries the token and resolved action, and the handler delivers through it
        // rather than through the return value.
        ResponseSink sink = new ResponseSink(jsContext.token, action, new ResponseSink.Callback() {
        });
        handler.send(jsContext, sink);
        return new Response2(false, BridgeUtils.getLogTag());
    }

    /**
     * The first type argument is the target type. For a handler extending a base parameterized as
     * <A, B>, the JSON is parsed as A.
     */
    private Object parseArgument(String serialized, ActivityTracker handler) throws JSONException {
        Type[] types = getTypeArguments(handler);
        return converter.fromJson(serialized, types[0]);
    }

    private Action resolveAction(String url, ActivityTracker handler) {
        return bypassRules ? Action.MATCHED : resolver.resolveUrl(useConfig, url, handler);
    }

    /**
     * The handler's class must directly extend a parameterized type. getGenericSuperclass returns
     * null for interfaces and Object, and a plain class superclass makes the cast throw
     * ClassCastException.
     */
    private static Type[] getTypeArguments(Object obj) {
        Type superclass = obj.getClass().getGenericSuperclass();
        if (superclass == null) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{62380, 225, 201, 216, 196, 195, 200, 140, 197, 223, 140, 194, 195, 216, 140, 220, 205, 222, 205, 193, 201, 216, 201, 222, 197, 214, 201, 200, 147, 141}));
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return parameterized.getActualTypeArguments();
    }

    /**
     * success true means the payload is the formatted result; false means the reply is sent
     * elsewhere or deferred, and the payload is BridgeUtils.getLogTag().
     */
    static final class Response2 {
        private Response2(boolean success, String message) {
            this.success = success;
            this.payload = message;
        }

        boolean success;
        String payload;
    }
}
