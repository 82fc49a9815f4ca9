package com.qq.e.dl.node.layout.group;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.view.container.Container;

import java.util.ArrayList;
import java.util.List;

/**
 * A component that holds child components in its GroupView, in the order they are added.
 */
public abstract class GroupNode extends BaseComponent<GroupView> implements Container {
    private final List<Component> children = new ArrayList<>();

    protected GroupNode(DynamicContext dynamicContext) {
        super(dynamicContext);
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
            view.addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
