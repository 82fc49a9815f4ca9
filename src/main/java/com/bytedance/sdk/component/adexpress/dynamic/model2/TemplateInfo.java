package com.bytedance.sdk.component.adexpress.dynamic.model2;

/**
 * A stored express template: id, name, tag, template name, content, extra and version, and when it
 * was stored.
 */
public class TemplateInfo {
    private String id;
    private String name;
    private String tag;
    private String templateName;
    private String content;
    private String extra;
    private Long version;
    private long timestamp;

    public String getId() {
        return id;
    }

    public TemplateInfo setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public TemplateInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public TemplateInfo setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTemplateName() {
        return templateName;
    }

    public TemplateInfo setTemplateName(String templateName) {
        this.templateName = templateName;
        return this;
    }

    public String getContent() {
        return content;
    }

    public TemplateInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public TemplateInfo setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public Long getVersion() {
        return version;
    }

    public TemplateInfo setVersion(Long version) {
        this.version = version;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public TemplateInfo setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    // The template store's (TemplateCache3) names for the same columns: resource folder (id),
    // ad union id (name), template version (extra), url (templateName), uuid (content), md5 (tag)
    // and update time (version).
    public TemplateInfo setResFolder(String resFolder) {
        return setId(resFolder);
    }

    public String getAdUnionId() {
        return name;
    }

    public TemplateInfo setAdUnionId(String adUnionId) {
        return setName(adUnionId);
    }

    public TemplateInfo setVersion(String version) {
        return setExtra(version);
    }

    public TemplateInfo setUrl(String url) {
        return setTemplateName(url);
    }

    public TemplateInfo setUuid(String uuid) {
        return setContent(uuid);
    }

    public TemplateInfo setMd5(String md5) {
        return setTag(md5);
    }

    public Long getUpdateTime() {
        return version;
    }

    public TemplateInfo setUpdateTime(Long updateTime) {
        return setVersion(updateTime);
    }
}
