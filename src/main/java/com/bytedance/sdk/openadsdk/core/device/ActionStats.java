/*
 * Tracks per-key click counts, show counts and elapsed seconds, both in memory for the current
 * process and in persisted preference stores, and sends a combined report once the persisted click
 * total reaches a non-zero multiple of 75. A caller pairs markStart with markEnd for a key;
 * markEnd sums the seconds between them. countSingleKey credits a show to the key that is open
 * alone. Every store write runs in a runnable posted to the shared handler. The report is built
 * from inside the duration-persisting runnable, after the new seconds are stored.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.storage.PreferenceStore;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.report2.JsonSerializable;
import com.bytedance.sdk.openadsdk.core.report2.ReportInfo;
import com.bytedance.sdk.openadsdk.event.task.ReportCallable;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records per-key counts and durations, persists them and periodically reports the aggregated data.
 */
public class ActionStats {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile ActionStats instance;
    
    /**
     * Zero means the persisted session counter has not been loaded yet in this process;
     * recordClick fills it once.
     */
    private volatile int totalCount = 0;
    /**
     * Counts markStart calls made while some other key was still open; it is only sent in the
     * report.
     */
    private int concurrentCount = 0;
    /**
     * Zero means the sum has not been built from the duration store yet; see updateTotalDuration.
     */
    private int totalDuration = 0;

    /**
     * In-memory figures for this process only; report sends them next to the persisted totals read
     * from the stores.
     */
    private final Map<String, Integer> clickCounts = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Integer> showCounts = new ConcurrentHashMap<>();
    private final Map<String, Long> durations = new ConcurrentHashMap<>();
    /**
     * Keys that have been started but not yet ended, mapped to their elapsedRealtime start.
     */
    private final ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();
    /**
     * Taken when the singleton is created; report sends the whole seconds elapsed since then.
     */
    private final long startTime = SystemClock.elapsedRealtime();
    private PreferenceStore clickStore;
    private PreferenceStore showStore;
    private PreferenceStore durationStore;
    private PreferenceStore sessionStore;

    private ActionStats() {
    }

    /**
     * Gets the singleton instance.
     *
     * @return The ActionStats singleton
     */
    public static ActionStats getInstance() {
        if (instance == null) {
            synchronized (ActionStats.class) {
                if (instance == null) {
                    instance = new ActionStats();
                }
            }
        }
        return instance;
    }

    /**
     * Marks the start for the given key and increments its click count.
     *
     * @param host Key
     */
    public void markStart(String host) {
        // Empty or null keys are ignored, so they never reach the counts or the stores.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        Integer count = clickCounts.get(host);
        count = (count != null) ? count + 1 : 1;
        clickCounts.put(host, count);
        startTimes.put(host, SystemClock.elapsedRealtime());
        // The key has just been added, so a size above one means another key is still open.
        if (startTimes.size() > 1) {
            concurrentCount++;
        }
        // Persists the same click the in-memory count just recorded.
        recordClick(host);
    }

