/*
 * Holds one parsed event as a set of public final fields. They can only be filled through
 * EventInfoBuilder, whose public mutable fields a caller sets before calling build().
 */
package com.qq.e.dl.config;

import com.common.decrypt_string;
import com.qq.e.dl.value.NodeValue;

import java.util.Map;

import org.json.JSONObject;

public class EventInfo {
    public final String name;
    public final int priority;
    public final Map<String, NodeValue> extras;
    public final String target;
    public final String text;
    public final JSONObject data;
    public final JSONObject style;

    private EventInfo(EventInfoBuilder eventInfoBuilder) {
        this.priority = eventInfoBuilder.priority;
        this.name = eventInfoBuilder.name;
        this.text = eventInfoBuilder.text;
        // An absent or empty extras map is stored as null, so readers test for null instead of
        // emptiness.
        this.extras = (eventInfoBuilder.extras == null || eventInfoBuilder.extras.size() <= 0) ? null : eventInfoBuilder.extras;
        this.target = eventInfoBuilder.target;
        this.data = eventInfoBuilder.data;
        this.style = eventInfoBuilder.style;
    }

    public static class EventInfoBuilder {
        public int priority;
        /**
         * The name keeps this fixed default when no name is supplied.
         */
        public String name = decrypt_string.decrypt(new int[]{4481});
        public String text = null;
        public Map<String, NodeValue> extras;
        public String target;
        public JSONObject data;
        public JSONObject style;

        public EventInfo build() {
            return new EventInfo(this);
        }
    }
}
