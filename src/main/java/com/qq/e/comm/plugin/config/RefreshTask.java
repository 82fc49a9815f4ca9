/*
 * A Runnable that hands its stored ReportManager and Context to gdtadv entry 591 each time it
 * runs; it keeps no other state.
 */
package com.qq.e.comm.plugin.config;

import android.content.Context;

import yaq.gdtadv;

class RefreshTask implements Runnable {

    final ReportManager reportManager;

    final Context context;

    RefreshTask(ReportManager reportManager, Context context) {
        this.reportManager = reportManager;
        this.context = context;
    }

    @Override
    public void run() {
        gdtadv.getVresult(591, 1, reportManager, context);
    }
}
