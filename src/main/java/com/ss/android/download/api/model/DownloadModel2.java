/*
 * Holds the data for one ad download: url, label, log type, ids, tags and report parameters.
 * Values are collected through Builder, and its build() reworks the report parameters before
 * passing the builder to the package-private constructor. build() fills an empty url with a fixed
 * default and rewrites extras into a fresh JSON object. When enableLog is set, it also builds
 * mergedExtras. For both objects, extraAsJson chooses between storing the extras as one string and
 * nesting or spreading them, and defaultExtras, when present, is merged in ahead of them. Getters
 * return the stored objects directly.
 */
package com.ss.android.download.api.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.downloadlib.addownload.AdGlobals;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 封装单次广告数据(无网络请求)
 */
public class DownloadModel2 {

    /**
     * 下载链接 此处为空时使用默认值
     */
    private String url;

    /**
     * 事件标签
     */
    private final String label;

    /**
     * 日志类型
     */
    private final String logType;

    /**
     * 上报参数是否区分以json 或者散列 key值的方式处理
     */
    private final boolean extraAsJson;

    /**
     * 下载id
     */
    private final long downloadId;
    /**
     * 包名 用于下载包的唯一标识
     */
    private final String packageName;
    /**
     * 起始时间
     */
    private final long startTime;

    /**
     * 上报参数
     */
    private final JSONObject extras;

    /**
     * 默认上报参数 每个上报场景都需要塞的参数
     */
    private final JSONObject defaultExtras;

    /**
     * 标签
     */
    private final List<String> tags;

    /**
     * 源头类型
     */
    private final int sourceType;

    /**
     * 用来透传额外的信息
     */
    private final Object extraObject;

    // 此次广告是否有日志上报的权限
    private final boolean enableLog;

    // 日志类型
    private final String eventTag;

    // 处理后的日志参数
    private final JSONObject mergedExtras;

    // 事件标识，写入上报参数
    private final String eventLabel;

    /**
     * Copies each builder field as it stands when build() finishes; JSONObject and List fields are
     * shared references, so mutating them later affects both builder and model.
     */
    DownloadModel2(Builder builder) {
        this.url = builder.url;
        this.label = builder.label;
        this.logType = builder.logType;
        this.extraAsJson = builder.extraAsJson;
        this.downloadId = builder.downloadId;
        this.packageName = builder.packageName;
        this.startTime = builder.startTime;
        this.extras = builder.extras;
        this.defaultExtras = builder.defaultExtras;
        this.tags = builder.tags;
        this.sourceType = builder.sourceType;
        this.extraObject = builder.extraObject;
        this.enableLog = builder.enableLog;
        this.eventTag = builder.eventTag;
        this.mergedExtras = builder.mergedExtras;
        this.eventLabel = builder.eventLabel;
    }

    public String getUrl() {
        return this.url;
    }

    public String getLabel() {
        return this.label;
    }

    public String getLogType() {
        return this.logType;
    }

    public boolean isExtraAsJson() {
        return extraAsJson;
    }

