package com.bytedance.sdk.openadsdk.market.interceptor.model;

import java.util.Map;

/**
 * The answer of an app-market interceptor for an ad's market link, kept in JsonParser2 under the
 * ad's market JSON by whoever provides it: asked with the interceptor version, it writes its
 * decision (whether the market open goes ahead) into the download's params.
 */
public abstract class AdResponse {
    public abstract void fillParams(int version, Map<String, Object> params);
}
