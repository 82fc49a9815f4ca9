package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdInfo;

/**
 * The outcome part of an analytics event: type, status, retry count, trace id, error, user,
 * version and the ad it is about. Any field may be null.
 */
public class ReportDetail {

    private Integer type;
    private Integer status;
    private Integer retry;
    private String traceId;
    private Integer errorCode;
    private String errorMessage;
    private String uid;
    private String version;
    private AdInfo adInfo;

    public Integer getType() {
        return type;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getRetry() {
        return retry;
    }

    public String getTraceId() {
        return traceId;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
