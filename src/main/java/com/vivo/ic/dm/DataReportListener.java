package com.vivo.ic.dm;

/**
 * Receives the download library's report events.
 */
public interface DataReportListener {
    void onReport(String event, String detail);
}
