package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * A text element of a dynamic template: a TextView showing the node's resolved text.
 */
public class DynamicTextView extends DynamicBaseWidget {
    protected TextView textView;

    public DynamicTextView(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public boolean build() {
        if (textView == null) {
            textView = addContent(new TextView(getContext()));
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }
        textView.setText(getContent());
        return true;
    }

    @Override
    public void refresh() {
        if (textView != null) {
            textView.setText(getContent());
        }
    }

    public TextView getTextView() {
        return textView;
    }
}
