/*
 * Takes call messages from a page as JSON text, turns each into a ConfigInfo on the main thread,
 * routes it to a RequestDispatcher and sends the result back as a script for the subclass to run.
 * invokeMethod posts work to mainHandler. That work runs parseCall and then dispatchCall.
 * dispatchCall picks a handler through findHandler, calls invoke, and replies through
 * sendResponse, which wraps the payload and passes it to dispatchResult and then evaluate. init
 * must run before any call, because it sets the context, serializer, reporter and default handler
 * before calling configure. The volatile stopped flag, set by destroy, is checked at each stage so
 * that work still queued after teardown does nothing.
 */
package com.bytedance.sdk.component.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// CHECKSTYLE:OFF
public abstract class BaseJsBridge {
    /**
     * Optional reporter. Each use copies it to a local and null-checks it before calling
     * reportSuccess or reportFailure.
     */
    protected Logger3 reporter;
    protected JsonConverter serializer;
    /**
     * Bound to the main looper, so parsing and dispatch always run on the main thread whatever
     * thread invokeMethod was called from. destroy drops its pending callbacks.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because invokeMethod can arrive on a WebView background thread while destroy runs
     * on another thread.
     */
    protected volatile boolean stopped = false;
    protected Context context;
    protected String defaultBridgeName;
    /**
     * Used when a call's region is empty or equals defaultBridgeName. It is created in init, so
     * destroy and dispatchCall rely on init having run first.
     */
    RequestDispatcher defaultHandler;
    /**
     * Named handlers keyed by region. findHandler consults this map for any non-default region,
     * and destroy clears each handler in it.
     */
    private final Map<String, RequestDispatcher> handlers = new HashMap<>();

    protected BaseJsBridge() {
    }

    protected abstract Context getContext(BridgeBuilder bridgeBuilder);

    protected abstract String getUrl();

    protected abstract void configure(BridgeBuilder builder);

    protected abstract void evaluate(String script);

