package com.qq.e.dl.node.layout.group;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.dl.node.Component;
import com.qq.e.dl.node.ViewBinder;

/**
 * The view of a group component: it holds its children's views and knows its component.
 */
public class GroupView extends FrameLayout implements ViewBinder<Component> {
    protected Component component;

    public GroupView(Context context) {
        super(context);
    }

    @Override
    public void bind(Component component) {
        this.component = component;
    }
}
