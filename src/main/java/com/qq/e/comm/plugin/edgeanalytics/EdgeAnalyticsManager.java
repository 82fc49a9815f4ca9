package com.qq.e.comm.plugin.edgeanalytics;

import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.edgeanalytics.database.EdgeConfigCache;

import org.json.JSONObject;

import java.util.concurrent.Executors;

/**
 * Entry point of edge analytics: the on-device event store (SQLite through EdgeConfigCache) and
 * the results of analytics runs, kept per config url.
 */
public class EdgeAnalyticsManager {
    private static volatile EdgeAnalyticsManager instance;

    private EdgeConfigCache configCache;

    public static EdgeAnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (EdgeAnalyticsManager.class) {
                if (instance == null) {
                    instance = new EdgeAnalyticsManager();
                }
            }
        }
        return instance;
    }

    /** Opens the event store. Later calls do nothing. */
    public synchronized void init() {
        if (configCache != null) {
            return;
        }
        configCache = new EdgeConfigCache(Executors.newSingleThreadExecutor());
        EdgeConfigCache.flushCachedEvents();
    }

    /**
     * The stored result of the config's analysis; null before init, for an invalid config, or
     * when no fresh result is stored.
     */
    public JSONObject queryReport(EdgeAnalyticsConfig config) {
        EdgeConfigCache cache = configCache;
        if (cache == null || config == null || !config.isValid()) {
            return null;
        }
        JSONObject json = cache.getJsonConfig(config.getUrl(), config.getSignature(), config.isSampled());
        return cache.isFresh(json, config.getIntervalSeconds()) ? json : null;
    }

    /** Runs the config and hands the result (or its absence) to the config's listener. */
    public void submitTask(EdgeAnalyticsConfig config) {
        if (config == null) {
            return;
        }
        JSONObject result = queryReport(config);
        EdgeAnalyticsListener listener = config.getListener();
        if (listener == null) {
            return;
        }
        if (result == null && listener instanceof EdgeCallback) {
            ((EdgeCallback) listener).onFailure(configCache == null ? 1 : 2);
        } else {
            listener.onResult(result != null, result);
        }
    }

    /** Stores the event in the on-device event database when its id is tracked. */
    public void track(ReportEvent event, boolean sample) {
        EdgeConfigCache cache = configCache;
        if (cache != null && event != null) {
            cache.reportIfNeeded(event, sample);
        }
    }

    public void upload(EdgeAnalyticsConfig config) {
        submitTask(config);
    }
}
