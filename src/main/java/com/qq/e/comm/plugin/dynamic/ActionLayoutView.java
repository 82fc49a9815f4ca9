/*
 * A dynamic-layout component built around a draggable container view. The constructor seeds two
 * size attributes with fixed values, and applyAttribute accepts six names with no effect, hands an
 * AdData to the view's initView for one name, and passes every other name to BaseComponent.
 * ViewFactory builds the component, createView builds the ContainerView, and the view, once bound,
 * forwards its visibility changes back to the component.
 */
package com.qq.e.comm.plugin.dynamic;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdData;
import com.qq.e.comm.plugin.fs.floating.DraggableLayout;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.ViewBinder;
import com.qq.e.dl.value.ParamValue;
import com.qq.e.dl.value.ValueConverter;

class ActionLayoutView extends BaseComponent<ActionLayoutView.ContainerView> {

    private ActionLayoutView(DynamicContext dynamicContext) {
        super(dynamicContext);
        // Seeds the size style at construction with two fixed attribute values, 124 and 40, each
        // wrapped by ValueConverter.toParamValue.
        sizeStyle.parseAttribute(decrypt_string.decrypt(new int[] { 63529, 26 }), ValueConverter.toParamValue(124));
        sizeStyle.parseAttribute(decrypt_string.decrypt(new int[] { 47172, 112 }), ValueConverter.toParamValue(40));
    }

    @Override
    protected boolean applyAttribute(String name, ParamValue value) {
        // These six names return true without changing anything, so BaseComponent never sees them.
        if (name.equals(decrypt_string.decrypt(new int[] { 46850, 49 }))
                || name.equals(decrypt_string.decrypt(new int[] { 56960, 180 }))
                || name.equals(decrypt_string.decrypt(new int[] { 63907, 154 }))
                || name.equals(decrypt_string.decrypt(new int[] { 28670, 207, 206 }))
                || name.equals(decrypt_string.decrypt(new int[] { 51174, 215, 215 }))
                || name.equals(decrypt_string.decrypt(new int[] { 15002, 171, 168 }))) {
            // Accepted without effect.
        } else if (name.equals(decrypt_string.decrypt(new int[] { 30595, 226, 231, 206, 236, 231, 230, 239 }))) {
            // The value must hold an AdData object, because it is cast without a check before it
            // reaches the container view.
            view.initView((AdData) value.getObject());
        } else {
            return super.applyAttribute(name, value);
        }
        return true;
    }

    @Override
    protected ContainerView createView(DynamicContext dynamicContext) {
        return new ContainerView(dynamicContext.getContext());
    }

    static class ViewFactory implements Component.Factory {

        @Override
        public Component create(DynamicContext dynamicContext) {
            return new ActionLayoutView(dynamicContext);
        }
    }

    static class ContainerView extends DraggableLayout implements ViewBinder<ActionLayoutView> {

        /**
         * Set by bind and null until then, so visibility changes before binding are dropped.
         */
        private ActionLayoutView listener;

        public ContainerView(Context context) {
            super(context);

        }

        @Override
        public void bind(ActionLayoutView component) {
            this.listener = component;
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // Forwards through the bound component's dispatchVisibilityChanged.
            if (listener != null) {
                listener.dispatchVisibilityChanged(changedView, visibility);
            }
        }
    }

}
