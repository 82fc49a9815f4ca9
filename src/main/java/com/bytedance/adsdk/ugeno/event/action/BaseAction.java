/*
 * Turns an event action item into an executable action. The constructor copies type, target and
 * params from the source item. ActionFactory then picks a concrete subclass from the item's
 * target: targets in SUPPORTED_TYPES become StyleAction, two further fixed targets yield
 * PropertyAction or ListenerAction, and any other target yields null. Callers then invoke apply,
 * which each subclass implements against the copied attributes and the widget.
 */
package com.bytedance.adsdk.ugeno.event.action;

import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.common.decrypt_string;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public abstract class BaseAction {
    protected BaseWidget view;
    protected String name;
    protected EventConfig.ActionItem source;
    protected String id;
    protected String nodeType;
    protected Map<String, String> attributes;

    public BaseAction(BaseWidget view, String name, EventConfig.ActionItem source) {
        this.view = view;
        this.source = source;
        this.name = name;
        // The fields are filled before any subclass constructor body runs, so subclasses can read
        // attributes from the start; with a null source they all stay null.
        loadFields();
    }

    private void loadFields() {
        if (source == null) {
            return;
        }
        // id holds the item's type, while nodeType holds its target; the factory below selects on
        // the target.
        id = source.getType();
        nodeType = source.getTarget();
        attributes = source.getParams();
    }

    /**
     * Runs the action using view and the attributes copied by the constructor.
     */
    public abstract void apply();

    /**
     * Every target in this set maps to StyleAction; the HashSet gives constant-time lookup in
     * create.
     */
    public static final HashSet<String> SUPPORTED_TYPES = new HashSet<>(Arrays.asList(
            decrypt_string.decrypt(new int[]{55475, 208, 220, 221, 197, 214, 193, 199}),
            decrypt_string.decrypt(new int[]{44856, 92, 81, 75, 84, 81, 83, 93}),
            decrypt_string.decrypt(new int[]{13060, 107, 116, 97, 106, 69, 116, 116, 84, 97, 118, 105, 109, 119, 119, 109, 107, 106}),
            decrypt_string.decrypt(new int[]{37790, 241, 238, 251, 240, 223, 238, 238, 206, 241, 242, 247, 253, 231}),
            decrypt_string.decrypt(new int[]{33574, 73, 86, 67, 72, 118, 84, 79, 80, 71, 69, 95}),
            decrypt_string.decrypt(new int[]{55342, 65, 94, 75, 64, 111, 94, 94, 104, 91, 64, 77, 90, 71, 65, 64}),
            decrypt_string.decrypt(new int[]{61698, 97, 110, 109, 113, 103}),
            decrypt_string.decrypt(new int[]{54470, 181, 173, 175, 182}),
            decrypt_string.decrypt(new int[]{45842, 100, 123, 118, 119, 125, 81, 125, 124, 102, 96, 125, 126}),
            decrypt_string.decrypt(new int[]{41244, 108, 125, 105, 111, 121, 74, 117, 120, 121, 115}),
            decrypt_string.decrypt(new int[]{47283, 193, 214, 192, 198, 222, 214, 229, 218, 215, 214, 220}),
            decrypt_string.decrypt(new int[]{23197, 240, 232, 233, 248, 203, 244, 249, 248, 242})
    ));

    // 动作工厂类
    public static class ActionFactory {
        /**
         * Returns null for a null action or an unrecognised target. Membership in SUPPORTED_TYPES
         * is tested first, so a target in that set never reaches the two equals checks below.
         */
        public static BaseAction create(BaseWidget view, String name, EventConfig.ActionItem action) {
            if (action == null) {
                return null;
            }
            String type = action.getTarget();
            if (SUPPORTED_TYPES.contains(type)) {
                return new StyleAction(view, name, action);
            }
            BaseAction result = null;
            // Only an exact, case-sensitive match selects one of the two classes; anything else
            // leaves result null.
            if (type.equals(decrypt_string.decrypt(new int[]{34612, 65, 68, 80, 85, 64, 81}))) {
                result = new PropertyAction(view, name, action);
            } else if (type.equals(decrypt_string.decrypt(new int[]{11882, 15, 7, 3, 30}))) {
                result = new ListenerAction(view, name, action);
            }
            return result;
        }
    }
}
