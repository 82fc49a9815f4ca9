package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * The dislike element: its image, a click reports the dislike.
 */
public class DynamicDislike extends DynamicImageView {

    public DynamicDislike(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public boolean build() {
        super.build();
        reportClicks(imageView);
        return true;
    }
}
