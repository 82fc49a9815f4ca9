/*
 * Acts as one link in a chain of ActionListeners. route either sends a network request built from
 * the node or passes the node straight to the next listener. A successful response is rebuilt into
 * a new node tree, with precondition and postcondition configs attached as parent and sibling.
 * That tree is stored in a DeferredRequest and handed to the response, and its execute method
 * forwards the stored node to the next listener. setVersion and setParams must be called before
 * route for anything to be sent.
 */
package com.bytedance.adsdk.ugeno.it.forward;

import android.util.Log;

import com.bytedance.adsdk.ugeno.animation2.ActionListener;
import com.bytedance.adsdk.ugeno.animation2.TreeNode;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.sdk.component.net.callback.Callback2;
import com.bytedance.sdk.component.net.callback.NetworkListener;
import com.bytedance.sdk.component.oe.config.ConfigGroup;
import com.bytedance.sdk.component.oe.config.HeaderParsers;
import com.bytedance.sdk.component.oe.config.ModuleConfig;
import com.bytedance.sdk.component.net.request.NetworkRequest;
import com.bytedance.sdk.component.net.request.Request;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestForwarder implements ActionListener {

    /**
     * May be null. In that case forwarding and event dispatch do nothing.
     */
    private ActionListener next;

    private JSONObject params;
    private String version;
    /**
     * Sending is on by default but needs a version and params as well.
     */
    private boolean versionGateEnabled = true;
    /**
     * When true, successful responses are dropped and nothing is forwarded for them. Failed sends
     * still forward.
     */
    private boolean suppressed = false;

    public RequestForwarder(ActionListener forward) {
        next = forward;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionGateEnabled(boolean enabled) {
        this.versionGateEnabled = enabled;
    }

    public boolean isVersionSupported() {

        // All four conditions must hold. String.compareTo orders the two strings character by
        // character, not numerically, so "10" sorts before "9".
        return versionGateEnabled && version != null && decrypt_string.decrypt(new int[]{36936,123}).compareTo(version) <= 0 && params != null;
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    @Override
    public void onAction(TreeNode node, RequestCallback callback, RequestResult resultCallback) {
        route(node, callback, resultCallback);
    }

    @Override
    public void route(TreeNode node, RequestCallback callback, RequestResult resultCallback) {

        if (isVersionSupported()) {
            sendRequest(node, callback, resultCallback);
        } else {
            forwardRequest(node, callback, resultCallback);
        }
    }

    @Override
    public void dispatchEvent(BaseWidget widget, String event, EventConfig.ActionItem actionItem) {
        if (next == null) {
            return;
        }
        // The event is forwarded first and logged after. Nothing is logged when there is no next
        // listener.
        next.dispatchEvent(widget, event, actionItem);
        Log.d(decrypt_string.decrypt(new int[]{6198, 99, 113, 83, 88, 115, 64, 83, 88, 66}), decrypt_string.decrypt(new int[]{12125, 50, 51, 8, 26, 56, 51, 24, 43, 56, 51, 41, 103, 125}));
    }

    private void forwardRequest(TreeNode node, RequestCallback callback, RequestResult resultCallback) {
        if (next == null) {
            return;
        }
        next.route(node, callback, resultCallback);
    }

    /**
     * 向服务器发送请求
     */
    private void sendRequest(TreeNode node, RequestCallback callback, RequestResult resultCallback) {

        // Each request gets its own holder, so a later route call cannot replace the node and
        // callbacks an earlier response will be built from.
        final DeferredRequest deferred = new DeferredRequest();
        deferred.setRequest(node);
        deferred.setCallback(callback);
        deferred.setResultCallback(resultCallback);

        JSONObject json = node.getJson();
        // A node without JSON sends nothing.
        if (json == null) {
            return;
        }

        // The URL is read from the node JSON under a fixed key. A missing key gives an empty
        // string.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(json.optString(decrypt_string.decrypt(new int[]{19235,87,90,83,70})));
        // The shared params field is read at build time, so setParams affects only later sends.
        NetworkRequest request = builder.setParams(params).setListener(new NetworkListener() {
            @Override
            public void onSuccess(Request response) {
                onResponse(deferred, response);
            }

            @Override
            public void onFailure(NetworkRequest request) {
                // No request was made, so the untouched node and callbacks are passed on.
                deferred.execute();
            }
        }).build();
        request.send();
    }

    /**
     * Holds one request's node and callbacks. When the response or a failed send runs execute(),
     * they are handed to the next listener.
     */
    class DeferredRequest implements Callback2 {

        private TreeNode request;

        private RequestCallback callback;

        RequestResult resultCallback;

        public void setRequest(TreeNode request) {
            this.request = request;
        }

        public void setCallback(RequestCallback callback) {
            this.callback = callback;
        }

        public void setResultCallback(RequestResult resultCallback) {
            this.resultCallback = resultCallback;
        }

        @Override
        public void execute() {
            forwardRequest(request, callback, resultCallback);
        }
    }

    /**
     * 请求响应回调
     */
    private void onResponse(DeferredRequest deferredRequest, Request response) {

        // With suppression on, the holder is never given to the response, so execute is not
        // reached through it.
        if (suppressed) {
            return;
        }

        TreeNode data = buildResult(deferredRequest.request, response);

        // The holder's node is swapped for the rebuilt tree before setCallback hands it over, so
        // execute forwards the rebuilt tree, not the original node.
        deferredRequest.setRequest(data);
        response.setCallback(deferredRequest);
    }

    /**
     * Returns the input node unchanged when either argument is null or the node has no owner
     * widget. Otherwise it builds a new node that keeps the original index.
     */
    protected TreeNode buildResult(TreeNode deferredRequest, Request response) {
        if (deferredRequest == null || response == null) {
            return deferredRequest;
        }
        TreeNode result = new TreeNode();

        BaseWidget template = deferredRequest.getOwner();
        if (template == null) {
            return deferredRequest;
        }
        result.setIndex(deferredRequest.getIndex());

        ModuleConfig config = response.getConfig();
        // Besides returning the header JSON, buildHeaders sets the owner on result.
        JSONObject headers = buildHeaders(template, result, config);

        ConfigGroup headerParser = HeaderParsers.HeaderParserFactory.create(response.getTag());
        // A new empty map is passed on each call, so no selection state carries over between
        // responses.
        List<ModuleConfig> preconditionItems = headerParser.selectPreconditionItems(config, template.getJsonData(), new HashMap<>());
        result.setJson(headers);

        // 先处理前件
        if (!preconditionItems.isEmpty()) {
            // Only the first precondition is used. If it is null, result is returned at once, and
            // postconditions are not processed.
            ModuleConfig preItem = preconditionItems.get(0);
            if (preItem == null) {
                return result;
            }
            TreeNode preNode = new TreeNode();
            JSONObject preHeaders = buildHeaders(template, preNode, preItem);
            preNode.setJson(preHeaders);
            preNode.setOwner(template);

            // For example, with one precondition and one postcondition, result gets preNode as
            // parent and postNode as sibling, and both share the owner widget.
            result.setParent(preNode);
        }

        // 再处理后件
        List<ModuleConfig> postConfigs = headerParser.selectPostconditionItems(config, template.getJsonData(), new HashMap<>());
        if (!postConfigs.isEmpty()) {
            // As with preconditions, only the first item counts, and a null first item ends the
            // build.
            ModuleConfig postItem = postConfigs.get(0);
            if (postItem == null) {
                return result;
            }
            TreeNode postNode = new TreeNode();
            JSONObject postHeaders = buildHeaders(template, postNode, postItem);
            postNode.setJson(postHeaders);
            postNode.setOwner(template);

            result.setSibling(postNode);
        }


        return result;
    }

    /**
     * A null config gives an empty object and leaves the node's owner unset. Otherwise the URL
     * goes in first and each header entry follows. A header with the same name as the URL key
     * replaces it, because JSONObject.put overwrites.
     */
    private JSONObject buildHeaders(BaseWidget template, TreeNode result, ModuleConfig config) {
        try {
            JSONObject headers = new JSONObject();
            if (config == null) {
                return headers;
            }
            Map<String, String> headerItems = config.getHeaders();
            String url = config.getKey();
            result.setOwner(template);
            headers.put(decrypt_string.decrypt(new int[]{10633,253,240,249,236}), url);
            if (headerItems != null && !headerItems.isEmpty()) {

                for (Map.Entry<String, String> entry : headerItems.entrySet()) {
                    headers.put(entry.getKey(), entry.getValue());
                }
            }
            return headers;
        } catch (JSONException e) {
            // The owner may already have been set on result before this empty object is returned.
            return new JSONObject();
        }
    }
}
