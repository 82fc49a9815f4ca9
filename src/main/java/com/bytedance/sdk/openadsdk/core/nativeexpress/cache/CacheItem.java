package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

/**
 * One cached express-template resource as NativeExpressCache keeps it in memory and in the
 * provider's table: its id (the resource URL), name, version, local file path, the group it
 * belongs to and when it was stored. Setters chain.
 */
public class CacheItem {
    private String id;
    private String name;
    private String version;
    private String localPath;
    private String groupKey;
    private Long time;

    public String getId() {
        return id;
    }

    public CacheItem setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public CacheItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public CacheItem setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getLocalPath() {
        return localPath;
    }

    public CacheItem setLocalPath(String localPath) {
        this.localPath = localPath;
        return this;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public CacheItem setGroupKey(String groupKey) {
        this.groupKey = groupKey;
        return this;
    }

    public Long getTime() {
        return time;
    }

    public CacheItem setTime(Long time) {
        this.time = time;
        return this;
    }

    /** The key ExpressCacheManager files the item under: the item's id. */
    public String getCacheKey() {
        return id;
    }

    public CacheItem setCacheKey(String cacheKey) {
        return setId(cacheKey);
    }

    /** The content md5 ExpressCacheManager checks: kept as the item's version. */
    public String getValue() {
        return version;
    }

    public CacheItem setMd5(String md5) {
        return setVersion(md5);
    }
}
