package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * A split line element: a thin grey line.
 */
public class DynamicSplitLineView extends DynamicBaseWidget {

    public DynamicSplitLineView(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public boolean build() {
        setBackgroundColor(android.graphics.Color.LTGRAY);
        return true;
    }
}
