package com.bytedance.sdk.component.adexpress.util;

/**
 * The kinds of resource a template web page loads, each with the MIME type it is answered with.
 */
public class ResourceTypes {

    public static class Type {
        private final String type;

        public Type(String type) {
            this.type = type;
        }

        /** The MIME type of the resource. */
        public String getType() {
            return type;
        }
    }
}
