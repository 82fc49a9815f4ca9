/*
 * Adds ad-report fields to an existing ReportParams through chainable setters, each writing one
 * value under its own fixed key. Unlike the other builders here, it writes no fixed entries in its
 * constructor.
 */
package com.qq.e.comm.plugin.report.event;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportParams;

public class AdReportBuilder extends ReportParams {

    public AdReportBuilder(ReportParams reportParams) {
        super(reportParams);
    }

    /**
     * Each setter returns this, so calls can be chained in any order; calling a setter twice
     * writes the same key again.
     */
    public AdReportBuilder setElapsed(long elapsed) {
        put(decrypt_string.decrypt(new int[]{54980, 167, 171, 183, 176, 155, 176, 173, 169, 161}), elapsed);
        return this;
    }

    public AdReportBuilder setSuccess(boolean success) {
        // Booleans are stored as numbers: true becomes 1 and false becomes 2, never 0.
        put(decrypt_string.decrypt(new int[]{45181, 28, 8, 9, 18, 25, 18, 10, 19, 17, 18, 28, 25}), success ? 1 : 2);
        return this;
    }

    public AdReportBuilder setNetworkType(int type) {
        put(decrypt_string.decrypt(new int[]{46192, 17, 19, 4, 31, 2}), type);
        return this;
    }

    public AdReportBuilder setSource(int source) {
        put(decrypt_string.decrypt(new int[]{45034, 139, 137, 158, 133, 152, 181, 137, 133, 142, 143}), source);
        return this;
    }

    public AdReportBuilder setRetryCount(int count) {
        put(decrypt_string.decrypt(new int[]{36386, 70, 75, 67, 78, 77, 69, 125, 86, 91, 82, 71}), count);
        return this;
    }

    public AdReportBuilder setStage(int stage) {
        put(decrypt_string.decrypt(new int[]{35401, 45, 38, 62, 39, 37, 38, 40, 45, 22, 58, 42, 44, 39, 44}), stage);
        return this;
    }
}
