package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * A vertical carousel container element: its children are placed in a vertically scrolling area.
 */
public class DynamicVerticalScrollWidgetImp extends DynamicBaseWidget {
    private ViewGroup content;

    public DynamicVerticalScrollWidgetImp(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public boolean build() {
        if (content == null) {
            ScrollView scroll = new ScrollView(getContext());
            content = new android.widget.FrameLayout(getContext());
            scroll.addView(content);
            addContent(scroll);
        }
        return true;
    }

    @Override
    public ViewGroup getChildContainer() {
        return content;
    }
}
