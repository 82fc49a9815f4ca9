package com.qq.e.comm.plugin.dynamic;

import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.Component;

/**
 * A template button: a centered, clickable text.
 */
class ButtonComponent extends BaseComponent<TextView> {

    static class Factory implements Component.Factory {
        @Override
        public Component create(DynamicContext dynamicContext) {
            return new ButtonComponent(dynamicContext);
        }
    }

    ButtonComponent(DynamicContext dynamicContext) {
        super(dynamicContext);
    }

    @Override
    protected TextView createView(DynamicContext dynamicContext) {
        TextView button = new TextView(dynamicContext.getContext());
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        return button;
    }
}
