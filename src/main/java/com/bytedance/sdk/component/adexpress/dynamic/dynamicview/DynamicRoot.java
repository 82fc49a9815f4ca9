package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * The root element of a dynamic template: the container all other widgets are placed in.
 */
public class DynamicRoot extends DynamicBaseWidget {

    public DynamicRoot(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }
}