    /**
     * Asynchronously writes the click count into the store.
     *
     * @param host Key
     */
    public void recordClick(String host) {
        com.bytedance.sdk.component.utils.HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                int cur = getClickStore().getInt(host, 0);
                getClickStore().putInt(host, cur + 1);
                // Runs on the first posted click only. For example, a stored value of 4 becomes 5,
                // and 5 is written back and kept for the rest of the process.
                if (totalCount == 0) {
                    totalCount = getSessionStore().getInt(decrypt_string.decrypt(new int[]{61250, 42, 43, 49, 54, 16, 55, 44, 44, 43, 44, 37, 1, 45, 55, 44, 54}), 0) + 1;
                    getSessionStore().putInt(decrypt_string.decrypt(new int[]{61250, 42, 43, 49, 54, 16, 55, 44, 44, 43, 44, 37, 1, 45, 55, 44, 54}), totalCount);
                }
            }
        });
    }

    /**
     * Marks the end for the given key and stores the duration.
     *
     * @param host Key
     */
    public void markEnd(String host) {
        // An end with no matching start is ignored, and remove makes a second markEnd for the same
        // key a no-op.
        if (!TextUtils.isEmpty(host) && startTimes.containsKey(host)) {
            long sdTime = SystemClock.elapsedRealtime() - startTimes.remove(host);
            // Integer division truncates, so 2999 ms counts as 2 seconds and anything under one
            // second adds 0.
            sdTime = sdTime / 1000;
            if (sdTime >= 0) {
                Long totalSeconds = durations.get(host);
                // A missing or negative earlier total is treated as zero before the new seconds
                // are added.
                totalSeconds = totalSeconds == null || totalSeconds < 0 ? 0 : totalSeconds;
                totalSeconds = totalSeconds + sdTime;
                durations.put(host, totalSeconds);
                addDuration(host, sdTime);
            }
        }
    }

    /**
     * Adds the duration, triggers reporting, and updates total duration.
     *
     * @param host     Key
     * @param duration Duration in seconds
     */
    public void addDuration(final String host, final long duration) {
        com.bytedance.sdk.component.utils.HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // A negative stored value is reset to zero before adding. The new total is written
                // before report runs, so the history data already includes these seconds.
                long oldDuration = getDurationStore().getLong(host, 0l);
                oldDuration = oldDuration >= 0 ? oldDuration : 0;
                getDurationStore().putLong(host, oldDuration + duration);
                // report is called on every duration write, but it returns early unless the click
                // total passes its check.
                report();
                updateTotalDuration(duration);
            }
        });

    }

    private void updateTotalDuration(long duration) {
        // On first use it sums all stored durations, which already include the current one,
        // instead of adding duration twice. If that sum is zero, the next call sums the store
        // again.
        if (totalDuration == 0) {
            try {
                Map<String, Long> allDurations = (Map) getDurationStore().getAll();
                if (allDurations != null) {
                    for (Long value : allDurations.values()) {
                        totalDuration += value;
                    }
                }
            } catch (Throwable e) {
                // A failed read leaves -1, which is non-zero, so later calls add onto it instead
                // of summing again.
                totalDuration = -1;
            }
        } else {
            totalDuration += duration;
        }
        DeviceReport.forwardEvent(totalDuration, totalCount);
    }

    /**
     * Increments the show count for the key if it is the only one currently started.
     */
    public void countSingleKey() {
        // Runs only when exactly one key is open; the loop then visits that single key.
        if (startTimes.size() == 1) {
            Iterator<String> iter = startTimes.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                Integer count = showCounts.get(key);
                count = (count != null) ? count + 1 : 1;
                showCounts.put(key, count);
                persistShowCount(key);
            }
        }
    }

    /**
     * Persist the show count in the store on background thread.
     *
     * @param host Key
     */
    public void persistShowCount(final String host) {
        com.bytedance.sdk.component.utils.HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                int cur = getShowStore().getInt(host, 0);
                getShowStore().putInt(host, cur + 1);
            }
        });
    }

    private void report() {
        ReportCallable reportCallable;
        try {
            // The persisted click counts drive both the report trigger and the key set of the
            // history array.
            Map<String, Integer> storedClicks = (Map) getClickStore().getAll();
            if (storedClicks == null) {
                return;
            }
            int sum = 0;
            // For example, stored counts of 70 and 5 sum to 75 and a report is sent; 76 returns
            // early.
            for (Integer value : storedClicks.values()) {
                sum += value;
            }
            // Report only when the stored total is a non-zero multiple of 75
            if (sum == 0 || sum % 75 != 0) {
                return;
            }
            final JSONArray array = new JSONArray();
            // The per-key entries come from the in-memory maps; a key with no duration or show yet
            // is sent as 0.
            for (final String key : clickCounts.keySet()) {
                Integer clickNum = clickCounts.get(key);
                Long durNum = durations.get(key);
                Integer showNum = showCounts.get(key);
                try {
                    JSONObject result = new JSONObject();
                    result.put(decrypt_string.decrypt(new int[]{14858, 100, 107, 103, 111}), key);
                    result.put(decrypt_string.decrypt(new int[]{21006, 124, 109}), clickNum == null ? 0 : clickNum);
                    result.put(decrypt_string.decrypt(new int[]{61239, 81, 67}), durNum == null ? 0 : durNum);
                    result.put(decrypt_string.decrypt(new int[]{36640, 65, 83, 67}), showNum == null ? 0 : showNum);
                    array.put(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            final JSONArray historysArray = new JSONArray();

            Map<String, Integer> stores = storedClicks;
            Map<String, Long> storedDurations = (Map) getDurationStore().getAll();
            Map<String, Integer> storedShows = (Map) getShowStore().getAll();
            // The history entries are built only when both stores return a map; otherwise an empty
            // array is sent.
            if (storedDurations != null && storedShows != null) {
                for (final String key : stores.keySet()) {
                    Integer clickNum = stores.get(key);
                    Long durNum = storedDurations.get(key);
                    Integer showNum = storedShows.get(key);
                    try {
                        JSONObject result = new JSONObject();
                        result.put(decrypt_string.decrypt(new int[]{14858, 100, 107, 103, 111}), key);
                        result.put(decrypt_string.decrypt(new int[]{21006, 124, 109}), clickNum == null ? 0 : clickNum);
                        result.put(decrypt_string.decrypt(new int[]{61239, 81, 67}), durNum == null ? 0 : durNum);
                        result.put(decrypt_string.decrypt(new int[]{36640, 65, 83, 67}), showNum == null ? 0 : showNum);
                        historysArray.put(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Whole seconds since the singleton was created, fixed when the report is prepared.
            final long duration = (SystemClock.elapsedRealtime() - startTime) / 1000;
            reportCallable = new ReportCallable() {
                @Override
                public JsonSerializable call() throws Exception {
                    JSONObject obj = new JSONObject();
                    obj.put(decrypt_string.decrypt(new int[]{27345, 176, 163, 176}), array);
                    obj.put(decrypt_string.decrypt(new int[]{12987, 211, 218, 201, 218}), historysArray);
                    obj.put(decrypt_string.decrypt(new int[]{6012, 14, 8}), duration);
                    // totalCount and concurrentCount are read when call() runs, not when the
                    // callable is built.
                    obj.put(decrypt_string.decrypt(new int[]{18356, 220, 198, 215}), totalCount);
                    obj.put(decrypt_string.decrypt(new int[]{17529, 29, 11, 26}), concurrentCount);
                    return ReportInfo.create()
                            .setType(decrypt_string.decrypt(new int[]{7209, 72, 77, 118, 72, 74, 93, 64, 95, 64, 93, 80, 118, 91, 76, 74, 70, 91, 77})).setCarrier(obj.toString());
                }
            };

            EventReporter2.getInstance().submitRequest(reportCallable, decrypt_string.decrypt(new int[]{52825, 56, 61, 6, 56, 58, 45, 48, 47, 48, 45, 32, 6, 43, 60, 58, 54, 43, 61}));
        } catch (Throwable t) {
            return;
        }
    }

    /**
     * Each lazy store getter is reached only from runnables posted to the shared handler or from
     * methods those runnables call.
     */
    private PreferenceStore getClickStore() {
        if (clickStore == null) {
            clickStore = StoreProvider.getStore(decrypt_string.decrypt(new int[]{49713, 80, 82, 69, 88, 71, 88, 69, 72, 110, 67, 84, 66, 68, 92, 84, 110, 82, 94, 68, 95, 69}));
        }
        return clickStore;
    }

    private PreferenceStore getShowStore() {
        if (showStore == null) {
            showStore = StoreProvider.getStore(decrypt_string.decrypt(new int[]{25862, 103, 101, 114, 111, 112, 111, 114, 127, 89, 103, 98, 117, 110, 105, 113, 89, 101, 105, 115, 104, 114}));
        }
        return showStore;
    }

    private PreferenceStore getDurationStore() {
        if (durationStore == null) {
            durationStore = StoreProvider.getStore(decrypt_string.decrypt(new int[]{63866, 27, 25, 14, 19, 12, 19, 14, 3, 37, 28, 21, 8, 31, 29, 8, 21, 15, 20, 30, 37, 14, 19, 23, 31}));
        }
        return durationStore;
    }

    private PreferenceStore getSessionStore() {
        if (sessionStore == null) {
            sessionStore = StoreProvider.getStore(decrypt_string.decrypt(new int[]{35547, 186, 184, 175, 178, 173, 178, 175, 162, 132, 169, 190, 184, 180, 169, 191, 190, 169}));
        }
        return sessionStore;
    }
}
