/*
 * Samples received network bytes once per second while at least one download task is active and
 * feeds each byte delta and elapsed time to SpeedRecorder. onTaskStart and onTaskEnd keep a count
 * of active tasks: the first start begins the handler's repeating message, and the last end stops
 * it and takes a final sample. The previous byte counter lives in a static field where -1 means no
 * baseline, so the first sample after a stop only sets the baseline.
 */
package com.ss.android.socialbase.downloader.network;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.worker.DelayedMessageHandler;

import java.util.concurrent.atomic.AtomicInteger;

public class TrafficMonitor {

    private static volatile TrafficMonitor sInstance;

    private static final String TAG = "f";
    /**
     * While this is -1, recordTraffic stores the current counter without reporting a sample.
     */
    private static long sLastRxBytes = -1;

    /**
     * Refreshed on every sample; it picks which counter recordTraffic reads.
     */
    public static volatile boolean sIsWifi;

    /**
     * Double-checked locking; sInstance is volatile so other threads do not see a partly built
     * instance.
     */
    public static TrafficMonitor getInstance() {
        if (sInstance == null) {
            synchronized (TrafficMonitor.class) {
                if (sInstance == null)
                    sInstance = new TrafficMonitor();
            }
        }
        return sInstance;
    }

    private final SpeedRecorder speedRecorder;
    private final AtomicInteger activeTaskCount;
    private final TrafficHandler trafficHandler;
    private long lastSampleTime;

    private TrafficMonitor() {
        speedRecorder = SpeedRecorder.getInstance();
        activeTaskCount = new AtomicInteger();
        trafficHandler = new TrafficHandler(DelayedMessageHandler.getLooper());
    }

    public void onTaskStart() {
        try {
            DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{63561,58,61,40,59,61,26,40,36,57,37,32,39,46,115,105,36,26,40,36,57,37,32,39,46,10,38,60,39,61,44,59,105,116,105}) + activeTaskCount);
            // Locked so the count change and the start of sampling stay ordered against
            // onTaskEnd's stop; only the change from 0 to 1 starts sampling and resets
            // lastSampleTime.
            synchronized (this) {
                if (activeTaskCount.getAndIncrement() == 0) {
                    trafficHandler.startSampling();
                    lastSampleTime = SystemClock.uptimeMillis();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public void onTaskEnd() {
        try {
            DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{3256,203,204,215,200,235,217,213,200,212,209,214,223,130,152,213,235,217,213,200,212,209,214,223,251,215,205,214,204,221,202,152,133,152}) + activeTaskCount);
            synchronized (this) {
                // Only the change to zero stops sampling; stopRecording then records the bytes
                // since the last tick and clears the baseline.
                if (activeTaskCount.decrementAndGet() == 0) {
                    trafficHandler.stopSampling();
                    stopRecording();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public static long getWifiRxBytes() {
        // Wi-Fi bytes are derived as total received bytes minus mobile received bytes.
        return TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes();
    }

    public static void refreshWifiState() {
        sIsWifi = IoUtils.isWifi(DownloaderManager.getAppContext());
    }

    protected void recordTraffic() {
        try {
            refreshWifiState();
            long currentRx = sIsWifi ? getWifiRxBytes() : TrafficStats.getMobileRxBytes();
            // Example: previous counter 1000, current 1500 and last sample 1000 ms ago give
            // addSample(500, 1000).
            long budged = currentRx - sLastRxBytes;
            if (sLastRxBytes >= 0) {
                synchronized (this) {
                    long currentTime = SystemClock.uptimeMillis();
                    speedRecorder.addSample(budged, currentTime - lastSampleTime);
                    lastSampleTime = currentTime;
                }
            }
            sLastRxBytes = currentRx;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void stopRecording() {
        recordTraffic();

        sLastRxBytes = -1;
    }

    private class TrafficHandler extends Handler {

        public TrafficHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                synchronized (TrafficMonitor.this) {
                    // Rechecks the count under the monitor lock, so a tick queued before the last
                    // task ended neither samples nor reschedules.
                    if (activeTaskCount.get() > 0) {
                        recordTraffic();

                        // Pending copies are removed first so that repeated ticks do not pile up,
                        // leaving one tick 1000 ms ahead.
                        removeMessages(1);
                        sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        }

        public void startSampling() {
            sendEmptyMessage(1);
        }

        public void stopSampling() {
            removeMessages(1);
        }
    }
}
