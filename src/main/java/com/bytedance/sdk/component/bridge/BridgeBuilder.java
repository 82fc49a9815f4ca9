/*
 * Collects the settings for a bridge and produces a RequestManager through build, which validates
 * them first. Setters return the builder so calls can be chained. Both constructors set fixed
 * values for name and defaultName, and the second also records a WebViewHost. The fields are
 * package-private and are read directly by BaseJsBridge.init and WebJsBridge, for example context,
 * host, name, config, logger and headless.
 */
package com.bytedance.sdk.component.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.webview.WebViewHost;
import com.common.decrypt_string;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Fluent builder for configuring a RequestManager instance.
 */
public class BridgeBuilder {
    final Set<String> allowedNames = new LinkedHashSet<String>();
    final Set<String> pendingNames = new LinkedHashSet<String>();
    boolean stopped;
    boolean started;
    BaseJsBridge bridge;
    boolean headless;

    WebViewHost host;
    String name;
    String defaultName;
    ConfigProvider.ListenerFactory factory;
    Logger3 logger;
    Executor2 executor;
    Context context;
    boolean keepAlive;
    boolean skipCheck;
    JsonConverter config;

    BridgeBuilder() {
        name = decrypt_string.decrypt(new int[]{53131, 194, 206, 216, 193, 216, 201, 249, 226, 239, 236, 238});
        defaultName = decrypt_string.decrypt(new int[]{2035, 155, 156, 128, 135});
    }

    BridgeBuilder(WebViewHost host) {
        name = decrypt_string.decrypt(new int[]{48772, 205, 193, 215, 206, 215, 198, 246, 237, 224, 227, 225});
        defaultName = decrypt_string.decrypt(new int[]{340, 60, 59, 39, 32});
        this.host = host;
    }

    public BridgeBuilder setBridge(BaseJsBridge bridge) {
        this.bridge = bridge;
        return this;
    }

    public BridgeBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public BridgeBuilder setConfig(ConverterConfig converterConfig) {
        // Stores a JsonConverter built from the given settings. It is required, because validate
        // rejects a null config and BaseJsBridge serializes callback data with it.
        this.config = JsonConverter.create(converterConfig);
        return this;
    }

    public BridgeBuilder setStopped(boolean stopped) {
        this.stopped = stopped;
        return this;
    }

    public BridgeBuilder setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    public BridgeBuilder markStarted() {
        this.started = true;
        return this;
    }

    public RequestManager build() {
        validate();
        return new RequestManager(this);
    }

    public Context getContext() {
        return this.context;
    }

    private void validate() {
        // Three checks joined with the non-short-circuit &: at least one of host, headless or
        // bridge; a non-empty name whenever a host is set; and a config. For example, a host with
        // an empty name fails even when a config is present.
        boolean valid = (host != null || headless || bridge != null)
                & (!TextUtils.isEmpty(name) || host == null)
                & config != null;
        if (!valid) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{20803, 17, 38, 50, 54, 38, 48, 55, 38, 39, 99, 34, 49, 36, 54, 46, 38, 45, 55, 48, 99, 34, 49, 38, 45, 100, 55, 99, 48, 38, 55, 99, 51, 49, 44, 51, 38, 49, 47, 58, 99, 52, 43, 38, 45, 99, 33, 54, 42, 47, 39, 42, 45, 36, 99, 9, 48, 1, 49, 42, 39, 36, 38, 109}));
        }
    }

}
