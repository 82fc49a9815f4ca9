package com.bytedance.sdk.component.oe.config;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The config groups the templates and the SDK's settings hand over, kept by group name.
 */
public class HeaderParsers {

    public static class HeaderParserFactory {

        private static final Map<String, ConfigGroup> GROUPS = new ConcurrentHashMap<>();

        /**
         * Each top-level key of the JSON is one group (name -> group JSON); a group of a name
         * already held replaces it. A group that cannot be read is skipped.
         */
        public static void apply(JSONObject json) {
            if (json == null) {
                return;
            }
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject groupJson = json.optJSONObject(key);
                if (groupJson == null) {
                    continue;
                }
                try {
                    JSONObject wrapper = new JSONObject();
                    wrapper.put(key, groupJson);
                    ConfigGroup group = new ConfigGroup(wrapper);
                    GROUPS.put(group.getName(), group);
                } catch (Throwable e) {
                    // a malformed group is left out
                }
            }
        }

        /** The template's config groups (same form as apply) */
        public static void configure(JSONObject json) {
            apply(json);
        }

        /** The config groups a request action carries (same form as apply) */
        public static void applyHeaders(JSONObject json) {
            apply(json);
        }

        /** The group held under the name, or null */
        public static ConfigGroup create(String name) {
            return name == null ? null : GROUPS.get(name);
        }
    }
}
