package com.efs.sdk.base.core.config;

import android.content.Context;

/**
 * What the host gives the reporter: app id and secret, user ids, the upload address and the send
 * timing.
 */
public class GlobalEnvStruct {
    public Context mAppContext;
    private String appid;
    private String secret;
    private String uid = "";
    private String logUid = "";
    private String logDid = "";
    private String uploadUrl;
    private boolean debug;
    private final boolean enableWaStat = true;
    private long logSendIntervalMills = 60000L;
    private long logSendDelayMills = 600000L;

    public GlobalEnvStruct(Context context, String appid, String secret) {
        this.mAppContext = context;
        this.appid = appid;
        this.secret = secret;
    }

    public String getAppid() {
        return appid;
    }

    public String getSecret() {
        return secret;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** Stored base64-encoded; RequestParams decodes it before signing. */
    public String getLogUid() {
        return logUid;
    }

    public void setLogUid(String logUid) {
        this.logUid = logUid;
    }

    public String getLogDid() {
        return logDid;
    }

    public void setLogDid(String logDid) {
        this.logDid = logDid;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isEnableWaStat() {
        return enableWaStat;
    }

    public long getLogSendIntervalMills() {
        return logSendIntervalMills;
    }

    public long getLogSendDelayMills() {
        return logSendDelayMills;
    }
}
