package com.bytedance.sdk.component.adexpress.render.config;

/**
 * Holds the host's render config; null (the pools keep their default sizes) until it is set.
 */
public class AdManagerHolder {
    private static final AdManagerHolder INSTANCE = new AdManagerHolder();
    private volatile RenderConfig renderConfig;

    public static AdManagerHolder getInstance() {
        return INSTANCE;
    }

    public RenderConfig getRenderConfig() {
        return renderConfig;
    }

    public void setRenderConfig(RenderConfig renderConfig) {
        this.renderConfig = renderConfig;
    }
}
