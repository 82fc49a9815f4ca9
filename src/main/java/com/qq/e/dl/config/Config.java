/*
 * Holds one node's parsed settings as final public fields, which are filled through the mutable
 * ConfigBuilder. Callers set builder fields directly and then call build, which copies each field
 * into a new Config. Only styles is changed on the way: it becomes null when empty. The builder
 * starts id, width and height at one shared decoded default string, and every other field at
 * Java's default.
 */
package com.qq.e.dl.config;

import com.common.decrypt_string;
import com.qq.e.dl.value.NodeValue;

import java.util.Map;

import org.json.JSONObject;

public class Config {
    public final JSONObject attributes;
    public final boolean clickable;
    public final String description;
    public final Map<String, NodeValue> extras;
    public final String height;
    public final String id;
    public final String label;
    public final Map<String, NodeValue> styles;
    public final String tag;
    public final int type;
    public final String width;
    public final int priority;
    public final String name;
    public final String value;
    public final String target;
    public final JSONObject data;
    public final JSONObject style;
    public final boolean enabled;
    public final String action;
    public final String text;

    private Config(ConfigBuilder builder) {
        this.priority = builder.priority;
        this.name = builder.name;
        this.value = builder.value;
        this.target = builder.target;
        this.data = builder.data;
        this.style = builder.style;
        this.enabled = builder.enabled;
        this.action = builder.action;
        this.text = builder.text;
        this.type = builder.type;
        this.id = builder.id;
        this.width = builder.width;
        this.height = builder.height;
        // An empty styles map is stored as null, so a null check alone tells whether any styles
        // were given. A non-empty map is the builder's own instance, held by reference.
        this.styles = (builder.styles == null || builder.styles.size() <= 0) ? null : builder.styles;
        this.label = builder.label;
        this.attributes = builder.attributes;
        this.extras = builder.extras;
        this.clickable = builder.clickable;
        this.tag = builder.tag;
        this.description = builder.description;
    }

    public static class ConfigBuilder {
        public int type;
        public Map<String, NodeValue> styles;
        public String label;
        public JSONObject attributes;
        public Map<String, NodeValue> extras;
        public boolean clickable;
        public String tag;
        public String description;
        public String id;
        public String width;
        public String height;
        // Set by TemplateParser.parseComponent.
        public int priority;
        public String name;
        public String value;
        public String target;
        public JSONObject data;
        public JSONObject style;
        public boolean enabled;
        public String action;
        public String text;

        public ConfigBuilder() {
            // These three fields share one starting value, while fields left unset stay 0, false
            // or null.
            String defaultValue = decrypt_string.decrypt(new int[]{8911});
            id = defaultValue;
            width = defaultValue;
            height = defaultValue;
        }

        /**
         * build can be called more than once. Each Config holds the same map and JSONObject
         * references as the builder, so later changes made inside those objects are visible
         * through every Config built from it.
         */
        public Config build() {
            return new Config(this);
        }
    }
}
