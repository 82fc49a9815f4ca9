package com.qq.e.dl.view.handler.secondary.factory;

import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.node.layout.group.GroupNode;
import com.qq.e.dl.node.layout.group.GroupView;

/**
 * Builds the component for the secondary layout container tag: a group that lays its children out in a frame.
 */
public class SecondaryViewHandler implements Component.Factory {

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
