package com.qq.e.dl.config;

import com.qq.e.dl.value.NodeValue;
import com.qq.e.dl.value.ParamValue;

import java.util.HashMap;
import java.util.Map;

/**
 * One node of a parsed template: its type, children, components, animation sections, events,
 * data-bound values (nodes) and literal values (params).
 */
public class Layout2 {
    public final String type;
    public final int parentMode;
    public final int mode;
    public final Layout2[] children;
    public final Config[] configs;
    public final Section[] sections;
    public final EventInfo[] events;
    public final Map<String, NodeValue> nodes;
    public final Map<String, ParamValue> params;
    /**
     * Set on the root only: the texts of the whole tree, each ended by the separator.
     */
    public String joinedText;

    private Layout2(LayoutBuilder builder) {
        this.type = builder.type;
        this.parentMode = builder.parentMode;
        this.mode = builder.mode;
        this.children = builder.children;
        this.configs = builder.configs;
        this.sections = builder.sections;
        this.events = builder.events;
        this.nodes = builder.values;
        this.params = builder.params;
    }

    /**
     * The node's own mode.
     */
    public int getState() {
        return mode;
    }

    /**
     * The mode the node renders with: its own, or the one inherited from its parent.
     */
    public int getRenderType() {
        return mode != 0 ? mode : parentMode;
    }

    public static class LayoutBuilder {
        public String type;
        public int parentMode;
        public int mode;
        public Layout2[] children;
        public Config[] configs;
        public Section[] sections;
        public EventInfo[] events;
        public final Map<String, NodeValue> values = new HashMap<>();
        public final Map<String, ParamValue> params = new HashMap<>();

        public Layout2 build() {
            return new Layout2(this);
        }
    }
}
