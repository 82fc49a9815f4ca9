package com.bytedance.sdk.component.http.core;

import com.bytedance.sdk.component.http.RequestOptions2;

public class RequestOptions extends RequestOptions2 {

    public static final class Builder {
        private boolean useProxy;

        public Builder useProxy() {
            useProxy = true;
            return this;
        }

        public RequestOptions build() {
            RequestOptions options = new RequestOptions();
            options.useProxy = useProxy;
            return options;
        }
    }
}
