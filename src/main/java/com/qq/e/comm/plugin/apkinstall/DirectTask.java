/*
 * Runnable that executes a chain for one request and callback, then records EdgeAnalytics event 8
 * for the request's ad info.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalytics;
import com.qq.e.comm.plugin.navigation.download.LoadCallback;

import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

final class DirectTask implements Runnable {
  final Chain chain;
  final AdRequest request;
  final LoadCallback callback;

  DirectTask(Chain chain, AdRequest request, LoadCallback callback) {
    this.chain = chain;
    this.request = request;
    this.callback = callback;
  }

  @Override
  public void run() {
    ((AtomicInteger) gdtadv.getobjresult(183, 1)).incrementAndGet();
    // The counter from gdtadv index 183 goes up before this call and down after it; an exception
    // from execute propagates past the decrement and the record call.
    chain.execute(request, callback);
    ((AtomicInteger) gdtadv.getobjresult(183, 1)).decrementAndGet();
    EdgeAnalytics.record(8, request.adInfo);
  }
}
