package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * The close element: its image, a click reports the close.
 */
public class DynamicClose extends DynamicImageView {

    public DynamicClose(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public boolean build() {
        super.build();
        reportClicks(imageView);
        return true;
    }
}
