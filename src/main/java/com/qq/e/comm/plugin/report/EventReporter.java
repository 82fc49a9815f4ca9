package com.qq.e.comm.plugin.report;

/**
 * Event reports under the name the config code uses.
 */
public class EventReporter extends ReportManager {
}
