package com.qq.e.comm.plugin.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.view.container.Container;

import java.util.ArrayList;
import java.util.List;

/**
 * A template layer that lines its children up one after another in a LinearLayout.
 */
class LinearLayerComponent extends BaseComponent<LinearLayout> implements Container {
    private final List<Component> children = new ArrayList<>();

    static class Factory implements Component.Factory {
        @Override
        public Component create(DynamicContext dynamicContext) {
            return new LinearLayerComponent(dynamicContext);
        }
    }

    LinearLayerComponent(DynamicContext dynamicContext) {
        super(dynamicContext);
    }

    @Override
    protected LinearLayout createView(DynamicContext dynamicContext) {
        return new LinearLayout(dynamicContext.getContext());
    }

    @Override
    public void beforeAddChild(Component child) {
    }

    @Override
    public void addChild(Component child) {
        if (child == null) {
            return;
        }
        children.add(child);
        View childView = child.getView();
        if (childView != null && childView.getParent() == null) {
            view.addView(childView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public List<Component> getChildren() {
        return children;
    }

    @Override
    public boolean isChildrenHandled() {
        return false;
    }
}
