package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

/**
 * A plain container element of a dynamic template.
 */
public class DynamicBaseWidgetImp extends DynamicBaseWidget {

    public DynamicBaseWidgetImp(Context context) {
        super(context);
    }
}
