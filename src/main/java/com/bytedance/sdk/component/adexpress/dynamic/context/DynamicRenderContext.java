package com.bytedance.sdk.component.adexpress.dynamic.context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * Receives the root of the layout tree a parser built from an ad's template.
 */
public interface DynamicRenderContext {
    void onLayoutParsed(LayoutNode2 layoutNode);
}
