package com.tencent.turingfd.sdk.ams.au;

/**
 * The device-risk result: code 0 with the server's token and its fields, or an error code.
 * expireTime is in seconds. Handed to the app as its ITuringDID.
 */
public class Dew implements ITuringDID {
    public static final String NO_TOKEN = "";

    public final int code;
    public final String token;
    public final long expireTime;
    public final String jps;
    public final String jpsi;
    public final String grst;
    public final String gid;
    public final int networkCode;
    public final int networkSubCode;

    public Dew(int code, String token, int networkCode, int networkSubCode) {
        this.code = code;
        this.token = token;
        this.expireTime = 0L;
        this.jps = NO_TOKEN;
        this.jpsi = NO_TOKEN;
        this.grst = NO_TOKEN;
        this.gid = NO_TOKEN;
        this.networkCode = networkCode;
        this.networkSubCode = networkSubCode;
    }

    public Dew(Builder builder) {
        this.code = builder.code;
        this.token = builder.token;
        this.expireTime = builder.expireTime;
        this.jps = builder.jps;
        this.jpsi = builder.jpsi;
        this.grst = builder.grst;
        this.gid = builder.gid;
        this.networkCode = 0;
        this.networkSubCode = 0;
    }

    public static Dew error(int code) {
        return new Dew(code, NO_TOKEN, 0, 0);
    }

    public static class Builder {
        public final int code;
        public String token = NO_TOKEN;
        public long expireTime;
        public String jps = NO_TOKEN;
        public String jpsi = NO_TOKEN;
        public String grst = NO_TOKEN;
        public String gid = NO_TOKEN;

        public Builder(int code) {
            this.code = code;
        }
    }
}
