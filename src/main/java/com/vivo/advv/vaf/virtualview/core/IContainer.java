package com.vivo.advv.vaf.virtualview.core;

/**
 * A real view that holds a virtual-view tree.
 */
public interface IContainer {
    ViewBase getVirtualView();

    void setVirtualView(ViewBase view);

    /**
     * Puts the native views of the tree into the container again, with their current layout
     * parameters and visibility.
     */
    void attachViews();
}
