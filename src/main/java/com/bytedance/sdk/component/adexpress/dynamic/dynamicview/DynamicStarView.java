package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * A star rating element: the node's score (0-5, rounded; 5 when not a number) as filled and empty stars.
 */
public class DynamicStarView extends DynamicTextView {

    public DynamicStarView(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public boolean build() {
        super.build();
        textView.setText(stars(getContent()));
        return true;
    }

    static String stars(String score) {
        int full;
        try {
            full = Math.round(Float.parseFloat(score));
        } catch (NumberFormatException e) {
            full = 5;
        }
        full = Math.max(0, Math.min(5, full));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            sb.append(i < full ? '\u2605' : '\u2606');
        }
        return sb.toString();
    }
}
