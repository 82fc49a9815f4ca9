/*
 * Changes widget attributes at runtime. apply picks the target widget, either the action's own
 * widget or one found by id under the root. It writes each remaining attribute onto that widget
 * and then re-renders it once.
 */
package com.bytedance.adsdk.ugeno.event.action;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.common.decrypt_string;

/**
 * 属性变更
 */
public class PropertyAction extends BaseAction {

    public PropertyAction(BaseWidget view, String name, EventConfig.ActionItem source) {
        super(view, name, source);

    }

    @Override
    public void apply() {
        if (attributes != null && attributes.size() > 0) {
            // This entry names the target widget; when it is empty or missing, the action's own
            // view is changed instead.
            String targetId = attributes.get(decrypt_string.decrypt(new int[]{18022, 15, 2}));
            if (TextUtils.isEmpty(targetId)) {
                applyValues(view);
                return;
            }
            BaseWidget root = view.findRootView(view);
            if (root == null) {
                return;
            }
            // When no widget matches the id, the result goes to applyValues, which returns early
            // on null.
            BaseWidget child = root.findById(targetId);
            applyValues(child);
        }
    }

    private void applyValues(BaseWidget target) {
        if (target == null) {
            return;
        }
        // 遍历属性
        for (String key : attributes.keySet()) {
            // Skips empty keys and the key used to pick the target, so the id is not written as an
            // attribute; all other entries are applied in map iteration order.
            if (TextUtils.isEmpty(key) || TextUtils.equals(key, decrypt_string.decrypt(new int[]{16278, 255, 242}))) {
                continue;
            }
            target.applyAttribute(key, attributes.get(key));
        }
        // Rendering happens once after all attributes are set, not once per attribute.
        target.render();
    }
}