    public long getDownloadId() {
        return this.downloadId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * After a normal build() this is the wrapper object produced in build(), not the one given to
     * setExtras; if build() hit an exception early, it may still be the caller's object.
     */
    public JSONObject getExtras() {
        return this.extras;
    }

    public JSONObject getDefaultExtras() {
        return this.defaultExtras;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public Object getExtraObject() {
        return this.extraObject;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    /**
     * Set from logType only when enableLog was true at build time, otherwise null.
     */
    public String getEventTag() {
        return eventTag;
    }

    /**
     * Null unless enableLog was true when build() ran.
     */
    public JSONObject getMergedExtras() {
        return mergedExtras;
    }

    @Override
    public String toString() {
        // Concatenates labelled fields in one pass; tags, extraObject and mergedExtras are
        // null-checked and print a fixed placeholder, while other null fields print as
        // StringBuilder renders null. eventLabel is not included.
        return new StringBuilder()
                .append(decrypt_string.decrypt(new int[]{42479, 140, 142, 155, 138, 136, 128, 157, 150, 213, 207})).append(url)
                .append(decrypt_string.decrypt(new int[]{33387, 98, 31, 10, 12, 81, 75})).append(label)
                .append(decrypt_string.decrypt(new int[]{45907, 90, 63, 50, 49, 54, 63, 105, 115})).append(logType)
                .append(decrypt_string.decrypt(new int[]{38903, 253, 158, 132, 182, 147, 205, 215})).append(extraAsJson)
                .append(decrypt_string.decrypt(new int[]{16556, 165, 205, 200, 229, 200, 150, 140})).append(downloadId)
                .append(decrypt_string.decrypt(new int[]{60028, 117, 16, 19, 27, 57, 4, 8, 14, 29, 70, 92})).append(packageName)
                .append(decrypt_string.decrypt(new int[]{34483, 186, 214, 203, 199, 229, 210, 223, 198, 214, 137, 147})).append(startTime)
                .append(decrypt_string.decrypt(new int[]{33803, 1, 110, 115, 127, 65, 120, 100, 101, 49, 43})).append(extras)
                .append(decrypt_string.decrypt(new int[]{50472, 34, 88, 73, 90, 73, 69, 91, 98, 91, 71, 70, 18, 8})).append(defaultExtras)
                .append(decrypt_string.decrypt(new int[]{29548, 102, 15, 0, 5, 15, 7, 56, 30, 13, 15, 7, 57, 30, 0, 86, 76})).append(tags == null ? decrypt_string.decrypt(new int[]{18510}) : tags.toString())
                .append(decrypt_string.decrypt(new int[]{62934, 223, 179, 160, 179, 184, 162, 133, 185, 163, 164, 181, 179, 236, 246})).append(sourceType)
                .append(decrypt_string.decrypt(new int[]{64369, 120, 20, 9, 5, 3, 16, 62, 19, 27, 20, 18, 5, 75, 81})).append(extraObject == null ? decrypt_string.decrypt(new int[]{18510}) : extraObject.toString())
                .append(decrypt_string.decrypt(new int[]{54605, 71, 36, 62, 27, 126, 119, 109})).append(enableLog)
                .append(decrypt_string.decrypt(new int[]{7940, 13, 82, 55, 65, 114, 97, 106, 112, 74, 101, 105, 97, 62, 36})).append(eventTag)
                .append(decrypt_string.decrypt(new int[]{63369, 128, 223, 186, 204, 255, 236, 231, 253, 217, 232, 251, 232, 228, 250, 179, 169})).append(mergedExtras == null ? decrypt_string.decrypt(new int[]{18510}) : mergedExtras.toString())
                .toString();
    }

    /**
     * Setters return this for chaining. build() mutates the builder's own url, extras, eventTag
     * and mergedExtras, so a second build() on the same builder starts from the extras the first
     * one produced.
     */
    public static class Builder {
        private String url;
        private String label;
        private String logType;
        private boolean extraAsJson = false;
        private long downloadId;
        private String packageName;
        private long startTime;
        private JSONObject extras;
        private JSONObject defaultExtras;
        private List<String> tags;
        private int sourceType;
        private Object extraObject;
        // 是否有日志上报权限
        private boolean enableLog = false;
        // 上报参数扩展
        private Map<String, Object> extraMap;
        // 合并后的日志参数
        private JSONObject mergedExtras;
        // 事件标识
        private String eventLabel;
        // 日志类型
        private String eventTag;

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setLogType(String logType) {
            this.logType = logType;
            return this;
        }

        public Builder setDownloadId(long id) {
            this.downloadId = id;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setExtraAsJson(boolean extraAsJson) {
            this.extraAsJson = extraAsJson;
            return this;
        }

        public Builder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        public Builder setDefaultExtras(JSONObject defaultExtras) {
            this.defaultExtras = defaultExtras;
            return this;
        }

        public Builder setTags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public Builder setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setExtraObject(Object extraObject) {
            this.extraObject = extraObject;
            return this;
        }

        public Builder setEventLabel(String eventLabel) {
            this.eventLabel = eventLabel;
            return this;
        }

        public DownloadModel2 build() {
            // Both null and "" count as empty and get the fixed default url.
            if (TextUtils.isEmpty(this.url)) {
                this.url = decrypt_string.decrypt(new int[]{60042, 255, 231, 239, 228, 237});
            }
            // Fresh object that replaces extras at the end; the caller's extras is either
            // stringified or nested into it.
            JSONObject extrasToUse = new JSONObject();
            // Guarantees extras is non-null so the has(), keys() and toString() calls below are
            // always valid.
            if (extras == null) {
                extras = new JSONObject();
            }
            // Any exception inside is logged and swallowed, and build() still returns a model
            // holding whatever state was reached, e.g. a partly filled mergedExtras and the
            // unwrapped extras.
            try {
                if (extraMap != null && !extraMap.isEmpty()) {
                    for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                        // Keys already present in extras win over extraMap; putOpt also skips
                        // entries whose key or value is null.
                        if (!extras.has(entry.getKey())) {
                            extras.putOpt(entry.getKey(), entry.getValue());
                        }
                    }
                }

                // Keys and the flag value are decoded once and shared by the logging branch and
                // the extras branch, so both objects use identical names.
                final String extraAsJsonFlag = decrypt_string.decrypt(new int[]{26751, 78});
                final String paramsKey = decrypt_string.decrypt(new int[]{38066, 219, 193, 237, 211, 214, 237, 215, 196, 215, 220, 198});
                final String eventKey = decrypt_string.decrypt(new int[]{54919, 245, 226, 225, 226, 245});
                final String paramsKeyExt = decrypt_string.decrypt(new int[]{57571, 130, 135, 188, 134, 155, 151, 145, 130, 188, 135, 130, 151, 130});
                final String packageNameKeyExt = decrypt_string.decrypt(new int[]{57205, 25, 26, 18, 42, 16, 13, 1, 7, 20});
                // mergedExtras is rebuilt from scratch on every build with logging enabled;
                // without logging it keeps its previous builder value, null on first build.
                if (enableLog) {
                    this.eventTag = logType;
                    this.mergedExtras = new JSONObject();
                    // JSON mode stores the whole extras as a single string value; otherwise each
                    // top-level key is copied flat, so nested objects are shared, not copied.
                    if (extraAsJson) {
                        mergedExtras.put(paramsKeyExt, extras.toString());
                    } else {
                        Iterator<String> keys = extras.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            mergedExtras.put(key, extras.get(key));
                        }
                    }
                    // Written after the extras copy, so these fixed fields overwrite any
                    // same-named key from extras; with org.json, putting a null url or label
                    // removes that key instead.
                    mergedExtras.put(decrypt_string.decrypt(new int[]{55643, 56, 58, 47, 62, 60, 52, 41, 34}), url);
                    mergedExtras.put(decrypt_string.decrypt(new int[]{51381, 193, 212, 210}), label);
                    mergedExtras.put(decrypt_string.decrypt(new int[]{64762, 140, 155, 150, 143, 159}), downloadId);
                    mergedExtras.put(decrypt_string.decrypt(new int[]{34532, 129, 156, 144, 187, 146, 133, 136, 145, 129}), startTime);
                    // The event label is added only when non-empty, so a null or "" label leaves
                    // any same-named key from extras untouched.
                    if (!TextUtils.isEmpty(eventLabel)) {
                        mergedExtras.put(eventKey, eventLabel);
                    }
                    if (defaultExtras != null) {
                        // defaultExtras is listed first in the merge; the returned object replaces
                        // mergedExtras.
                        mergedExtras = JsonUtils2.merge(new JSONObject[]{defaultExtras, mergedExtras});
                    }
                    if (extraAsJson) {
                        // The package name is added only when non-empty and the key is still
                        // absent after the merge, then the flag value is written under paramsKey.
                        if (!mergedExtras.has(packageNameKeyExt)) {
                            if (!TextUtils.isEmpty(packageName)) {
                                mergedExtras.put(packageNameKeyExt, packageName);
                            }
                        }
                        mergedExtras.put(paramsKey, extraAsJsonFlag);
                    }
                }
                // Runs regardless of enableLog, so extras is always rewritten; JSON mode mirrors
                // the string encoding used for mergedExtras, and the package name is added when
                // non-empty.
                if (extraAsJson) {
                    extrasToUse.put(paramsKeyExt, extras.toString());
                    if (!extrasToUse.has(packageNameKeyExt)) {
                        if (!TextUtils.isEmpty(packageName)) {
                            extrasToUse.put(packageNameKeyExt, packageName);
                        }
                    }
                    extrasToUse.put(paramsKey, extraAsJsonFlag);
                } else {
                    // Unlike mergedExtras, the non-JSON mode nests the entire extras object under
                    // one key instead of spreading its keys.
                    extrasToUse.put(decrypt_string.decrypt(new int[]{43827, 86, 75, 71, 65, 82}), extras);
                }
                if (!TextUtils.isEmpty(eventLabel)) {
                    extrasToUse.putOpt(eventKey, eventLabel);
                }
                // From here extras points to the new object; with defaultExtras the merge result
                // is used, otherwise extrasToUse itself.
                if (defaultExtras != null) {
                    extras = JsonUtils2.merge(new JSONObject[]{defaultExtras, extrasToUse});
                } else {
                    extras = extrasToUse;
                }
            } catch (Exception e) {
                // Reports the failure through the global error logger with a fixed message; no
                // exception reaches the caller.
                AdGlobals.getErrorLogger().log(e, decrypt_string.decrypt(new int[]{63649, 229, 206, 214, 207, 205, 206, 192, 197, 228, 215, 196, 207, 213, 236, 206, 197, 196, 205, 129, 195, 212, 200, 205, 197}));
            }
            return new DownloadModel2(this);
        }
    }
}
