package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * The container of a countdown element and its skip button.
 */
public class DynamicTimeOuterContainerWidgetImp extends DynamicBaseWidget {

    public DynamicTimeOuterContainerWidgetImp(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }
}
