package com.bytedance.sdk.component.log;

import com.bytedance.sdk.component.load.queue.dedupe.CacheResult;
import com.bytedance.sdk.component.log.core.monitor.stats.UploadStats;
import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.BatchPolicy;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.x.model.item.JsonCacheItem;

import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * The event uploader's helpers: which store or queue an item belongs to (by its type and
 * priority code), names of the upload states, and its upload logs and counters.
 */
public final class NetReportUtils {

    private NetReportUtils() {
    }

    private static boolean is(CacheItem item, int type, int code) {
        return item != null && item.getType() == type && item.getCode() == code;
    }

    public static boolean isType0Code1(CacheItem item) {
        return is(item, 0, 1);
    }

    public static boolean isType0Code2(CacheItem item) {
        return is(item, 0, 2);
    }

    public static boolean isType1Code2(CacheItem item) {
        return is(item, 1, 2);
    }

    public static boolean isType1Code3(CacheItem item) {
        return is(item, 1, 3);
    }

    public static boolean isType2Code3(CacheItem item) {
        return is(item, 2, 3);
    }

    public static boolean isType3Code2(CacheItem item) {
        return is(item, 3, 2);
    }

    /** Upload states a store serves: 1 (immediate) and 2 (batch). */
    public static boolean isValidState(int state) {
        return state == 1 || state == 2;
    }

    public static String stateName(int state) {
        switch (state) {
            case 1:
                return "immediate";
            case 2:
                return "batch";
            case 3:
                return "flush";
            case 4:
                return "network_restored";
            case 5:
                return "timer";
            case 6:
                return "retry";
            case 7:
                return "wake";
            default:
                return "state_" + state;
        }
    }

    public static String getStateName(int state) {
        return stateName(state);
    }

    public static String typeName(int type) {
        return "type_" + type;
    }

    public static boolean isLimited(AppConfig config) {
        return config != null && config.isLimitEnabled();
    }

    public static boolean isBatchEnabled(AppConfig config) {
        BatchPolicy policy = config == null ? null : config.getBatchPolicy();
        return policy != null && policy.getBatchConfig() != null && policy.getBatchConfig().getMaxBatchSize() > 1;
    }

    /** A host that compresses uploads wants them batched even when one item waits. */
    public static boolean isForceBatch(AppConfig config) {
        BatchPolicy policy = config == null ? null : config.getBatchPolicy();
        return policy != null && policy.isCompressEnabled();
    }

    /** The items' keys, in order, joined by commas. */
    public static String batchKey(List<CacheItem> items) {
        StringBuilder key = new StringBuilder();
        if (items != null) {
            for (CacheItem item : items) {
                if (key.length() > 0) {
                    key.append(',');
                }
                key.append(item == null ? null : item.getKey());
            }
        }
        return key.toString();
    }

    /** Whether the batch holds the same items as the one sent before under its key. */
    public static boolean isDuplicate(List<CacheItem> items, List<CacheItem> previous, AppConfig config) {
        if (items == null || previous == null || items.size() != previous.size()) {
            return false;
        }
        Set<String> keys = new HashSet<>();
        for (CacheItem item : previous) {
            keys.add(item == null ? null : item.getKey());
        }
        for (CacheItem item : items) {
            if (!keys.contains(item == null ? null : item.getKey())) {
                return false;
            }
        }
        SdkLogger.debug("duplicate batch " + batchKey(items), config);
        return true;
    }

    public static String describe(CacheItem item, AppConfig config) {
        if (item == null) {
            return "null";
        }
        return "key=" + item.getKey() + " type=" + item.getType() + " code=" + item.getCode();
    }

    /** The item's target URL from its JSON, else the log's channel. */
    public static String getUrl(CacheItem item, AppConfig config) {
        JSONObject json = item == null ? null : item.getJson();
        String fallback = config == null ? null : config.getChannel();
        return json == null ? fallback : json.optString("url", fallback);
    }

    public static String getBodyMessage(CacheItem item, AppConfig config) {
        return item == null ? null : item.toJsonString();
    }

    public static void logRequestList(List<CacheItem> items, int state, String message, AppConfig config) {
        SdkLogger.debug("upload " + (items == null ? 0 : items.size()) + " items, " + stateName(state) + ": " + message, config);
    }

    public static void logSummary(CacheItem item, AppConfig config) {
        SdkLogger.debug("remove " + describe(item, config), config);
    }

    public static void logRequestInfo(JSONObject json, JsonCacheItem item, AppConfig config, int state) {
        SdkLogger.debug("read " + describe(item, config) + " " + stateName(state) + " " + json, config);
    }

    /** Stamps the batch's items with the time they were handed to the sender. */
    public static void attachTimestamps(List<CacheItem> items, String message, CacheResult result) {
        if (items == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (CacheItem item : items) {
            if (item != null) {
                item.setFlushTime(now);
            }
        }
    }

    public static void recordDuration(List<CacheItem> items, long duration, AppConfig config) {
        if (duration > 0) {
            UploadStats.addSendDelay(duration);
        }
        SdkLogger.debug("upload took " + duration + " ms", config);
    }

    /** Counts the batch's outcome: 200 is a success, 5xx a server error, others network errors. */
    public static void recordResult(int code, List<CacheItem> items, long startTime, AppConfig config) {
        int count = items == null ? 0 : items.size();
        long elapsed = System.currentTimeMillis() - startTime;
        UploadStats.getUploadedItemCount().addAndGet(count);
        if (code == HttpURLConnection.HTTP_OK) {
            UploadStats.getSuccessRequestCount().incrementAndGet();
            UploadStats.getSuccessItemCount().addAndGet(count);
            UploadStats.getSuccessTimeTotal().addAndGet(elapsed);
        } else {
            UploadStats.getFailRequestCount().incrementAndGet();
            UploadStats.getFailTimeTotal().addAndGet(elapsed);
            if (code >= 500) {
                UploadStats.getServerErrorItemCount().addAndGet(count);
            } else {
                UploadStats.getNetworkErrorItemCount().addAndGet(count);
            }
        }
    }

    public static void reportBatch(List<CacheItem> batch, int queued, AppConfig config) {
        SdkLogger.debug("batch of " + (batch == null ? 0 : batch.size()) + ", " + queued + " queued", config);
    }

    public static void reportResult(CacheItem item, AppConfig config) {
        SdkLogger.debug("failed " + describe(item, config), config);
    }

    public static void reportState(int state, CacheItem item, AppConfig config) {
        Statistics.record("state_" + stateName(state), 1, config);
    }

    /** The latest recorded events (key and time), oldest first, at most NET_LOG_SIZE */
    private static final java.util.LinkedList<JSONObject> NET_LOG = new java.util.LinkedList<>();
    private static final int NET_LOG_SIZE = 20;
    private static long netLogSequence;

    /**
     * Records an event of the tag in the net log and returns the key it is kept under
     * (tag_sequence).
     */
    public static String recordEvent(String tag) {
        synchronized (NET_LOG) {
            String key = tag + '_' + (++netLogSequence);
            JSONObject entry = new JSONObject();
            try {
                entry.put("key", key);
                entry.put("time", System.currentTimeMillis());
            } catch (Exception ignored) {
            }
            NET_LOG.add(entry);
            if (NET_LOG.size() > NET_LOG_SIZE) {
                NET_LOG.removeFirst();
            }
            return key;
        }
    }

    /** The net log as a JSON array text */
    public static String getReport() {
        synchronized (NET_LOG) {
            return new org.json.JSONArray(NET_LOG).toString();
        }
    }
}
