package com.qq.e.dl.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Parsed templates by id. A template is parsed once; getLastError gives the TemplateParser code of
 * the latest parse (107 when it built a layout).
 */
public class ConfigStore {
    private final Map<String, ViewDescriptor> descriptors = new ConcurrentHashMap<>();
    private volatile int lastError;

    /**
     * Null when no template was parsed under the id.
     */
    public ViewDescriptor get(String id) {
        return id == null ? null : descriptors.get(id);
    }

    /**
     * Parses the template text and keeps it under the id; null when it does not parse, and an
     * earlier template under the id stays.
     */
    public ViewDescriptor parse(String id, String body) {
        if (id == null) {
            return null;
        }
        TemplateParser parser = new TemplateParser();
        Layout2 root = parser.parse(body);
        lastError = parser.errorCode;
        if (root == null) {
            return null;
        }
        ViewDescriptor descriptor = new ViewDescriptor(id, root);
        descriptors.put(id, descriptor);
        return descriptor;
    }

    public int getLastError() {
        return lastError;
    }
}
