/*
 * A shared report manager whose methods each pass this instance and their arguments to a numbered
 * gdtadv entry. It owns two RemoteStore loaders created in the constructor, a thread-safe map from
 * key to last report time, an initialized flag and a counter. The callbacks and runnables in this
 * package hold this manager and hand it to gdtadv entries 591 to 593, together with a Context,
 * strings, item lists and small type numbers. getInstance reaches the instance through entry 597,
 * not by returning INSTANCE itself.
 */
package com.qq.e.comm.plugin.config;

import android.content.Context;

import com.qq.e.comm.plugin.stats.AdListener;
import com.qq.ads.comm.plugin.util.JsonWrapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

// 方法体由 gdtadv 按编号分发执行
public class ReportManager {
    private static final String TAG = "e";
    private static final ReportManager INSTANCE = new ReportManager();
    /**
     * Starts false; being an AtomicBoolean, a check-and-set on it holds even when threads race.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private AtomicInteger counter = new AtomicInteger(0);

    /**
     * A ConcurrentHashMap, so timestamps can be read and written from several threads at once; it
     * rejects null keys and null values.
     */
    private final Map<String, Long> lastReportTimes = new ConcurrentHashMap<String, Long>();
    private final RemoteStore primaryLoader;
    private final RemoteStore secondaryLoader;

    /**
     * The names cross over: primaryLoader holds a SecondaryConfigLoader and secondaryLoader holds
     * a ReportConfigLoader.
     */
    private ReportManager() {
        primaryLoader = new SecondaryConfigLoader();
        secondaryLoader = new ReportConfigLoader();
    }

    public static ReportManager getInstance() {
        return (ReportManager) gdtadv.getobjresult(597, 1);
    }

    public void flush() {
        gdtadv.getVresult(604, 0, this);
    }

    public void setUploadEnabled(Context context, boolean enabled) {
        gdtadv.getVresult(601, 0, this, context, enabled);
    }

    private void setReportEnabled(Context context, boolean enabled) {
        gdtadv.getVresult(595, 0, this, context, enabled);
    }

    private void initConfig(Context context) {
        gdtadv.getVresult(596, 0, this, context);
    }

    public void setOption(String key, boolean value) {
        gdtadv.getVresult(603, 0, this, key, value);
    }

    public void start(Context context) {
        gdtadv.getVresult(605, 0, this, context);
    }

    public void report(String analyticsKey, AdListener adListener) {
        gdtadv.getVresult(602, 0, this, analyticsKey, adListener);
    }


    /**
     * Returns a primitive long for the given Context and key; getJresult is the long-returning
     * counterpart of the other dispatch calls.
     */
    private long getLastReportTime(Context context, String analyticsKey) {
        return gdtadv.getJresult(584, 0, this, context, analyticsKey);
    }

    private void sendReport(int code, AdListener adListener, JSONObject data, int type) {
        gdtadv.getVresult(586, 0, this, code, adListener, data, type);
    }

    private void reportEvent(Context context, String analyticsKey, long lastReportTime, AdListener adListener, int errorCode) {
        gdtadv.getVresult(587, 0, this, context, analyticsKey, lastReportTime, adListener, errorCode);
    }

    /**
     * Its parameters after the manager match what PriorityReportCallback and TimestampCallback
     * pass to entry 592: a Context, a raw string, a list to fill and an int type.
     */
    private void addItems(Context context, String value, List<JSONObject> items, int type) {
        gdtadv.getVresult(588, 0, this, context, value, items, type);
    }

    /**
     * Its parameters after the manager match what the callbacks pass to entry 593: a Context, the
     * filled list and an int type.
     */
    private void reportItems(Context context, List<JSONObject> items, int type) {
        gdtadv.getVresult(589, 0, this, context, items, type);
    }

    /**
     * Takes a JSONArray rather than a List, the only helper here whose items arrive in that form.
     */
    private void sendItems(Context context, JSONArray items, int type) {
        gdtadv.getVresult(590, 0, this, context, items, type);
    }

    private void putLong(JsonWrapper json, String key, long value) {
        gdtadv.getVresult(594, 0, this, json, key, value);
    }

    private void reportCachedEvents(Context context) {
        gdtadv.getVresult(598, 0, this, context);
    }


    private void reportFailedEvents(Context context) {
        gdtadv.getVresult(599, 0, this, context);
    }

    /**
     * Package-private, unlike the other helpers, so classes in this package can call it directly
     * to get a JsonWrapper.
     */
    JsonWrapper buildReportData(Context context) {
        return (JsonWrapper) gdtadv.getobjresult(600, 0, this, context);
    }

    public void stop() {
        gdtadv.getVresult(607, 0, this);
    }

    public JSONObject getConfig() {
        return (JSONObject) gdtadv.getobjresult(606, 0, this);
    }
}
