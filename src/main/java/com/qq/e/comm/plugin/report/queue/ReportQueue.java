/*
 * Holds the static state of a report queue: a size limit and report interval read from the plugin
 * store, counters, a pending-item queue, a fair lock and start/reporting flags. Every method body
 * forwards its arguments to gdtadv.getVresult, getZresult or getobjresult with a fixed id and
 * returns the cast result. FlushTask uses getLogTag for its log calls and scheduleFlush when on
 * Wi-Fi or 5G.
 */
package com.qq.e.comm.plugin.report.queue;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.core.PluginManager;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import yaq.gdtadv;

public class ReportQueue {

    private static final String logTag = "b";
    /**
     * Read once when the class loads, with a default of 50 when the store has no value.
     */
    private static final int maxQueueSize = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{59140, 119, 111, 103, 103, 97, 118, 116, 103, 97}), 50);
    private static final AtomicInteger pendingCount = new AtomicInteger();
    private static final ConcurrentLinkedQueue<ReportItem> pendingItems = new ConcurrentLinkedQueue<>();
    private static final AtomicInteger sentCount = new AtomicInteger();
    /**
     * A fair lock hands itself to the thread that has waited longest.
     */
    private static final Lock queueLock = new ReentrantLock(true);
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final AtomicBoolean reporting = new AtomicBoolean(false);
    private static final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Report interval from settings, given in minutes (default 10).
     */
    private static final long reportIntervalMillis = PluginManager.getInstance().getStore()
            .getInt(decrypt_string.decrypt(new int[]{64400, 224, 228, 224, 226, 224}), 10) * 60
            * 1000L;
    private static long lastReportTime = 0;


    private static String fetchString(Map<String, String> map) {
        // The result of gdtadv is cast to String without any check.
        return (java.lang.String) gdtadv.getobjresult(526, 1, map);
    }

    private static Map<String, String> fetchMap(String str) {
        // The result of gdtadv is cast to a raw Map, so the generic types are not checked.
        return (java.util.Map) gdtadv.getobjresult(527, 1, str);
    }

    static void startReporting() {
        gdtadv.getVresult(528, 1);
    }

    private static void enqueueReport(int type, String url, Map<String, String> data, int priority, int status) {
        gdtadv.getVresult(529, 1, type, url, data, priority, status);
    }

    public static void report(final AdInfo2 adInfo, final String url, final Map<String, String> data, final int priority) {
        gdtadv.getVresult(530, 1, adInfo, url, data, priority);
    }

    private static boolean isReportable(AdInfo2 adInfo) {
        return gdtadv.getZresult(531, 1, adInfo);
    }

    static void stopReporting() {
        gdtadv.getVresult(532, 1);
    }

    public static void reportNow(com.qq.e.comm.plugin.adinfo.AdData adInfo, String url, Map<String, String> data, int priority) {
        gdtadv.getVresult(533, 1, adInfo, url, data, priority);
    }

    private static boolean canReport(AdInfo2 adInfo) {
        return gdtadv.getZresult(534, 1, adInfo);
    }

    static String getLogTag() {
        // FlushTask takes its log tag from this call, which returns the gdtadv result cast to
        // String.
        return (java.lang.String) gdtadv.getobjresult(535, 1);
    }

    static void scheduleFlush() {
        // FlushTask calls this only when the network type is Wi-Fi or 5G.
        gdtadv.getVresult(536, 1);
    }

    private static void uploadPending() {
        gdtadv.getVresult(537, 1);
    }

    private static void sendNow() {
        gdtadv.getVresult(538, 1);
    }

    private static void checkTimeout() {
        gdtadv.getVresult(539, 1);
    }

    public static void start() {
        gdtadv.getVresult(540, 1);
    }

    public static void stop() {
        gdtadv.getVresult(541, 1);
    }

    public static void flushAll() {
        gdtadv.getVresult(542, 1);
    }

    private static void release() {
        gdtadv.getVresult(543, 1);
    }
}
