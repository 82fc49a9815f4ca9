package com.qq.e.comm.plugin.apkmanager.helper;

/**
 * What is noted about one package's download for its reports: the style of the dialog that
 * confirmed it.
 */
public class ReportData {
    public int dialogStyle;
}
