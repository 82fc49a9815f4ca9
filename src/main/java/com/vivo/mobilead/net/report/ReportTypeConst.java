package com.vivo.mobilead.net.report;

/**
 * The kinds of module report.
 */
public class ReportTypeConst {
    public static final int EXPOSURE = 1;
    public static final int CLICK = 2;
}
