package com.bytedance.sdk.component.adexpress.dynamic.parser;

import com.bytedance.sdk.component.adexpress.dynamic.context.DynamicRenderContext;
import com.bytedance.sdk.component.adexpress.render.AdMaterial;

/**
 * Parses an ad's material into a layout tree and hands the root to the callback set first.
 */
public interface RenderHandler {
    void setCallback(DynamicRenderContext callback);

    void handleRenderRequest(AdMaterial renderRequest);

    /** The dynamic renderer's name for the same call. */
    default void parse(AdMaterial renderRequest) {
        handleRenderRequest(renderRequest);
    }
}
