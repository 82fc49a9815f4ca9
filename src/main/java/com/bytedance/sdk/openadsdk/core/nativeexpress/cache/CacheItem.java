package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

/**
 * One cached express-template resource as NativeExpressCache keeps it in memory and in the
 * provider's table, under the table's column names: id (the cache key), name (the content md5),
 * version (the source URL), local path (the content), group key (its extra info) and time (when
 * it was stored or last used). Setters chain.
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

    /**
     * The content md5 ExpressCacheManager checks: kept as the item's name (the column
     * NativeExpressCache.getCachedItem compares the asked md5 with).
     */
    public String getValue() {
        return name;
    }

    public CacheItem setMd5(String md5) {
        return setName(md5);
    }

    /** The URL the content was fetched from: kept as the item's version column. */
    public CacheItem setUrl(String url) {
        return setVersion(url);
    }

    /** The extra info (mime type) stored with the content: kept as the group key column. */
    public CacheItem setExtraInfo(String extraInfo) {
        return setGroupKey(extraInfo);
    }

    /** The cached content itself: kept in the local path column. */
    public String getContent() {
        return localPath;
    }

    public CacheItem setContent(String content) {
        return setLocalPath(content);
    }

    /** When the item was stored or last used: the time column. */
    public Long getUpdateTime() {
        return time;
    }

    public CacheItem setUpdateTime(Long updateTime) {
        return setTime(updateTime);
    }
}
