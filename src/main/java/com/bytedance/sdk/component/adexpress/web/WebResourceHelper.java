package com.bytedance.sdk.component.adexpress.web;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The kinds of resource a template web page asks for, told by the URL's file extension, each with
 * the MIME type a locally served copy is answered with.
 */
public class WebResourceHelper {

    public enum ResourceType {
        HTML("text/html"),
        CSS("text/css"),
        JS("application/x-javascript"),
        IMAGE("image/*"),
        UNSUPPORTED("");

        private final String type;

        ResourceType(String type) {
            this.type = type;
        }

        /** The MIME type of the resource. */
        public String getType() {
            return type;
        }
    }

    /** The resource type of a URL by its path's extension; UNSUPPORTED when none fits. */
    public static ResourceType getResourceType(String url) {
        if (TextUtils.isEmpty(url)) {
            return ResourceType.UNSUPPORTED;
        }
        String path = Uri.parse(url).getPath();
        String name = (path == null ? url : path).toLowerCase(Locale.ROOT);
        if (name.endsWith(".html") || name.endsWith(".htm")) {
            return ResourceType.HTML;
        }
        if (name.endsWith(".css")) {
            return ResourceType.CSS;
        }
        if (name.endsWith(".js")) {
            return ResourceType.JS;
        }
        if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif") || name.endsWith(".webp")) {
            return ResourceType.IMAGE;
        }
        return ResourceType.UNSUPPORTED;
    }
}