    protected void invokeMethod(final String message) {
        if (stopped) {
            return;
        }

        Logger2.info(decrypt_string.decrypt(new int[]{18661, 183, 128, 134, 128, 140, 147, 128, 129, 197, 134, 132, 137, 137, 223, 197}) + message);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again here because destroy may run between the post and this run.
                if (stopped) {
                    return;
                }

                ConfigInfo info = null;
                try {
                    // If parsing throws, info stays null. The error is logged and the call then
                    // takes the invalid branch below.
                    info = parseCall(new JSONObject(message));
                } catch (Exception e) {
                    Logger2.error(decrypt_string.decrypt(new int[]{576, 5, 56, 35, 37, 48, 52, 41, 47, 46, 96, 52, 40, 50, 47, 55, 46, 96, 55, 40, 41, 44, 37, 96, 48, 33, 50, 51, 41, 46, 39, 96, 38, 53, 46, 35, 52, 41, 47, 46, 110}), e);
                }

                if (ConfigInfo.isInvalid(info)) {
                    Logger2.info(decrypt_string.decrypt(new int[]{420, 230, 221, 132, 212, 197, 215, 215, 132, 205, 202, 210, 197, 200, 205, 192, 132, 199, 197, 200, 200, 158, 132}) + info);

                    // A null info has no callback name to answer, so it is dropped with no reply.
                    // A non-null invalid info gets an error reply that carries its own status as
                    // the code.
                    if (info != null) {
                        String msg = BridgeUtils.formatError(new BridgeError(info.status,
                                decrypt_string.decrypt(new int[]{42029, 107, 76, 68, 65, 72, 73, 13, 89, 66, 13, 93, 76, 95, 94, 72, 13, 68, 67, 91, 66, 78, 76, 89, 68, 66, 67, 3})));

                        sendResponse(msg, info);
                    }
                    return;
                }

                dispatchCall(info);
            }
        });
    }

    protected void dispatchResult(String script, ConfigInfo info) {
        evaluate(script);
    }

    /**
     * Clears the default handler and then every named handler, removes queued main-thread work,
     * and only then sets stopped. defaultHandler is dereferenced here, so init must have been
     * called.
     */
    protected void destroy() {
        defaultHandler.clear();

        for (RequestDispatcher handler : handlers.values()) {
            handler.clear();
        }

        mainHandler.removeCallbacksAndMessages(null);
        stopped = true;
    }

    /**
     * Silently ignores the call when stopped or when the subclass reports no URL. Any other path
     * sends exactly one reply or none, and reports success or failure to the reporter.
     */
    protected final void dispatchCall(ConfigInfo info) {
        if (stopped) {
            return;
        }

        final String url = getUrl();
        if (url == null) {
            return;
        }

        // An unknown region gets failure code 2 on the reporter and an error reply with code -4
        // that names the region.
        RequestDispatcher handler = findHandler(info.region);
        if (handler == null) {
            Logger3 reponpReporter = reporter;
            Logger2.warn(decrypt_string.decrypt(new int[]{32712, 154, 173, 171, 173, 161, 190, 173, 172, 232, 171, 169, 164, 164, 232, 191, 161, 188, 160, 232, 189, 166, 163, 166, 167, 191, 166, 232, 166, 169, 165, 173, 187, 184, 169, 171, 173, 228, 232}) + info);
            if (reponpReporter != null) {
                reponpReporter.reportFailure(getUrl(), info.token, 2);
            }

            String msg = decrypt_string.decrypt(new int[]{15288, 246, 217, 213, 221, 203, 200, 217, 219, 221, 152}) + info.region + decrypt_string.decrypt(new int[]{17745, 113, 36, 63, 58, 63, 62, 38, 63, 127});
            msg = BridgeUtils.formatError(new BridgeError(-4, msg));
            sendResponse(msg, info);
            return;
        }

        CallContext context = new CallContext();
        context.url = url;
        context.context = this.context;
        // The CallContext carries the URL read above, the bridge context and the chosen handler
        // into invoke.
        context.handler = handler; // default or the specified.

        try {
            RequestDispatcher.Response2 response2 = handler.invoke(info, context);
            if (response2 != null) {
                // When success is false, no reply is sent here, yet the success report below still
                // fires because only a null response counts as failure.
                if (response2.success) { // invoke success.
                    sendResponse(response2.payload, info);
                }
                Logger3 successReporter = reporter;
                if (successReporter != null) {
                    successReporter.reportSuccess(getUrl(), info.token);
                }
                return;
            } else {
                Logger2.warn(decrypt_string.decrypt(new int[]{12360, 26, 45, 43, 45, 33, 62, 45, 44, 104, 43, 41, 36, 36, 104, 42, 61, 60, 104, 38, 39, 60, 104, 58, 45, 47, 33, 59, 60, 45, 58, 45, 44, 100, 104}) + info);

                Logger3 failureReporter = reporter;
                if (failureReporter != null) {
                    failureReporter.reportFailure(getUrl(), info.token, 2);
                }

                String invokeFailMessage = decrypt_string.decrypt(new int[]{9481, 79, 124, 103, 106, 125, 96, 102, 103, 41}) + info.token + decrypt_string.decrypt(new int[]{45626, 26, 83, 73, 26, 84, 85, 78, 26, 72, 95, 93, 83, 73, 78, 95, 72, 95, 94, 20});

                sendResponse(BridgeUtils.formatError(new BridgeError(-2, invokeFailMessage)), info);
            }
        } catch (Exception e) {
            Logger2.warn(decrypt_string.decrypt(new int[]{21192, 171, 169, 164, 164, 232, 174, 161, 166, 161, 187, 160, 173, 172, 232, 191, 161, 188, 160, 232, 173, 186, 186, 167, 186, 228, 232}) + info, e);
            // formatError uses the BridgeError code when the exception is one, and 0 otherwise.
            sendResponse(BridgeUtils.formatError(e), info);
        }
    }

    /**
     * The order matters. getContext runs first, while the subclass reads only the builder. The
     * dispatcher is created with this bridge. configure runs last, so subclass setup sees the
     * context, serializer and default handler already in place.
     */
    final void init(BridgeBuilder builder, RuleStore ruleStore) {
        this.context = getContext(builder);
        this.serializer = builder.config;
        this.reporter = builder.logger;
        defaultHandler = new RequestDispatcher(builder, this, ruleStore);
        defaultBridgeName = builder.defaultName;
        configure(builder);
    }

    /**
     * Serializes data with the serializer set in init, places callbackId and the JSON between
     * fixed script fragments, and hands the script to evaluate.
     */
    final <T> void invokeJsCallback(String callbackId, T data) {
        if (stopped) {
            return;
        }

        String json = serializer.toJson(data);

        Logger2.info(decrypt_string.decrypt(new int[]{1527, 164, 146, 153, 147, 158, 153, 144, 215, 157, 132, 215, 146, 129, 146, 153, 131, 205, 215}) + callbackId);
        String invokeScript = decrypt_string.decrypt(new int[]{37151, 100, 61, 64, 64, 114, 108, 120, 64, 107, 102, 111, 122, 61, 37, 61, 122, 105, 122, 113, 107, 61, 51, 61, 64, 64, 122, 105, 122, 113, 107, 64, 118, 123, 61, 37, 61}) + callbackId + decrypt_string.decrypt(new int[]{15951, 109, 99, 109, 16, 16, 63, 46, 61, 46, 34, 60, 109, 117}) + json + decrypt_string.decrypt(new int[]{43427, 222});
        evaluate(invokeScript);
    }

    /**
     * Wraps a reply for the page. A missing callback name means the reply is logged and dropped.
     */
    final void sendResponse(String message, ConfigInfo info) {
        if (stopped) {
            return;
        }

        if (TextUtils.isEmpty(info.name)) {
            Logger2.info(decrypt_string.decrypt(new int[]{12635, 25, 34, 123, 43, 58, 40, 40, 50, 53, 60, 123, 49, 40, 123, 56, 58, 55, 55, 57, 58, 56, 48, 123, 63, 46, 62, 123, 47, 52, 123, 62, 54, 43, 47, 34, 123, 56, 58, 55, 55, 57, 58, 56, 48, 97, 123}) + message);
            return;
        }

        if (!message.startsWith(decrypt_string.decrypt(new int[]{32525, 118})) || !message.endsWith(decrypt_string.decrypt(new int[]{11677, 224}))) {
            // A message without the expected opening and closing characters goes to
            // Logger2.rethrowIfEnabled. If that returns, the message is still processed.
            Logger2.rethrowIfEnabled(new IllegalArgumentException(decrypt_string.decrypt(new int[]{46667, 2, 39, 39, 46, 44, 42, 39, 107, 40, 42, 39, 39, 41, 42, 40, 32, 107, 47, 42, 63, 42, 113, 107}) + message));
        }

        Logger2.info(decrypt_string.decrypt(new int[]{59583, 246, 209, 201, 208, 212, 214, 209, 216, 159, 213, 204, 159, 220, 222, 211, 211, 221, 222, 220, 212, 133, 159}) + info.name);
        JSONObject resultObject = null;
        try {
            resultObject = new JSONObject(message);
        } catch (Exception e) {
            // Unparseable text falls back to an empty object, so the page still receives a
            // callback.
            resultObject = new JSONObject();
        }
        // The wrapper has three entries: a fixed type value, the callback name from info.name and
        // the parsed message object.
        JsonParams callback = JsonParams.create()
                .put(decrypt_string.decrypt(new int[]{27808, 255, 255, 205, 211, 199, 255, 212, 217, 208, 197}), decrypt_string.decrypt(new int[]{64933, 198, 196, 201, 201, 199, 196, 198, 206}))
                .put(decrypt_string.decrypt(new int[]{64197, 154, 154, 166, 164, 169, 169, 167, 164, 166, 174, 154, 172, 161}), info.name)
                .put(decrypt_string.decrypt(new int[]{7777, 62, 62, 17, 0, 19, 0, 12, 18}), resultObject);
        dispatchResult(callback.toJson(), info);
    }

    /**
     * Reads the call fields from the message. Optional keys use optString. The two required keys
     * use getString, so a missing one lands in the JSONException branch. The values map to the
     * builder as stated: method goes to setExtra, params goes to setSecret and the event field
     * goes to setRegion.
     */
    private ConfigInfo parseCall(JSONObject json) {
        final String paramsKey = decrypt_string.decrypt(new int[]{42164, 196, 213, 198, 213, 217, 199});
        if (stopped) {
            return null;
        }

        final String name = json.optString(decrypt_string.decrypt(new int[]{41601, 222, 222, 226, 224, 237, 237, 227, 224, 226, 234, 222, 232, 229}));
        final String method = json.optString(decrypt_string.decrypt(new int[]{10854, 0, 19, 8, 5}));

        // The page URL, named region here. A null URL reports failure code 3 and returns null,
        // which invokeMethod then drops.
        final String region = getUrl();

        if (region == null) {
            Logger3 responseReporter = reporter;
            if (responseReporter != null) {
                responseReporter.reportFailure(null, null, 3);
            }
            return null;
        }

        try {
            String path = json.getString(decrypt_string.decrypt(new int[]{881, 46, 46, 28, 2, 22, 46, 5, 8, 1, 20}));
            String data = decrypt_string.decrypt(new int[]{16400});
            try {
                Object o = json.opt(paramsKey);
                if (o != null) {
                    // A JSONObject value is converted to its string form, a String is used as it
                    // is, and any other value goes through String.valueOf. An absent key keeps the
                    // default set above.
                    data = o instanceof JSONObject ? String.valueOf((JSONObject) o) : (o instanceof String ? (String) o : String.valueOf(o));
                }
            } catch (Throwable e) {
                data = json.optString(paramsKey);
            }
            String host = json.getString(decrypt_string.decrypt(new int[]{59883, 161, 184, 184, 175, 160}));
            String eventString = json.optString(decrypt_string.decrypt(new int[]{41725, 147, 156, 144, 152, 142, 141, 156, 158, 152}));
            String token = json.optString(decrypt_string.decrypt(new int[]{65246, 129, 129, 183, 184, 172, 191, 179, 187, 129, 171, 172, 178}));

            return ConfigInfo.builder()
                    .setHost(host)
                    .setPath(path)
                    .setExtra(method)
                    .setSecret(data)
                    .setName(name)
                    .setRegion(eventString)
                    .setToken(token)
                    .build();
        } catch (JSONException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{11363, 37, 2, 10, 15, 6, 7, 67, 23, 12, 67, 0, 17, 6, 2, 23, 6, 67, 0, 2, 15, 15, 77}), e);

            Logger3 reponpReporter = reporter;
            if (reponpReporter != null) {
                // Reports failure code 1 with the URL and method, then returns ConfigInfo.of(name,
                // -1) so that invokeMethod can answer under the callback name.
                reponpReporter.reportFailure(region, method, 1);
            }

            return ConfigInfo.of(name, -1);
        }
    }

    /**
     * An empty region or the default bridge name selects defaultHandler. Any other region is a map
     * lookup that returns null when the region is unknown.
     */
    private RequestDispatcher findHandler(String region) {
        if (TextUtils.equals(region, defaultBridgeName) || TextUtils.isEmpty(region)) {
            return defaultHandler;
        }
        return handlers.get(region);
    }

}
// CHECKSTYLE:ON
