package com.bytedance.sdk.component.adexpress.template.model;

/**
 * A template resource to cache: its key, tag, type, hash, path and id.
 */
public class TemplateBundle {
    public String key;
    public String tag;
    public String type;
    public String hash;
    public String path;
    public String id;
}
