package com.qq.e.dl.view.container;

import com.qq.e.dl.node.Component;

import java.util.List;

/**
 * A component that holds child components (NodeBuilder adds a template node's children to it).
 */
public interface Container {
    /** Told before the child is bound, so it can prepare its layout. */
    void beforeAddChild(Component child);

    void addChild(Component child);

    List<Component> getChildren();

    /** True when the container builds its children itself and NodeBuilder must not. */
    boolean isChildrenHandled();
}
