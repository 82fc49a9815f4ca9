/*
 * Builds a tree of Component objects from a Layout2 description: each node's type string selects a
 * registered factory, the new component is bound to its node and attached to its parent container,
 * and then its children are built recursively. createRootView wraps this in a ViewHost and sends
 * report events. It returns null when the descriptor, its root or its id is missing, or when the
 * root component cannot be created.
 */
package com.qq.e.dl.node;

import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dynamic.DlConfig;
import com.qq.e.comm.plugin.dynamic.Reporter;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.config.Layout2;
import com.qq.e.dl.config.ViewDescriptor;
import com.qq.e.dl.util.Logger;
import com.qq.e.dl.view.container.Container;
import com.qq.e.dl.view.container.ViewEventListener;
import com.qq.e.dl.view.container.animator.factory.ViewAnimator;
import com.qq.e.dl.view.container.decorator.factory.ViewDecorator;
import com.qq.e.dl.view.container.observer.factory.ViewObserver;
import com.qq.e.dl.view.handler.primary.factory.PrimaryViewHandler;
import com.qq.e.dl.view.handler.secondary.factory.SecondaryViewHandler;
import com.qq.e.dl.view.host.HostView;
import com.qq.e.dl.view.host.ViewHost;

import java.util.HashMap;

public class NodeBuilder {

    /**
     * Keyed by the exact node type string. Registering a name that is already present replaces the
     * earlier factory.
     */
    private final HashMap<String, Component.Factory> factories = new HashMap<String, Component.Factory>();

    public NodeBuilder() {
    	// The constructor adds nine entries. Four factory classes are registered under two keys
    	// each, so two different type strings build the same kind of component. Each entry gets
    	// its own factory instance.
    	register(decrypt_string.decrypt(new int[]{10968, 159, 156, 140, 156, 148, 140, 189, 160, 172, 142, 177, 189, 175}),new SecondaryViewHandler());
    	register(decrypt_string.decrypt(new int[]{45044, 179, 176, 160, 176, 184, 189, 153, 149, 147, 145, 162, 157, 145, 131}), new PrimaryViewHandler());
        register(decrypt_string.decrypt(new int[]{27148, 75, 72, 88, 72, 64, 64, 101, 98, 105, 109, 126, 64, 109, 117, 99, 121, 120}), new ViewDecorator());
        register(decrypt_string.decrypt(new int[]{22932, 211, 208, 192, 208, 216, 210, 230, 245, 249, 241, 216, 245, 237, 251, 225, 224}), new ViewAnimator());
        register(decrypt_string.decrypt(new int[]{36336, 193}), new ViewAnimator());
        register(decrypt_string.decrypt(new int[]{36654, 28}), new ViewDecorator());
        register(decrypt_string.decrypt(new int[]{64260, 55}), new SecondaryViewHandler());
        register(decrypt_string.decrypt(new int[]{24078, 58}), new PrimaryViewHandler());
        register(decrypt_string.decrypt(new int[]{13694, 75}), new ViewObserver());
    }

    public Component createView(DynamicContext dynamicContext, ViewHost viewContainer, Layout2 layoutNode) {
        // A null parent and an index of -1 mark a top-level component. It skips beforeAddChild and
        // addChild, and only such a component can receive a ViewEventListener.
        return createViewInto(dynamicContext, viewContainer, layoutNode, null, -1);
    }

    public Component createViewInto(DynamicContext dynamicContext, ViewHost viewContainer, Layout2 layoutNode, Container parentComponent, int indexInParent) {
        Component c = null;
        // An unregistered type, or a factory that returns null, makes this node and its whole
        // subtree yield null. layoutNode must not be null, because it is dereferenced here.
        Component.Factory factory = factories.get(layoutNode.type);
        if (factory != null) {
            c = factory.create(dynamicContext);
        }
        if (c == null) {
            return null;
        }

        boolean hasContainer = parentComponent != null;

        if (hasContainer) {
            // The container is notified before the child is bound. The parent link is set only
            // when the container is itself a Component.
            parentComponent.beforeAddChild(c);
            if (parentComponent instanceof Component) {
                c.setParent((Component) parentComponent);
            }
        }

        c.setIndex(indexInParent);
        c.setHost(viewContainer);
        // Host and index are set before bind, so bind can use them. The builder is passed along as
        // well.
        c.bind(layoutNode, this);

        View view = c.getView();
        // Only top-level components get a listener attached to their view
        if (!hasContainer && view instanceof ActivityTracker) {
            ViewEventListener listener = new ViewEventListener(view, dynamicContext.getData());
            ((ActivityTracker) view).setListener(listener);
        }
        if (hasContainer) {
            // The child is added after binding and before any of its own children exist.
            parentComponent.addChild(c);
        }

        if (layoutNode.children != null && c instanceof Container) {
            Container container = (Container) c;
            // When the container reports that it handles its children, the loop is skipped
            // entirely. Otherwise each child gets its layout position; for example, the third
            // child gets index 2. A child that fails returns null and is ignored, and the
            // remaining siblings keep their original indices.
            if (!container.isChildrenHandled()) {
                for (int i = 0; i < layoutNode.children.length; i++) {
                    createViewInto(dynamicContext, viewContainer, layoutNode.children[i], container, i);
                }
            }
        }
        return c;
    }

    public HostView createRootView(final DynamicContext dynamicContext, ViewDescriptor viewDescriptor) {
        if (viewDescriptor == null) {
            return null;
        }
        if (viewDescriptor.root == null || TextUtils.isEmpty(viewDescriptor.id)) {
            return null;
        }
        // The same params object is shared by both reports below.
        final Reporter.Params eVar = Reporter.newParams();
        eVar.config = DlConfig.configCode;

        ViewHost viewContainer;
        viewContainer = new ViewHost(dynamicContext);
        viewContainer.setHostSettings(viewDescriptor.root.params);
        Component c = createView(dynamicContext, viewContainer, viewDescriptor.root);
        if (c != null) {
            viewContainer.setRootComponent(c);
            // The first event fires as soon as the tree is built. The second is posted to the root
            // view's queue, so it runs later on that view's thread, and only if getRootView
            // returned a view.
            Reporter.report(2230103, eVar, dynamicContext.getData());
            View hostView = viewContainer.getRootView();
            if (hostView != null) {
                hostView.post(new Runnable() {
                    @Override
                    public void run() {
                        Reporter.report(2230110, eVar, dynamicContext.getData());
                    }
                });
            }
            return viewContainer;
        }

        // A failure is logged and null is returned.
        Logger.log(decrypt_string.decrypt(new int[]{21241, 175, 144, 156, 142, 191, 152, 154, 141, 150, 139, 128}),
                decrypt_string.decrypt(new int[]{41373, 244, 243, 251, 241, 252, 233, 248, 167, 189, 251, 252, 244, 241, 189, 233, 242, 189, 244, 243, 251, 241, 252, 233, 248, 177, 189, 235, 255, 189, 244, 238, 189, 243, 232, 241, 241}));
        return null;
    }

    /**
     * Public, so callers can add types or override the built-in ones after construction.
     */
    public void register(String name, Component.Factory factory) {
        factories.put(name, factory);
    }

}
