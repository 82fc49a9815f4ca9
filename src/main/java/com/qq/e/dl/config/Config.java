package com.qq.e.dl.config;

import com.common.decrypt_string;
import com.qq.e.dl.value.NodeValue;

import java.util.Map;

import org.json.JSONObject;

public class Config {
    public final JSONObject attributes;
    public final boolean clickable;
    public final String description;
    public final JSONObject extras;
    public final String height;
    public final String id;
    public final String label;
    public final Map<String, NodeValue> styles;
    public final String tag;
    public final int type;
    public final String width;

    private Config(ConfigBuilder builder) {
        this.type = builder.type;
        this.id = builder.id;
        this.width = builder.width;
        this.height = builder.height;
        // A null or empty style map is stored as null, so readers only need a null check.
        this.styles = (builder.styles == null || builder.styles.size() <= 0) ? null : builder.styles;
        this.label = builder.label;
        // The builder's objects are kept as they are, not copied, so later changes to them show
        // through.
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
        public JSONObject extras;
        public boolean clickable;
        public String tag;
        public String description;
        public String id;
        public String width;
        public String height;

        public ConfigBuilder() {
            // id, width and height all start from the same decoded default. The other fields keep
            // the Java defaults of null, 0 and false.
            String defaultValue = decrypt_string.decrypt(new int[]{8911});
            id = defaultValue;
            width = defaultValue;
            height = defaultValue;
        }

        /**
         * Can be called more than once; the resulting Configs share the builder's object
         * references.
         */
        public Config build() {
            return new Config(this);
        }
    }
}
