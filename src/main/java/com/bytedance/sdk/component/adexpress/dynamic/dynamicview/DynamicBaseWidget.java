package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the views a dynamic template is drawn with: each wraps the view of one element.
 */
public abstract class DynamicBaseWidget extends FrameLayout {

    public DynamicBaseWidget(Context context) {
        super(context);
    }
}
