package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * A flip-slide image element: the image, turned over around its vertical axis when refreshed.
 */
public class DynamicImageFlipSlide extends DynamicImageView {

    public DynamicImageFlipSlide(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public void refresh() {
        animate().rotationYBy(180f).setDuration(300).start();
    }
}
