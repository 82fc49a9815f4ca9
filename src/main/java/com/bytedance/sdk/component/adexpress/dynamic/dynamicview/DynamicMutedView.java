package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * The mute element: its image, a click reports the sound switch.
 */
public class DynamicMutedView extends DynamicImageView {

    public DynamicMutedView(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public boolean build() {
        super.build();
        reportClicks(imageView);
        return true;
    }
}
