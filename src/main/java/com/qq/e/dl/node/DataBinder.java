/*
 * Decides when a component renders from its template and data. onTemplateReady reads the
 * template's state and render type and either renders at once or, when DlConfig.enabled is off and
 * state or render type is 1, waits. updateData then gathers JSON for state-1 binders and may call
 * notifyData, which renders the component, passes the same data down to child binders, and adds
 * the component to the container set by setContainer. setContainer should run before
 * onTemplateReady and updateData, since both check whether that container's view is attached.
 */
package com.qq.e.dl.node;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.dynamic.DlConfig;
import com.qq.ads.comm.plugin.util.JsonArrayUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.config.Layout2;
import com.qq.e.dl.view.container.Container;
import com.qq.e.dl.value.NodeValue;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataBinder {

    private static final String TAG = "g";
    private final Component component;
    private Container container;
    private int state = 0;
    private int renderType = 0;
    private boolean disabled = false;
    private Layout2 template;
    /**
     * Looked up from the template's nodes when state is 1; evaluating it in updateData decides
     * whether the stored data is rendered.
     */
    private NodeValue clickValue;
    private JSONObject data;

    DataBinder(Component component) {
        this.component = component;
    }

    private void applyTemplate(Layout2 template) {
        component.prepareRender();
        component.render(template, null);
    }

    private void notifyData(JSONObject data, boolean isChild) {
        if (disabled) {
            return;
        }
        // Children with state 1 are skipped when data flows down from a parent, so they render
        // only through their own binder.
        if (isChild && state == 1) {
            return;
        }
        component.prepareRender();
        component.render(template, data);
        if (component instanceof Container) {
            Container container = (Container) (component);
            final List<Component> children = container.getChildren();
            for (Component child : children) {
                child.getDataBinder().notifyData(data, true); // 传递数据到子元素
            }
        }

        container.addChild(component);
        component.afterUpdate();
        component.finishUpdate();
    }

    private void reportFailure() {
        ReportManager.report(1190201, component.getOwner().getRenderer(), 1);
    }

    public int getState() {
        return state;
    }

    void setContainer(Container container) {
        this.container = container;
    }

    void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean updateData(JSONObject data) {
        // Only binders with state 1 that are not disabled accept data; every other binder returns
        // false.
        if (state != 1 || isDisabled()) {
            return false;
        }
        if (clickValue != null && container != null && isAttached(container)) {
            Object result = clickValue.evaluate(data);
            // Any Integer result other than 2 renders the data stored earlier and returns false
            // without merging the new argument; for example, a result of 0 renders this.data and
            // drops the argument. A non-Integer result, or 2, falls through to merging.
            if (result instanceof Integer && (int) result != 2) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{40839, 117864, 71238, 130976, 117855,
                        119229, 117864, 71238, 90251, 71265, 117846, 209, 238, 226, 240, 125187, 115057, 69720,
                        118055, 69882, 171, 71265, 117846, 115673, 130976, 90269}) + clickValue.describe());
                notifyData(this.data, false);
                return false;
            }
        }

        if (this.data == null) {
            this.data = JsonArrayUtil.copy(data);
        } else {
            try {
                this.data = JsonArrayUtil.merge(this.data, data);
            } catch (JSONException e) {
                Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{51923, 153, 160, 188, 189, 243,
                        190, 182, 161, 180, 182, 243, 182, 161, 161, 188, 161}), e);
            }
        }

        return true;
    }

    void onTemplateReady(Layout2 layout) {
        state = layout.getState();
        renderType = layout.getRenderType();
        this.template = layout;
        // When DlConfig.enabled is set, or when neither state nor render type is 1, the template
        // is applied at the end of this method.
        if (!DlConfig.enabled && (state == 1
                || renderType == 1)) {
            Map<String, NodeValue> nodes = template.nodes;
            if (state == 1) {
                // A state-1 template without this node is still rendered, then a failure is
                // reported, and the binder returns.
                if (nodes == null || (clickValue = nodes.get(decrypt_string.decrypt(new int[]{59359, 238,
                        234}))) == null) {
                    applyTemplate(template); // 渲染后再报错
                    reportFailure();
                    return;
                }
            }
            // Render type 1 renders here only if the container's view is already attached;
            // otherwise nothing is rendered now.
            if (container != null && renderType == 1
                    && isAttached(container)) {
                applyTemplate(template);
                return;
            }
            if (state == 1) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{49385, 108139, 102116, 103154,
                        106003, 191, 128, 140, 158, 81893, 82539, 110672, 105655, 106702, 81907})
                        + clickValue.describe());
            }
            return;
        }

        applyTemplate(template);
    }

    /** Whether the container's view is on screen (attached to a window). */
    private static boolean isAttached(Container container) {
        // A container that is not also a Component has no view to check and counts as detached.
        View view = container instanceof Component ? ((Component) container).getView() : null;
        return view != null && view.isAttachedToWindow();
    }

    boolean isDisabled() {
        return disabled;
    }
}
