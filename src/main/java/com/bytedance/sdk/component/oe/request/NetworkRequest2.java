package com.bytedance.sdk.component.oe.request;

import com.bytedance.sdk.component.http.interceptor.NetworkListener;
import com.bytedance.sdk.component.workflow.callback.HookPoint;
import com.bytedance.sdk.component.workflow.callback.Interceptor2;
import com.bytedance.sdk.component.workflow.callback.Processor;

import org.json.JSONObject;

import java.util.Map;

/**
 * A command request to a URL (its host names the registered handler): built with the data and
 * parameters, then executed, which sends a Request2 with this request as its primary
 * interceptor. A listener may set a second interceptor on the Request2 before it is sent.
 */
public class NetworkRequest2 implements Interceptor2 {

    private final String url;
    private JSONObject data;
    private Map<String, Object> params;
    private NetworkListener listener;

    public NetworkRequest2(String url) {
        this.url = url;
    }

    public NetworkRequest2 setData(JSONObject data) {
        this.data = data;
        return this;
    }

    public NetworkRequest2 setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public NetworkRequest2 setListener(NetworkListener listener) {
        this.listener = listener;
        return this;
    }

    public NetworkRequest2 build() {
        return this;
    }

    public void execute() {
        Request2 request = new Request2(new StringBuilder(url == null ? "" : url), data, params);
        request.setInterceptor(this);
        if (listener != null) {
            listener.onRequest(request);
        }
        request.send();
        if (listener != null) {
            listener.onFinish(this);
        }
    }

    @Override
    public HookPoint getHookPoint() {
        return null;
    }

    @Override
    public Processor getProcessor() {
        return null;
    }

    public static class Builder {
        private final NetworkRequest2 request;

        public Builder(String url) {
            request = new NetworkRequest2(url);
        }

        public Builder body(JSONObject data) {
            request.setData(data);
            return this;
        }

        public Builder params(Map<String, Object> params) {
            request.setParams(params);
            return this;
        }

        public Builder setBody(JSONObject data) {
            return body(data);
        }

        public Builder setHeaders(Map<String, Object> params) {
            return params(params);
        }

        public Builder setListener(NetworkListener listener) {
            request.setListener(listener);
            return this;
        }

        public NetworkRequest2 build() {
            return request;
        }
    }
}
