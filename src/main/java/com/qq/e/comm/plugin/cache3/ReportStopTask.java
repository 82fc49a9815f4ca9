/*
 * Runnable that stops the scheduler's primary cache and then its secondary cache, in that order.
 */
package com.qq.e.comm.plugin.cache3;

class ReportStopTask implements Runnable {

  final ReportScheduler scheduler;

  ReportStopTask(ReportScheduler scheduler) {
    this.scheduler = scheduler;
  }

  @Override
  public void run() {
    ReportScheduler.getPrimaryCache(scheduler).stop();
    ReportScheduler.getSecondaryCache(scheduler).stop();
  }
}
