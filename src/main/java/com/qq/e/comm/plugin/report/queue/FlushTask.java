/*
 * Runs a connectivity check for the report queue. When offline it only logs a message. When online
 * it logs the network type label and asks ReportQueue to schedule a flush, but only on Wi-Fi or
 * 5G.
 */
package com.qq.e.comm.plugin.report.queue;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.device.NetworkType2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkUtils;

final class FlushTask implements Runnable {

    @Override
    public void run() {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debugMessage(ReportQueue.getLogTag(), decrypt_string.decrypt(new int[]{5214, 105912, 83855, 99731, 106379, 125778, 94654, 92943, 92802}));

        } else {
            NetworkType2 networkType = PluginManager.getInstance().getPluginInfo().getNetworkType();
            Logger2.debugFormat(ReportQueue.getLogTag(), decrypt_string.decrypt(new int[]{15804, 111706, 93805, 109681, 112233, 115376, 82669, 82784, 95110, 134, 156, 153, 207}), networkType.getLabel());
            // Any other network type leaves this run with only the log line.
            if (networkType == NetworkType2.WIFI || networkType == NetworkType2.NET_5G) {
                ReportQueue.scheduleFlush();
            }
        }
    }
}
