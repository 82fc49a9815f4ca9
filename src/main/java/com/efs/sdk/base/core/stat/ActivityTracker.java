package com.efs.sdk.base.core.stat;

import android.os.Handler;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.concurrent.WorkLooperHolder;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The reporter's own statistics: request outcomes and limit hits are counted in a
 * WaStatCollector and flushed as stat events every flush interval.
 */
public final class ActivityTracker {
    public static final class Holder {
        private static final ActivityTracker instance = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return instance;
        }
    }

    public static final class HttpStat {
        public final AtomicInteger successCount = new AtomicInteger(0);
    }

    public static final class EnvInfo {
        public String appId;
    }

    static final long FLUSH_INTERVAL_MILLS = 600000L;

    public final HttpStat httpStat = new HttpStat();
    public final EnvInfo envInfo = new EnvInfo();
    public ControllerCenter statSender;
    final WaStatCollector waStat = new WaStatCollector();
    private Handler handler;

    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            flushStats();
            handler.postDelayed(this, FLUSH_INTERVAL_MILLS);
        }
    };

    /** Sends stats through sender for appId from now on. */
    public synchronized void start(ControllerCenter sender, String appId) {
        statSender = sender;
        envInfo.appId = appId;
        waStat.controllerCenter = sender;
        if (handler == null) {
            handler = new Handler(WorkLooperHolder.workThread.getLooper());
            handler.postDelayed(flushTask, FLUSH_INTERVAL_MILLS);
        }
    }

    /** Sends the counts gathered so far as stat events. */
    public void flushStats() {
        waStat.flush();
    }

    /** Counts one request result by HTTP code and business code. */
    public void recordHttpResult(String httpCode, String bizCode, String url) {
        waStat.increment("http", httpCode, bizCode == null ? "" : bizCode);
    }

    /** Counts one send held back by a limit key. */
    public void recordLimit(int configVersion, String key) {
        waStat.increment("limit", String.valueOf(configVersion), key);
    }
}
