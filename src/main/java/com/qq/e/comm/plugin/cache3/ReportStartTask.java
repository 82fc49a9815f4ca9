/*
 * Runnable that starts the scheduler's primary cache and then its secondary cache, in that order.
 */
package com.qq.e.comm.plugin.cache3;

class ReportStartTask implements Runnable {

  final ReportScheduler scheduler;

  ReportStartTask(ReportScheduler scheduler) {
    this.scheduler = scheduler;
  }

  @Override
  public void run() {
    ReportScheduler.getPrimaryCache(scheduler).start();
    ReportScheduler.getSecondaryCache(scheduler).start();
  }
}
