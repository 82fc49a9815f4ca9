/*
 * Holds the target link parameters for a download: url, label, channel, package name, app name and
 * version. Values are filled in through Builder. Its build() passes the builder to the public
 * constructor, which copies the fields.
 */
package com.ss.android.download.api.model;

import com.common.decrypt_string;

/**
 * 构建target链接参数
 */
public class DownloadParams {
    /**
     * 目标链接
     */
    public String url;

    /**
     * The constructor always assigns builder.label afterwards, so this initial value is replaced
     * even when the builder's label was never set.
     */
    public String label = decrypt_string.decrypt(new int[]{3405});
    /**
     * 投放位置
     */
    public String channel;
    /**
     * 包名
     */
    public String packageName;
    /**
     * 对应app的名称
     */
    public String appName;

    /** The host app's version, sent with compliance requests. */
    public String version;

    /**
     * Copies url, label, channel, package and app name from the builder; fields are public and
     * non-final, so callers can change them after construction.
     */
    public DownloadParams(Builder builder) {
        this.url = builder.url;
        this.label = builder.label;
        this.channel = builder.channel;
        this.packageName = builder.packageName;
        this.appName = builder.appName;
    }

    public static class Builder {
        private String url;
        private String label;
        private String channel;
        private String packageName;
        private String appName;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }
        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public DownloadParams build() {
            return new DownloadParams(this);
        }
    }
}
