package com.qq.e.dl.view.container.decorator.factory;

import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.node.layout.group.GroupNode;
import com.qq.e.dl.node.layout.group.GroupView;

/**
 * Builds the component for a decorated container tag: a group that lays its children out in a frame.
 */
public class ViewDecorator implements Component.Factory {

    @Override
    public Component create(DynamicContext dynamicContext) {
        return new GroupNode(dynamicContext) {
            @Override
            protected GroupView createView(DynamicContext context) {
                return new GroupView(context.getContext());
            }
        };
    }
}
