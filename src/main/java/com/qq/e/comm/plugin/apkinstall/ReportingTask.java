/*
 * Runnable that, when the request has reportEnabled, first reports whether its package is
 * installed (4001019) or not (4001020). It then executes the chain and reports the time since the
 * request's startTime as event 2300007. Like DirectTask, it raises and lowers the index 183
 * counter around the work and records EdgeAnalytics event 8.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalytics;
import com.qq.e.comm.plugin.navigation.download.LoadCallback;

import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

final class ReportingTask implements Runnable {
  final AdRequest request;
  final Chain chain;
  final LoadCallback callback;

  ReportingTask(AdRequest request, Chain chain, LoadCallback callback) {
    this.request = request;
    this.chain = chain;
    this.callback = callback;
  }

  @Override
  public void run() {
    ((AtomicInteger) gdtadv.getobjresult(183, 1)).incrementAndGet();
    AdRequest req = request;
    if (req.reportEnabled) {
      int code = ApkStatus.isInstalled(req.packageName) ? 4001019 : 4001020;
      ReportManager.report(code, request.reportParams);
    }
    chain.execute(request, callback);
    req = request;
    // reportDuration ignores a startTime of zero or less, so such requests produce no duration
    // event.
    ReportHelper.reportDuration(2300007, req.startTime, req);
    ((AtomicInteger) gdtadv.getobjresult(183, 1)).decrementAndGet();
    EdgeAnalytics.record(8, request.adInfo);
  }
}
