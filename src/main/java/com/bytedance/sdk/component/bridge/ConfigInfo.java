/*
 * Holds an immutable set of bridge settings, built either by the fluent Builder or by of() with
 * only a name and a status. The Builder's private fields are not named like the setters that fill
 * them, and the private Builder-taking constructor maps each one across, so a change to a setter
 * must be matched in that constructor. isInvalid accepts an object only when its status is 1 and
 * its token and secret are non-empty.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import com.common.decrypt_string;

/**
 * 桥接配置信息封装类
 */
public class ConfigInfo {

    public final String host;

    public final String path;

    public final String token;

    public final String secret;

    public final String name;

    public final String region;

    public final String extra;

    /**
     * 配置状态：由构建器创建时为 1
     */
    public final int status;


    /**
     * 创建构建器实例
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * 生成一个只含名称和状态的 ConfigInfo
     */
    public static ConfigInfo of(String name, int status) {
        // Every field except name and status stays null, so isInvalid reports the result as
        // invalid whatever status is passed.
        return new ConfigInfo(name, status);
    }

    private ConfigInfo(String name, int status) {
        this.host = null;
        this.path = null;
        this.token = null;
        this.secret = null;
        this.name = name;
        this.region = null;
        this.status = status;
        this.extra = null;
    }

    /**
     * 私有构造：由建造者创建完整配置
     */
    private ConfigInfo(Builder builder) {
        // Each field is read from a builder field with a different name; for example setHost
        // stores into builder.path, which lands here in host, and setPath stores into
        // builder.host, which lands in path.
        host = builder.path;
        path = builder.host;
        token = builder.extra;
        secret = builder.token;
        name = builder.secret;
        region = builder.name;
        // Builder-made objects always carry status 1, so for them only token and secret decide
        // isInvalid.
        status = 1;
        extra = builder.region;
    }

    /**
     * 检查配置信息是否无效
     *
     * @param info 待检测的 ConfigInfo 对象
     * @return 为 null、status 不为 1 或 token/secret 为空时返回 true
     */
    public static boolean isInvalid(ConfigInfo info) {
        // The checks short-circuit left to right, so a null info never has its fields read.
        return info == null
                || info.status != 1
                || TextUtils.isEmpty(info.token)
                || TextUtils.isEmpty(info.secret);
    }

    @Override
    public String toString() {
        // Joins token, secret, name, path and host between decoded label pieces; region, extra and
        // status are left out, and a null field prints as the text null.
        return decrypt_string.decrypt(new int[]{64143, 226, 234, 251, 231, 224, 235, 193, 238, 226, 234, 181, 175}) + token +
                decrypt_string.decrypt(new int[]{27182, 2, 14, 94, 79, 92, 79, 67, 93, 20, 14}) + secret +
                decrypt_string.decrypt(new int[]{58823, 235, 231, 164, 166, 171, 171, 165, 166, 164, 172, 142, 163, 253, 231}) + name +
                decrypt_string.decrypt(new int[]{13337, 53, 57, 109, 96, 105, 124, 35, 57}) + path +
                decrypt_string.decrypt(new int[]{27096, 244, 248, 174, 189, 170, 171, 177, 183, 182, 226, 248}) + host +
                decrypt_string.decrypt(new int[]{12212, 152, 148});
    }


    /**
     * 构建器类：用于流式构建 ConfigInfo 实例
     */
    public static final class Builder {

        private String secret;
        private String name;
        private String region;
        private String host;
        private String path;
        private String token;
        private String extra;

        // 防止外部直接构造
        private Builder() {
        }

        /**
         * The parameter named secret carries the host value; it is stored in the builder's path
         * field, which the ConfigInfo constructor copies into host.
         */
        public Builder setHost(String secret) {
            this.path = secret;
            return this;
        }

        public Builder setPath(String path) {
            this.host = path;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setSecret(String token) {
            this.token = token;
            return this;
        }

        public Builder setName(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder setRegion(String name) {
            this.name = name;
            return this;
        }

        public Builder setToken(String region) {
            this.region = region;
            return this;
        }

        /**
         * 构建最终的 ConfigInfo 实例
         *
         * @return 配置好的 ConfigInfo 对象
         */
        public ConfigInfo build() {
            return new ConfigInfo(this);
        }
    }
}
