/*
 * Builds BaseWidget trees from ComponentParser trees and keeps them bound to a JSON data object.
 * buildViewWithTemplate parses with an extra store, builds widgets with buildNode and then runs
 * applyConfig, which attaches listeners and renders; buildView parses without a store and builds
 * with renderNode only. Shared state ties the steps together: dataObject resolves every attribute
 * expression, parser supplies the template flag and template children, and rootView holds the
 * result that updateData later rebinds. Listener setters take effect on widgets only through
 * applyConfig, so they need to be called before a build or an updateData.
 */
package com.bytedance.adsdk.ugeno.animation2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.adsdk.ugeno.it.forward.RequestForwarder;
import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.layout.ViewContainer;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ViewBuilder {

    private Context context;
    /**
     * buildNode and renderNode overwrite this at every node they finish, so the build entry points
     * assign it again with the real root.
     */
    private BaseWidget<View> rootView;
    private ActionListener stateListener;
    private ClickListener eventHandler;
    private TouchCallback styleProvider;
    private JSONObject dataObject;
    private ComponentParser parser;
    private JSONObject cachedData;
    private boolean cacheEnabled = true;
    private boolean debugMode = false;
    private LifecycleListener callback;
    private DataSource dataSource;
    private String sessionKey;

    public ViewBuilder(Context context) {
        this.context = context;
    }

    /**
     * Data is pulled from the source at once; buildView later resolves against it, while
     * buildViewWithTemplate replaces it with its own data argument.
     */
    public void setDataSource(String key, DataSource dataSource) {
        this.dataSource = dataSource;
        this.sessionKey = key;
        if (dataSource != null) {
            dataObject = dataSource.getData();
        }
    }

    public BaseWidget<View> buildViewWithTemplate(JSONObject attr, JSONObject data, JSONObject store) {
        this.dataObject = data;
        if (callback != null) {
            callback.onRenderStart();
        }
        parser = new ComponentParser(attr, dataObject, store);
        // Only a listener set through setStateListener is a RequestForwarder, so only then does it
        // learn the new parser's type.
        if (stateListener instanceof RequestForwarder) {
            ((RequestForwarder) stateListener).setVersion(parser.getType());
        }

        ComponentParser.TreeNode node = parser.parseRoot();
        rootView = buildNode(node, null);

        if (callback != null) {
            callback.onRenderEnd();
            rootView.setLifecycleListener(callback);
        }

        // Resolves attributes a second time, attaches the listeners and renders the whole tree.
        applyConfig(rootView);

        return rootView;
    }

    /**
     * Needs parser to be set by a build method first, since it reads the template flag and
     * template children from it. Returns null for an invalid node, an unknown type or a factory
     * that yields nothing, and the parent then skips that child.
     */
    public BaseWidget<View> buildNode(ComponentParser.TreeNode node, BaseWidget<View> parent) {
        if (!ComponentParser.isValidNode(node)) {
            return null;
        }

        String type = node.getNodeType();
        WidgetFactory builder = BatteryMonitor.find(type);
        String mTag = decrypt_string.decrypt(new int[]{7886, 155, 137, 154, 171, 163, 190, 162, 175, 186, 171, 139, 160, 169, 167, 160, 171});
        if (builder == null) {
            Log.d(mTag, decrypt_string.decrypt(new int[]{12854, 88, 89, 66, 22, 80, 89, 67, 88, 82, 22, 85, 89, 91, 70, 89, 88, 83, 88, 66, 22}) + type);
            return null;
        }
        BaseWidget<View> mWidget = builder.create(context);
        if (mWidget == null) {
            return null;
        }

        JSONObject attributes = node.getAttributes();
        mWidget.setViewId(ExpressionResolver.resolve(node.getId(), dataObject));
        mWidget.setViewTag(type);
        mWidget.setAttributes(attributes);
        mWidget.setNode(node);

        mWidget.setTouchable(parser.isUsesTemplate());
        mWidget.setDataSource(dataSource);

        Iterator<String> it = attributes.keys();

        // A parent container supplies fresh margin params per child; attribute values are fed to
        // them so the child's layout params come from its own attributes.
        ViewContainer.MarginParams mp = null;
        if (parent instanceof ViewContainer) {
            ViewContainer parentContainer = (ViewContainer) parent;
            mp = parentContainer.applyTransform();
            mWidget.setParentContainer(parentContainer);
        }

        while (it.hasNext()) {
            String name = it.next();
            String value = attributes.optString(name);
            // Each value is resolved against the current dataObject before the widget sees it, so
            // expressions are evaluated at build time.
            value = ExpressionResolver.resolve(value, dataObject);

            mWidget.applyAttribute(name, value);
            if (mp != null) {
                mp.parseAttribute(context, name, value);
            }
        }
        // Layout params are set before any children are built, unlike renderNode.
        if (mp != null) {
            mWidget.setLayoutParams(mp.toLayoutParams());
        }

        if (mWidget instanceof ViewContainer) {
            List<ComponentParser.TreeNode> children = node.getChildren();
            if (children != null && children.size() > 0) {
                // This container type expects exactly one child; a different count is only logged
                // and every child is still added.
                if (TextUtils.equals(mWidget.getViewTag(), decrypt_string.decrypt(new int[]{8008, 27, 63, 33, 56, 45, 58})) && children.size() != 1) {
                    Log.e(mTag, decrypt_string.decrypt(new int[]{33373, 14, 42, 52, 45, 56, 47, 125, 48, 40, 46, 41, 125, 63, 56, 125, 50, 51, 49, 36, 125, 50, 51, 56, 125, 42, 52, 57, 58, 56, 41}));
                }
                // Children that fail to build or report themselves disabled are left out; the rest
                // are added with the layout params computed for them.
                for (ComponentParser.TreeNode child : children) {
                    BaseWidget<View> childWidget = buildNode(child, mWidget);
                    if (childWidget != null && childWidget.isEnabled()) {
                        ((ViewContainer) mWidget).addChild(childWidget, childWidget.getLayoutParams());
                    }
                }
            } else {
                // A childless container of this type takes its children from the parser's template
                // map, parsed anew on each call.
                if (TextUtils.equals(mWidget.getViewTag(), decrypt_string.decrypt(new int[]{19192, 170, 157, 155, 129, 155, 148, 157, 138, 180, 153, 129, 151, 141, 140}))) {
                    List<ComponentParser.TreeNode> templateChildren = parser.parseChildNodes();
                    if (templateChildren != null && templateChildren.size() > 0) {
                        for (ComponentParser.TreeNode child : templateChildren) {
                            BaseWidget<View> childWidget = buildNode(child, mWidget);
                            if (childWidget != null && childWidget.isEnabled()) {
                                ((ViewContainer) mWidget).addChild(childWidget);
                            }
                        }
                    }
                }
                // Returns before rootView is reassigned.
                return mWidget;
            }
        }

        rootView = mWidget;

        return mWidget;
    }

    /**
     * Resolves against whatever dataObject already holds, from setDataSource or an earlier build,
     * and skips applyConfig, so listeners are not attached and render is not called here.
     */
    public BaseWidget<View> buildView(JSONObject view) {
        if (callback != null) {
            callback.onRenderStart();
        }
        parser = new ComponentParser(view, dataObject);
        if (stateListener instanceof RequestForwarder) {
            ((RequestForwarder) stateListener).setVersion(parser.getType());
        }

        ComponentParser.TreeNode rootNode = parser.parseRoot();
        rootView = renderRoot(rootNode);
        if (callback != null) {
            callback.onRenderEnd();
            rootView.setLifecycleListener(callback);
        }
        return rootView;
    }

    public BaseWidget<View> renderRoot(ComponentParser.TreeNode rootNode) {
        rootView = renderNode(rootNode, null);
        return rootView;
    }

    /**
     * Same walk as buildNode with three differences: no touchable flag, children are added without
     * layout params, and the widget's own layout params are set only after its children and not at
     * all for a childless container.
     */
    public BaseWidget<View> renderNode(ComponentParser.TreeNode node, BaseWidget<View> parent) {
        if (!ComponentParser.isValidNode(node)) {
            return null;
        }
        String type = node.getNodeType();
        WidgetFactory builder = BatteryMonitor.find(type);
        String mTag = decrypt_string.decrypt(new int[]{54872, 13, 31, 12, 61, 53, 40, 52, 57, 44, 61, 29, 54, 63, 49, 54, 61});
        if (builder == null) {
            Log.d(mTag, decrypt_string.decrypt(new int[]{48013, 227, 226, 249, 173, 235, 226, 248, 227, 233, 173, 238, 226, 224, 253, 226, 227, 232, 227, 249, 173}) + type);
            return null;
        }
        BaseWidget<View> mWidget = builder.create(context);
        if (mWidget == null) {
            return null;
        }

        mWidget.setViewId(ExpressionResolver.resolve(node.getId(), dataObject));
        mWidget.setViewTag(type);
        mWidget.setAttributes(node.getAttributes());
        mWidget.setNode(node);
        mWidget.setDataSource(dataSource);
        ViewContainer.MarginParams mp = null;
        if (parent instanceof ViewContainer) {
            ViewContainer parentContainer = (ViewContainer) parent;
            mWidget.setParentContainer(parentContainer);
            mp = parentContainer.applyTransform();
        }
        Iterator<String> it = node.getAttributes().keys();
        while (it.hasNext()) {
            String name = it.next();
            String value = node.getAttributes().optString(name);
            value = ExpressionResolver.resolve(value, dataObject);
            mWidget.applyAttribute(name, value);

            if (mp != null) {
                mp.parseAttribute(context, name, value);
            }
        }

        if (mWidget instanceof ViewContainer) {
            List<ComponentParser.TreeNode> children = node.getChildren();
            if (children != null && children.size() > 0) {
                if (TextUtils.equals(mWidget.getViewTag(), decrypt_string.decrypt(new int[]{57677, 30, 58, 36, 61, 40, 63})) && children.size() != 1) {
                    Log.e(mTag, decrypt_string.decrypt(new int[]{36609, 82, 118, 104, 113, 100, 115, 33, 108, 116, 114, 117, 33, 99, 100, 33, 110, 111, 109, 120, 33, 110, 111, 100, 33, 118, 104, 101, 102, 100, 117}));
                }
                for (ComponentParser.TreeNode child : children) {
                    BaseWidget<View> childWidget = renderNode(child, mWidget);
                    if (childWidget != null && childWidget.isEnabled()) {
                        ((ViewContainer) mWidget).addChild(childWidget);
                    }
                }
            } else {
                if (TextUtils.equals(mWidget.getViewTag(), decrypt_string.decrypt(new int[]{24648, 26, 45, 43, 49, 43, 36, 45, 58, 4, 41, 49, 39, 61, 60}))) {
                    List<ComponentParser.TreeNode> templateChildren = parser.parseChildNodes();
                    if (templateChildren != null && templateChildren.size() > 0) {
                        for (ComponentParser.TreeNode child : templateChildren) {
                            BaseWidget<View> childWidget = renderNode(child, mWidget);
                            if (childWidget != null && childWidget.isEnabled()) {
                                ((ViewContainer) mWidget).addChild(childWidget);
                            }
                        }
                    }
                }
                return mWidget;
            }
        }

        // A childless container returned above, so it never reaches this point and keeps no params
        // from its parent.
        if (mp != null) {
            mWidget.setLayoutParams(mp.toLayoutParams());
        }

        rootView = mWidget;

        return mWidget;
    }

    /**
     * Re-resolves every attribute of the widget and its subtree against the current dataObject and
     * recomputes layout params from the parent container; the list bindListeners returns is used
     * as the children to recurse into.
     */
    public void bindData(BaseWidget widget) {
        if (widget == null) {
            return;
        }
        ViewContainer parent = widget.getParentContainer();
        ViewContainer.MarginParams mp = parent != null ? parent.applyTransform() : null;
        Iterator<String> it = widget.getAttributes().keys();
        while (it.hasNext()) {
            String name = it.next();
            String value = widget.getAttributes().optString(name);
            value = ExpressionResolver.resolve(value, dataObject);
            widget.applyAttribute(name, value);
            if (mp != null) {
                mp.parseAttribute(context, name, value);
            }
        }
        if (mp != null) {
            widget.setLayoutParams(mp.toLayoutParams());
        }
        if (widget instanceof ViewContainer) {
            List<BaseWidget> children = ((ViewContainer) widget).bindListeners();
            if (children != null && children.size() > 0) {
                for (BaseWidget child : children) {
                    bindData(child);
                }
            }
        }
    }

    /**
     * Order matters: data is replaced first, each widget then gets it through its own bindData,
     * then applyConfig resolves attributes again, reattaches listeners and renders; listeners hear
     * an event with code 0 at the end.
     */
    public void updateData(JSONObject data) {
        if (callback != null) {
            callback.onDataUpdate();
        }
        dataObject = data;
        bindDataRecursive(rootView, data);
        applyConfig(rootView);
        if (callback != null) {
            LifecycleEvent event = new LifecycleEvent();
            event.setCode(0);
            event.setWidget(rootView);
            callback.onEvent(event);
        }
    }

    /**
     * Both branches call the widget's own bindData; containers also recurse into the list from
     * bindListeners. Attributes are not re-resolved here.
     */
    public void bindDataRecursive(BaseWidget f, JSONObject data) {
        if (f == null) {
            return;
        }
        if (f instanceof ViewContainer) {
            f.bindData(data);
            List<BaseWidget> children = ((ViewContainer) f).bindListeners();
            if (children != null && children.size() > 0) {
                for (BaseWidget child : children) {
                    bindDataRecursive(child, data);
                }
            }
        } else {
            f.bindData(data);
        }
    }

    @SuppressWarnings("unchecked")
    private void applyConfig(BaseWidget<View> widget) {
        if (widget == null) {
            return;
        }
        JSONObject attr = widget.getAttributes();
        Iterator<String> it = attr.keys();
        ViewContainer.MarginParams mp = null;
        ViewContainer parent = widget.getParentContainer();
        if (parent != null) {
            mp = parent.applyTransform();
        }
        while (it.hasNext()) {
            String name = it.next();
            String value = attr.optString(name);
            value = ExpressionResolver.resolve(value, dataObject);
            widget.applyAttribute(name, value);
            if (mp != null) {
                mp.parseAttribute(context, name, value);
            }
        }
        widget.setClickListener(eventHandler);
        widget.setEventHandler(stateListener);
        widget.setTouchCallback(styleProvider);

        if (widget instanceof ViewContainer) {
            List<BaseWidget> children = ((ViewContainer) widget).bindListeners();
            if (children != null && children.size() > 0) {
                for (BaseWidget child : children) {
                    applyConfig(child);
                }
            }
        }
        if (mp != null) {
            widget.setLayoutParams(mp.toLayoutParams());
        }
        widget.render();
    }

    public void setEventHandler(ClickListener handler) {
        eventHandler = handler;
    }

    /**
     * Wraps the listener in a RequestForwarder loaded with cachedData, cacheEnabled and debugMode
     * as they are at this moment; later changes to those fields do not reach it. With no parser
     * yet, the type is passed on the next build instead.
     */
    public void setStateListener(ActionListener listener) {
        RequestForwarder inner = new RequestForwarder(listener);
        inner.setParams(cachedData);
        inner.setVersionGateEnabled(cacheEnabled);
        inner.setSuppressed(debugMode);
        if (parser != null) {
            inner.setVersion(parser.getType());
        }
        stateListener = inner;
    }

    public void setStyleProvider(TouchCallback provider) {
        this.styleProvider = provider;
    }

    /**
     * Does nothing; no state is cleared or released.
     */
    public void release() {
    }

}
