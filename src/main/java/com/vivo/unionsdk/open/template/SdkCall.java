package com.vivo.unionsdk.open.template;

import android.content.Context;

import com.vivo.unionsdk.client2.SdkClientManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A named call with its parameters and result callback, handed to the client's doCall.
 */
public class SdkCall {
    private String call;
    private Context context;
    private final Map<String, String> callParams = new HashMap<>();
    private SdkCallback callback;

    public static Builder newCall(String call) {
        return new Builder(call);
    }

    public String getCall() {
        return call;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, String> getCallParams() {
        return callParams;
    }

    public SdkCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private final SdkCall sdkCall = new SdkCall();

        Builder(String call) {
            sdkCall.call = call;
        }

        public Builder withContext(Context context) {
            sdkCall.context = context;
            return this;
        }

        public Builder addParam(String key, String value) {
            sdkCall.callParams.put(key, value);
            return this;
        }

        public Builder setCallback(SdkCallback callback) {
            sdkCall.callback = callback;
            return this;
        }

        public void call() {
            SdkClientManager.getInstance().getClientProxy().doCall(sdkCall);
        }
    }
}
