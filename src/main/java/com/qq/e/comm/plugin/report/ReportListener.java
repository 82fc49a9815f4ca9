package com.qq.e.comm.plugin.report;

/**
 * Told how sending a report ended.
 */
public interface ReportListener {
    void onSuccess();

    /** statusCode is the HTTP status (or an internal code); e the failure, when there was one. */
    void onError(int statusCode, Exception e);
}
