/*
 * Adds init-report fields to an existing ReportParams: one fixed entry of value 1 written at
 * construction, plus chainable setters for a timestamp and a result.
 */
package com.qq.e.comm.plugin.report.event;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportParams;

public class InitReportBuilder extends ReportParams {

    public InitReportBuilder(ReportParams params) {
        super(params);
        put(decrypt_string.decrypt(new int[]{19251, 87, 86, 86, 67, 95, 90, 93, 88, 108, 64, 80, 86, 93, 86}), 1);
    }

    public InitReportBuilder setTimestamp(long ts) {
        put(decrypt_string.decrypt(new int[]{55464, 203, 199, 219, 220, 247, 220, 193, 197, 205}), ts);
        return this;
    }

    public InitReportBuilder setResult(boolean r) {
        // True is stored as 3 and false as 1, so this setter never writes 2.
        put(decrypt_string.decrypt(new int[]{1043, 119, 118, 118, 99, 127, 122, 125, 120, 76, 103, 106, 99, 118}), r ? 3 : 1);
        return this;
    }
}
