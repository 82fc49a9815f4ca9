package com.bytedance.sdk.component.adexpress.template.model;

/**
 * A template resource an ad asks to have cached, built field by field.
 */
public class TemplateRequest extends TemplateBundle {

    public static TemplateRequest create() {
        return new TemplateRequest();
    }

    public TemplateRequest setKey(String key) {
        this.key = key;
        return this;
    }

    public TemplateRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public TemplateRequest setType(String type) {
        this.type = type;
        return this;
    }

    public TemplateRequest setHash(String hash) {
        this.hash = hash;
        return this;
    }

    public TemplateRequest setPath(String path) {
        this.path = path;
        return this;
    }

    public TemplateRequest setId(String id) {
        this.id = id;
        return this;
    }
}
