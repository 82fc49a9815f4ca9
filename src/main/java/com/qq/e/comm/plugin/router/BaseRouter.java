/*
 * Base for the routers: it holds the host context and two registries, one mapping action names to
 * handlers and one mapping module names to processors, both filled through the register methods.
 * parseRequest turns a URI path into a RouteRequest by matching it against one fixed pattern whose
 * groups give action, module and target, and it reads a callback and a timestamp from query
 * parameters. The three evaluate methods each build a script from a command, invocation or event
 * and post it to the main looper, so that host.runScript runs on the main thread, and they log any
 * failure there.
 */
package com.qq.e.comm.plugin.router;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.action.handler.ActionHandler2;
import com.qq.e.comm.plugin.action.handler.BaseActionDispatcher;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.cache5.PluginContext2;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRouter implements ActionHandler {
    /**
     * Compiled once and shared by all routers. parseRequest reads groups 1 to 3, so the pattern
     * must define at least three capture groups.
     */
    private static final Pattern URI_PATTERN = Pattern.compile(decrypt_string.decrypt(new int[]{60691, 60, 57, 59, 79, 100, 56,
            58, 60, 57, 59, 79, 100, 56, 58, 60, 57, 59, 79, 100, 56, 58, 60, 57}));
    protected final PluginContext2 host;
    protected final ProcessorRegistry processors;
    protected final HandlerRegistry handlers;

    public BaseRouter(PluginContext2 host) {
        this.host = host;
        this.processors = new ProcessorRegistry();
        this.handlers = new HandlerRegistry();
    }

    /**
     * Returns null for a null URI, for a path that does not match, and for query text that is not
     * a JSON object. For one action name the query text is kept raw as the callback, with null
     * params. For any other action it is parsed as a JSON object, and a missing or empty value
     * gives an empty object.
     */
    protected RouteRequest parseRequest(Uri uri) {
        if (uri == null) {
            return null;
        }

        String path = uri.getPath();
        // matches() requires the whole path to fit the pattern, not just a prefix.
        Matcher matcher = URI_PATTERN.matcher(path);
        if (!matcher.matches()) {
            return null;
        }

        String action = matcher.group(1);
        String module = matcher.group(2);
        String target = matcher.group(3);
        String callback = uri.getQueryParameter(decrypt_string.decrypt(new int[]{32559, 94}));

        // Extract timestamp from query parameters
        String timestampStr = uri.getQueryParameter(decrypt_string.decrypt(new int[]{914, 230, 163}));
        long timestamp = System.currentTimeMillis(); // Default to current time
        // A missing or non-numeric value keeps the current time, so "abc" gives the time of this
        // call while "12345" is used as 12345.
        if (!TextUtils.isEmpty(timestampStr)) {
            try {
                timestamp = Long.parseLong(timestampStr);
            } catch (NumberFormatException e) {
                // Keep default value
            }
        }

        if (decrypt_string.decrypt(new int[]{34957, 224, 248, 225, 249, 228, 204, 238, 249, 228, 226, 227}).equals(action)) {
            return new RouteRequest(module, action, target, null, callback, timestamp);
        } else {
            try {
                JSONObject parameter = new JSONObject();
                if (!TextUtils.isEmpty(callback)) {
                    parameter = new JSONObject(callback);
                }
                return new RouteRequest(module, action, target, parameter, timestamp);
            } catch (JSONException e) {
                Logger2.error(decrypt_string.decrypt(new int[]{2797, 168, 149, 142, 136, 157, 153, 132, 130, 131, 205, 154,
                        133, 132, 129, 136, 205, 135, 158, 130, 131, 192, 157, 140, 159, 158, 136, 205, 167, 190,
                        205, 191, 136, 156, 152, 136, 158, 153, 205, 189, 140, 159, 140, 128, 136, 159, 153, 205,
                        188}), e);
            }
        }

        return null;
    }

    /**
     * The handler is keyed by its own getAction(), so a later handler with the same action
     * replaces the earlier one, and a null or empty action is silently not stored. Returns this so
     * registrations can be chained.
     */
    @Override
    public ActionHandler register(ActionHandler2 handler) {
        if (handler != null) {
            String action = handler.getAction();
            handlers.putHandler(action, handler);
        }

        return this;
    }

    /**
     * Same rules as handler registration: one processor per module, the last one wins, and an
     * empty module or a null processor is ignored.
     */
    @Override
    public ActionHandler register(String module, BaseActionDispatcher processor) {
        processors.putProcessor(module, processor);

        return this;
    }

    /**
     * A new main-looper Handler is made on each call. The script is built inside the posted
     * Runnable, so a failure in toScript is caught there too and only logged at debug level.
     */
    @Override
    public void evaluateCommand(JsCommand command) {
        if (command != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String script = command.toScript();
                        host.runScript(script);
                    } catch (Throwable e) {
                        Logger2.debug(decrypt_string.decrypt(new int[]{16583, 130, 191, 164, 162, 183, 179, 174, 168, 169, 231,
                                176, 175, 174, 171, 162, 231, 161, 174, 181, 162, 231, 141, 148, 130, 177, 162, 169,
                                179}));
                    }
                }
            });
        }
    }

    /**
     * Same posting pattern as evaluateCommand, used by invokeScript for the fixed page-function
     * call.
     */
    public void evaluateInvocation(JsInvocation invocation) {
        if (invocation != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String script = invocation.toScript();
                        host.runScript(script);
                    } catch (Throwable e) {
                        Logger2.debug(decrypt_string.decrypt(new int[]{50724, 97, 92, 71, 65, 84, 80, 77, 75, 74, 4, 83, 76, 77,
                                72, 65, 4, 87, 65, 74, 64, 77, 74, 67, 4, 110, 119, 118, 65, 87, 84, 75, 74, 87, 65}));
                    }
                }
            });
        }
    }

    /**
     * Same posting pattern, but failures are logged at error level together with the throwable.
     */
    @Override
    public void evaluateResult(ActionEvent event) {
        if (event != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String script = event.toScript();
                        host.runScript(script);
                    } catch (Throwable t) {
                        Logger2.error(decrypt_string.decrypt(new int[]{45113, 124, 65, 90, 92, 73, 77, 80, 86, 87, 25, 78, 81,
                                80, 85, 92, 25, 74, 92, 87, 93, 80, 87, 94, 25, 115, 106, 107, 92, 74, 73, 86, 87, 74,
                                92}), t);
                    }
                }
            });
        }
    }

    /**
     * Calls one fixed page function with the given strings as its arguments, in order. With no
     * arguments, JsInvocation produces a call with nothing between its opening and closing
     * fragments.
     */
    public void invokeScript(String... script) {
        evaluateInvocation(new JsInvocation(decrypt_string.decrypt(new int[]{35381, 87, 71, 92, 81, 82, 80, 27, 90, 91, 103, 80, 86, 80, 92, 67, 80,
                81}), script));
    }

    /**
     * Maps module names to processors. Empty keys and null values are never stored, and lookups
     * with an empty key return null without touching the map.
     */
    public static class ProcessorRegistry {
        private Map<String, BaseActionDispatcher> entries = new HashMap<String, BaseActionDispatcher>();

        public BaseActionDispatcher getProcessor(String module) {
            return TextUtils.isEmpty(module) ? null : entries.get(module);
        }

        void putProcessor(String action, BaseActionDispatcher processor) {
            if (!TextUtils.isEmpty(action) && processor != null) {
                entries.put(action, processor);
            }
        }
    }

    /**
     * Maps action names to handlers under the same rules as ProcessorRegistry.
     */
    public static class HandlerRegistry {
        private Map<String, ActionHandler2> entries = new HashMap<String, ActionHandler2>();

        public ActionHandler2 getHandler(String action) {
            return TextUtils.isEmpty(action) ? null : entries.get(action);
        }

        void putHandler(String action, ActionHandler2 handler) {
            if (!TextUtils.isEmpty(action) && handler != null) {
                entries.put(action, handler);
            }
        }
    }
}
