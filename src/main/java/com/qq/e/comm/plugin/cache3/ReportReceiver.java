/*
 * Broadcast receiver bound to one ReportScheduler. Every broadcast it receives, whatever the
 * intent, is passed to ReportScheduler.onBroadcastReceived for that scheduler.
 */
package com.qq.e.comm.plugin.cache3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReportReceiver extends BroadcastReceiver {

    final ReportScheduler scheduler;

    ReportReceiver(ReportScheduler scheduler) {
        super();
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ReportScheduler.onBroadcastReceived(scheduler);
    }
}
