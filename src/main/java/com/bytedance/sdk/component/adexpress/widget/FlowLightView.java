package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;
import android.view.View;

/**
 * The light strip of a flow-light button: the space between the button's up arrow and its hand.
 */
public class FlowLightView extends View {

    public FlowLightView(Context context) {
        super(context);
    }
}
