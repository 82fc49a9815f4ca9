package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * The skip element of reward / full screen ads in enhanced mode: as the plain skip element.
 */
public class DynamicTimeOuterRewardFullSkip extends DynamicTimeOuterSkip {

    public DynamicTimeOuterRewardFullSkip(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }
}
