package com.bytedance.sdk.component.net.request;

import com.bytedance.sdk.component.net.callback.NetworkListener;
import com.bytedance.sdk.component.oe.config.ConfigGroup;
import com.bytedance.sdk.component.oe.config.HeaderParsers;
import com.bytedance.sdk.component.oe.config.ModuleConfig;

import org.json.JSONObject;

/**
 * A request through a config group held by HeaderParsers, named by the type: send makes a Request
 * of the group's selected item, tagged with the type, tells the listener, then sends it. Without
 * the group or a selected item the listener hears onFailure and nothing is sent. The params are
 * the JSON the request's query expressions are read from.
 */
public class NetworkRequest {

    private final String type;
    private JSONObject params;
    private NetworkListener listener;

    NetworkRequest(String type) {
        this.type = type;
    }

    public void send() {
        ConfigGroup group = HeaderParsers.HeaderParserFactory.create(type);
        ModuleConfig config = group == null ? null : group.getSelected();
        if (config == null) {
            if (listener != null) {
                listener.onFailure(this);
            }
            return;
        }
        Request request = new Request(config, params, null);
        request.setTag(type);
        if (listener != null) {
            listener.onSuccess(request);
        }
        request.send();
    }

    public static class Builder {
        private final NetworkRequest request;

        public Builder(String type) {
            request = new NetworkRequest(type);
        }

        public Builder setParams(JSONObject params) {
            request.params = params;
            return this;
        }

        public Builder setListener(NetworkListener listener) {
            request.listener = listener;
            return this;
        }

        public NetworkRequest build() {
            return request;
        }
    }
}
