package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * A carousel container element: its children are placed in a horizontally scrolling area.
 */
public class DynamicBaseInternalScrollWidgetImp extends DynamicBaseWidget {
    private ViewGroup content;

    public DynamicBaseInternalScrollWidgetImp(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public boolean build() {
        if (content == null) {
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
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
