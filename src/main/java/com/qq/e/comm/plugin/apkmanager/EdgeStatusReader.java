/*
 * Reads a scheduling interval for the given network type from EdgeAnalyticsUtil. When none is
 * configured, it falls back to 3 and marks state as -1.
 */
package com.qq.e.comm.plugin.apkmanager;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.device.NetworkType2;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsUtil;

/**
 * @description: 边缘计算调度信息读取器
 */
class EdgeStatusReader {
    /**
     * Stays 1 until a read finds no configured interval, then becomes -1; nothing sets it back.
     */
    int state = 1;

    private NetworkType2 config;

    EdgeStatusReader(NetworkType2 networkType2) {
        this.config = networkType2;
    }

    public int readEdgeState() {
        int interval = EdgeAnalyticsUtil.getIntervalOr(this.config, -1);
        // -1 is the not-configured result. For example, with no configured interval state becomes
        // -1 and the method returns 3.
        if (interval == -1) {
            state = -1;
            interval = 3;
        }
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{49082, 251, 202, 209, 154, 222, 213, 205, 212, 214, 213, 219, 222, 154, 206, 210, 200, 223, 219, 222, 249, 213, 207, 212, 206, 135}) + interval, new Object[]{});
        return interval;
    }
}
