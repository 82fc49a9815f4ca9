package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * An element of a type the renderer does not know: an empty box that keeps its place and children.
 */
public class DynamicUnKnowView extends DynamicBaseWidget {

    public DynamicUnKnowView(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }
}
