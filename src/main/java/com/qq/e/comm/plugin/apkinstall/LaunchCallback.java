/*
 * Timeout listener for a LaunchHandler. It reports the launch outcome using the handler's request
 * and the report builder it fetches through gdtadv.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.qq.ads.comm.plugin.util.ActivityTracker2;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.report.event.InitReportBuilder;

import java.io.File;

import yaq.gdtadv;

class LaunchCallback implements ActivityTracker2.TimeoutListener {
  final LaunchHandler handler;

  LaunchCallback(LaunchHandler h) {
    handler = h;
  }

  @Override
  public void onTimeout() {
    // A readable file at the request's filePath gives event value 1. Otherwise the background path
    // runs first, reporting 4002013, and the value for report 9130007 stays 0.
    boolean flag = handler.request.filePath != null && new File(handler.request.filePath).canRead();
    int eventId = 0;
    if (flag) {
      eventId = 1;
    } else {
      shouldRemoveOnBackground();
    }

    ReportManager.report(9130007, (InitReportBuilder) gdtadv.getobjresult(163, 1, handler), eventId, 1, null);
  }

  @Override
  public boolean shouldRemoveOnForeground() {
    return true;
  }

  @Override
  public boolean shouldRemoveOnBackground() {
    // When the value from index 166 is positive, the builder's timestamp is set to the current
    // time minus that value before 4002013 is reported.
    if (gdtadv.getJresult(166, 1, handler) > 0) {
      long time = System.currentTimeMillis() - gdtadv.getJresult(166, 1, handler);
      ((InitReportBuilder) gdtadv.getobjresult(163, 1, handler)).setTimestamp(time);
    }

    ReportManager.report(4002013, (InitReportBuilder) gdtadv.getobjresult(163, 1, handler));
    // Always asks for removal, as the foreground variant does.
    return true;
  }
}
