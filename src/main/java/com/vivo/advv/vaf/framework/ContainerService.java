package com.vivo.advv.vaf.framework;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Puts a view tree built by the ViewManager into a real container view.
 */
public class ContainerService {
    private final VafContext vafContext;

    public ContainerService(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    /**
     * Returns null when no tree can be built for name. The scale is kept on the container's
     * view as its scale factor.
     */
    public View getContainer(String name, boolean attach, float scale) {
        ViewBase root = vafContext.getViewManager().getView(name);
        if (root == null) {
            return null;
        }
        Container container = new Container(vafContext.forViewConstruction());
        if (attach) {
            container.setVirtualView(root);
        }
        if (scale > 0) {
            container.setScaleX(scale);
            container.setScaleY(scale);
        }
        return container;
    }
}
