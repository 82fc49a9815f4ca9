package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * A plain container element of a dynamic template: its children are placed inside it.
 */
public class DynamicBaseWidgetImp extends DynamicBaseWidget {

    public DynamicBaseWidgetImp(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }
}
