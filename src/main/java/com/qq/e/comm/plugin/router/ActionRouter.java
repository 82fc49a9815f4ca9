/*
 * Routes requests from a web page, given either as a URL or as a JSON message string, to
 * registered handlers and module processors, and reports problems back by running script in the
 * host. handleUrl parses the URI through BaseRouter.parseRequest, tells the page which action
 * arrived through notifyRequest, then passes the request to resolveRequest. parseResponse
 * validates a JSON message and builds the request itself before calling resolveRequest.
 * resolveRequest dispatches to an action handler, expands a JSON array into one request per
 * element, or hands the request to the processor registered for its module.
 */
package com.qq.e.comm.plugin.router;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.action.handler.ActionHandler2;
import com.qq.e.comm.plugin.action.handler.BaseActionDispatcher;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.e.comm.plugin.cache5.PluginContext2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionRouter extends BaseRouter {
    public ActionRouter(PluginContext2 host) {
        super(host);
    }

    /**
     * The handler is looked up by action name in the shared HandlerRegistry, which treats a null
     * or empty action as absent; with no match an ERROR ActionEvent is posted to the page instead
     * of throwing.
     */
    private void dispatchRequest(RouteRequest request) {
        ActionHandler2 handler = handlers.getHandler(request.getAction());

        if (handler != null) {
            handler.handle(host, request);
        } else {
            evaluateResult(new ActionEvent(request, ActionEvent.EventType.ERROR, decrypt_string.decrypt(new int[]{62811, 14, 53, 40, 46, 43, 43, 52, 41, 47, 62, 63, 123, 58, 56, 47,
                    50, 52, 53, 122}), 0));
        }
    }

    /**
     * Each array element is read as an object, and its action, target and params come from three
     * keys; optString gives an empty string for a missing key. A malformed array or a non-object
     * element throws and stops the loop there, but requests already dispatched stay dispatched.
     */
    private void processJsonArray(String jsonArrayAction, long timestamp) {
        try {
            JSONArray actions = new JSONArray(jsonArrayAction);
            for (int i = 0, size = actions.length(); i < size; i++) {
                JSONObject obj = actions.getJSONObject(i);
                String action = obj.optString(decrypt_string.decrypt(new int[]{39701, 116, 118, 97, 124, 122, 123}));
                String target = obj.optString(decrypt_string.decrypt(new int[]{46779, 216, 218, 215, 215, 217, 218, 216, 208, 242, 223}));
                JSONObject params = obj.optJSONObject(decrypt_string.decrypt(new int[]{30046, 46, 63, 44, 63, 51, 45}));
                // Every request expanded from the array gets this same module value and the
                // caller's timestamp.
                String module = decrypt_string.decrypt(new int[]{23776});
                dispatchRequest(new RouteRequest(module, action, target, params, timestamp));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null request gives a success result with null data. For one module the request is either
     * expanded from a JSON array, for one action, or dispatched by action name. Any other module
     * goes to the processor registered for it; with none, an ERROR event is posted and code 1000
     * is returned.
     */
    private Result2<String> resolveRequest(RouteRequest request) {
        if (request != null) {
            String module = request.getModule();
            if (decrypt_string.decrypt(new int[]{16616, 156, 141, 133, 152, 132, 137, 156, 141}).equals(module)) {
                String action = request.getAction();
                if (decrypt_string.decrypt(new int[]{43990, 187, 163, 186, 162, 191, 151, 181, 162, 191, 185, 184}).equals(action)) {
                    String errorMsg;
                    // Raw callback text takes priority, and otherwise the params object's text is
                    // used. Either string is then parsed as a JSON array, so nothing is dispatched
                    // unless the text is an array.
                    if (!TextUtils.isEmpty(request.getCallback())) {
                        errorMsg = request.getCallback();
                    } else {
                        errorMsg = request.getParams().toString();
                    }
                    long timestamp = request.getTimestamp();
                    processJsonArray(errorMsg, timestamp);

                } else {
                    dispatchRequest(request);
                }
            } else {
                // An empty module name finds no processor, because the registry returns null for
                // empty keys.
                BaseActionDispatcher processor = processors.getProcessor(request.getModule());
                if (processor != null) {
                    return processor.process(host, request);
                }
                evaluateResult(new ActionEvent(request, ActionEvent.EventType.ERROR, decrypt_string.decrypt(new int[]{28032, 213, 238, 243, 245, 240, 240, 239, 242, 244, 229, 228, 160, 243,
                        229, 242, 246, 233, 227, 229, 161}), 0));
                return new Result2<String>(1000, decrypt_string.decrypt(new int[]{24364, 121, 66, 95, 89, 92, 92, 67, 94, 88, 73, 72, 12, 95, 73, 94, 90,
                        69, 79, 73}));
            }
        } else {
            return new Result2<String>(null);
        }

        // Both dispatch paths end here with a success result and null data, because handlers
        // report back to the page through script rather than through the return value.
        return new Result2<String>(null);
    }

    /**
     * Tells the page the action name before the request is resolved. With no request or an empty
     * action, the page function is still called, with no arguments, and a failure in put also
     * falls back to that no-argument call.
     */
    private void notifyRequest(RouteRequest request) {
        if (request == null || TextUtils.isEmpty(request.getAction())) {
            invokeScript();
            return;
        }

        JSONObject status = null;
        try {
            status = new JSONObject();
            status.put(decrypt_string.decrypt(new int[]{13908, 53, 55, 32, 61, 59, 58}), request.getAction());
            invokeScript(status.toString());
        } catch (JSONException e) {
            invokeScript();
            Logger2.error(e.getMessage(), e);
        }
    }

    /**
     * Unparseable text is reported with sub-code 3, and a status field that differs from the
     * expected value is reported with sub-code 4; both return code -1. Otherwise module, action,
     * params text and target are read from the message.
     */
    @Override
    public Result2<String> parseResponse(String str) {
        Logger2.debugMessage(decrypt_string.decrypt(new int[]{33870, 27, 32, 4, 61, 12, 60, 39, 42, 41, 43, 99, 36, 61, 30, 60, 33, 35,
                62, 58}), str);
        JSONObject message = null;
        try {
            message = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each report stores the raw message text under this key, so a failed message can be
        // inspected as it arrived.
        String reportKey = decrypt_string.decrypt(new int[]{55779, 142, 144, 132});

        if (message == null) {
            ReportManager.report(100292, null, 3, new ReportParams2().put(reportKey, str));
            return new Result2<String>(-1, decrypt_string.decrypt(new int[]{57278, 247, 208, 200, 223, 210, 215, 218, 158, 211, 219, 205, 205,
                    223, 217, 219}));
        }

        String status = message.optString(decrypt_string.decrypt(new int[]{26028, 203, 200, 216, 230, 238}));
        if (!decrypt_string.decrypt(new int[]{58175, 120, 123, 107, 117, 76, 125, 77, 86, 91, 88, 90}).equals(status)) {
            ReportManager.report(100292, null, 4, new ReportParams2().put(reportKey, str));
            return new Result2<String>(-1, decrypt_string.decrypt(new int[]{33337, 108, 87, 74, 76, 73, 73, 86, 75, 77, 92, 93, 25, 73, 75, 86,
                    77, 86, 90, 86, 85}));
        }

        String module = message.optString(decrypt_string.decrypt(new int[]{5990, 21, 3, 20, 16, 15, 5, 3}));
        String action = message.optString(decrypt_string.decrypt(new int[]{13994, 203, 201, 222, 195, 197, 196}));
        String paramsStr = message.optString(decrypt_string.decrypt(new int[]{44826, 106, 123, 104, 123, 119, 105}));
        String target = message.optString(decrypt_string.decrypt(new int[]{51011, 32, 34, 47, 47, 33, 34, 32, 40, 10, 39}));
        // Starting from an empty object means a missing or unparseable params string still leaves
        // the request with non-null params.
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(paramsStr)) {
                params = new JSONObject(paramsStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Any timestamp in the message is ignored, and the request is stamped with the time of
        // this call. As in parseRequest, the batch action keeps its params text, a JSON array, as
        // raw callback text.
        RouteRequest request = decrypt_string.decrypt(new int[]{43990, 187, 163, 186, 162, 191, 151, 181, 162, 191, 185, 184}).equals(action)
                ? new RouteRequest(module, action, target, params, paramsStr, System.currentTimeMillis())
                : new RouteRequest(module, action, target, params);
        return resolveRequest(request);
    }

    /**
     * An invalid URI is dropped silently. A parse failure is logged and leaves the request null,
     * yet both following calls still run: the page gets the no-argument notification and
     * resolveRequest returns an empty success result.
     */
    @Override
    public void handleUrl(String path) {
        Uri uri = Uri.parse(path);
        if (!StringUtil.isValidUri(uri)) {
            return;
        }
        RouteRequest routeRequest = null;
        try {
            routeRequest = parseRequest(uri);
        } catch (Throwable e) {
            Logger2.error(String.format(decrypt_string.decrypt(new int[]{9981, 184, 133, 158, 152, 141, 137, 148, 146, 147,
                    170, 149, 148, 145, 152, 181, 156, 147, 153, 145, 152, 183, 174, 175, 152, 140, 136, 152, 142,
                    137, 209, 143, 152, 140, 168, 143, 145, 192, 216, 142}), path), e);
        }
        // Notification and error events are both posted to the main looper, so the notification
        // script is queued ahead of any error event that resolving the request posts.
        notifyRequest(routeRequest);
        resolveRequest(routeRequest);
    }

}
