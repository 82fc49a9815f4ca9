package com.bytedance.sdk.openadsdk.core.ugeno.expressdata;

import org.json.JSONObject;

/**
 * Describes one ugeno template: its id and app id, where it is fetched from (url), its title and
 * name, its version and hash, and the cache key and tag it is kept under. toString gives these as
 * JSON, which the template renderer reads back as its template data.
 */
public class TemplateInfo {
    private String id;
    private String appId;
    private String url;
    private String title;
    private String name;
    private String version;
    private String hash;
    private String key;
    private String tag;

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateId() {
        return id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public String getTemplateVersion() {
        return version;
    }

    public String getTemplateHash() {
        return hash;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", id);
            json.putOpt("app_id", appId);
            json.putOpt("url", url);
            json.putOpt("title", title);
            json.putOpt("name", name);
            json.putOpt("version", version);
            json.putOpt("hash", hash);
            json.putOpt("key", key);
            json.putOpt("tag", tag);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
