/*
 * Counts hits per type over a set of daily windows kept in SharedPreferences. The constructor
 * reads a window count (default 3) and a minimum interval in seconds (default 1) from the settings
 * store. Each Counter loads today's stored count as hitCount and adds the older days into
 * carryCount. increment adds at most one hit per interval and returns today's hits plus the carry.
 * Several outer methods only delegate to gdtadv with numeric arguments.
 */
package com.qq.e.comm.plugin.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.ads.comm.plugin.util.TimeWindowUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import yaq.gdtadv;

public class FrequencyCounter {
    private static volatile FrequencyCounter instance;
    private final int windowCount; // 窗口的数量
    private long resetTimeMillis; // 两次计数之间的最小间隔，毫秒
    private Map<Integer, Counter> counters;
    private SharedPreferences preferences;
    private volatile SharedPreferences.Editor editor;

    private FrequencyCounter() {
        PluginManager manager = PluginManager.getInstance();
        SettingsStore store = manager.getStore();

        this.windowCount = store.getInt(decrypt_string.decrypt(new int[]{64458, 184, 172, 184, 190, 189}), 3);
        // With a window count of 0 or below, counters and preferences stay null and
        // resetTimeMillis stays 0.
        if (this.windowCount <= 0) {
            return; // 不需要计数
        }

        counters = new ConcurrentHashMap<>();
        preferences = getPreferences(manager.getAppContext());
        // loadCounters runs before resetTimeMillis is assigned, so it sees that field as 0.
        loadCounters();
        // For example, a setting of 5 gives 5000 ms. The long multiplier keeps large settings from
        // overflowing int.
        this.resetTimeMillis = store.getInt(decrypt_string.decrypt(new int[]{32415, 237, 249, 237, 236, 235}), 1) * 1000L; // 默认值为1秒
    }

    private class Counter {
        private final AtomicLong lastUpdate = new AtomicLong(0);
        private final AtomicInteger hitCount = new AtomicInteger(0);
        private final AtomicInteger carryCount = new AtomicInteger(0);
        private final int index;
        private String key;
        private long resetAt;
        private final ReentrantReadWriteLock lock;

        private Counter(int index) {
            this.index = index;
            // A fair read/write lock lets many increment calls share the read lock, while
            // resetIfExpired takes the write lock so that no increment sees a half-reloaded
            // counter.
            lock = new ReentrantReadWriteLock(true);
            load();
        }

        /**
         * For example, with resetTimeMillis 1000 and lastUpdate 0, the first call counts a hit. A
         * second call 300 ms later only reads hitCount, because diff is not above the interval.
         */
        private int increment() {
            long last, at, diff;
            final Lock readLock = lock.readLock();
            int hit, carry;
            try {
                readLock.lock();

                last = lastUpdate.get();
                at = System.currentTimeMillis();
                diff = at - last;
                // 更新计数器间隔毫秒数
                if (diff > resetTimeMillis) {
                    // When several threads pass the interval check together, only the one that
                    // wins this swap increments and saves. The others return the current count.
                    if (lastUpdate.compareAndSet(last, at)) {
                        hit = hitCount.incrementAndGet();
                        saveCount(key, hit);
                    } else {
                        hit = hitCount.get();
                    }
                } else {
                    hit = hitCount.get();
                }
                carry = carryCount.get();
            } finally {
                readLock.unlock();
            }
            // For example, 2 hits today plus a carry of 5 from earlier windows returns 7.
            return hit + carry;
        }

        /**
         * For windowCount 3, i=0 sets today's key and hitCount, while i=1 and i=2 add their counts
         * into carryCount. Because load adds rather than sets, carryCount must be zeroed before a
         * reload, as resetIfExpired does.
         */
        private void load() {
            String key;
            int count;
            long at;
            for (int i = 0; i < windowCount; i++) {
                at = TimeWindowUtil.startOfDayMillis(-i);
                key = buildKey(index, at);
                count = preferences.getInt(key, 0);
                if (i == 0) {
                    this.key = key;
                    hitCount.set(count);
                } else {
                    carryCount.addAndGet(count);
                }
            }
            // resetAt marks when resetIfExpired will next reload the windows.
            this.resetAt = TimeWindowUtil.startOfDayMillis(1);
        }

        /**
         * The time is checked without the lock first, then checked again under the write lock, so
         * only one of several waiting threads reloads.
         */
        private void resetIfExpired() {
            long at = System.currentTimeMillis();
            if (at < resetAt) {
                return;
            }
            Lock writeLock = lock.writeLock();
            try {
                writeLock.lock();
                at = System.currentTimeMillis();
                if (at < resetAt) {
                    return;
                }
                // Zeroing lastUpdate makes the first increment after a reload count at once.
                // carryCount is zeroed because load adds into it.
                lastUpdate.set(0);
                carryCount.set(0);
                load();
            } finally {
                writeLock.unlock();
            }
        }

    }

    private void loadCounters() {
        gdtadv.getVresult(349, 0, this);
    }

    public static FrequencyCounter getInstance() {
        return (FrequencyCounter) gdtadv.getobjresult(351, 1);
    }

    private boolean isExpired() {
        return gdtadv.getZresult(352, 0, this);
    }

    Pair<Integer, Integer> getHitCounts(int type) {
        return (Pair) gdtadv.getobjresult(353, 0, this, type);
    }

    private SharedPreferences getPreferences(Context context) {
        return (SharedPreferences) gdtadv.getobjresult(341, 0, this, context);
    }

    private Counter getCounter(int type) {
        return (Counter) gdtadv.getobjresult(342, 0, this, type);
    }

    private long getLongPref(String key) {
        return gdtadv.getJresult(340, 0, this, key);
    }

    private void reset() {
        gdtadv.getVresult(345, 0, this);
    }

    /**
     * Called by Counter.increment with today's key and the new hit count.
     */
    private void saveCount(String key, int value) {
        gdtadv.getVresult(347, 0, this, key, value);
    }

    /**
     * Used by Counter.load with the counter's index and a day's start time to name each stored
     * count.
     */
    private String buildKey(int type, long at) {
        return (String) gdtadv.getobjresult(343, 0, this, type, at);
    }

}
