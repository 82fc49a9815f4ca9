/*
 * Runnable that flushes the scheduler's primary cache and then its secondary cache, in that order.
 */
package com.qq.e.comm.plugin.cache3;

class ReportFlushTask implements Runnable {

  final ReportScheduler scheduler;

  ReportFlushTask(ReportScheduler scheduler) {
    this.scheduler = scheduler;
  }

  @Override
  public void run() {
    ReportScheduler.getPrimaryCache(scheduler).flush();
    ReportScheduler.getSecondaryCache(scheduler).flush();
  }
}
