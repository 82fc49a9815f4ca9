/*
 * Aggregates named counters and turns them into statistic events on demand. increment builds a key
 * from module, operation and trimmed metric, creates a CounterEntry in a concurrent map if needed
 * and bumps its atomic count. flush walks the map, sends one event per entry with a positive count
 * through the inherited controllerCenter, then subtracts exactly the amount it sent, so increments
 * that race with a send carry over to the next flush. Entries are never removed from the map, so
 * it grows with each distinct key.
 */
package com.efs.sdk.base.core.stat;

import com.common.decrypt_string;
import com.efs.sdk.base.core.controller.ControllerCenter;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * WASTAT统计指标收集
 */
public final class WaStatCollector extends BaseStatModule {

    /**
     * 统计指标聚合容器
     */
    private ConcurrentHashMap<String, CounterEntry> counters = new ConcurrentHashMap<>(10);

    /**
     * metric 如果已经存在了 那么加counter 如果不存在 那么put一个新的进去
     *
     * @param module 模块名
     * @param operation 操作点
     * @param metric 指标名称
     */
    final void increment(String module, String operation, String metric) {
        // The separator keeps the three parts apart in the key; only the metric is trimmed, so a
        // metric of " c " and one of "c" under the same module and operation share one counter.
        String join_symbol = decrypt_string.decrypt(new int[]{51840,223});
        String statKey = module + join_symbol + operation + join_symbol + (metric.trim());
        // containsKey is only a fast path; putIfAbsent settles the race, so two threads adding the
        // same key end with one entry and one discarded CounterEntry. The stored detail is the
        // untrimmed metric of whichever caller won.
        if (!this.counters.containsKey(statKey) || this.counters.get(statKey) == null) {
            counters.putIfAbsent(statKey, new CounterEntry(module, operation, metric));
        }

        // Reading the map again after putIfAbsent yields the shared entry no matter which thread
        // inserted it, and the AtomicInteger keeps concurrent increments from being lost.
        CounterEntry statEntry = this.counters.get(statKey);
        statEntry.count.incrementAndGet();

    }

    /**
     * 将累计的计数作为统计事件发送，并扣减已发送的数量
     */
    @Override
    public final void flush() {
        try {
            // Until a controller is attached and the global environment enables this statistic,
            // flush does nothing and every count is kept.
            if (controllerCenter == null)
                return;
            if (!ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
                return;
            }
            // ConcurrentHashMap iterators are weakly consistent, so keys added during the walk may
            // or may not be sent in this pass, and no ConcurrentModificationException is thrown.
            Iterator<Map.Entry<String, CounterEntry>> iter = this.counters.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, CounterEntry> entry = iter.next();
                CounterEntry stat = entry.getValue();
                int count = stat.count.get();
                // Entries drained to zero by earlier flushes stay in the map but produce no event.
                if (count > 0) {
                    StatEvent statEvent = new StatEvent(
                            decrypt_string.decrypt(new int[]{31924,209,210,199,235,215,219,198,209}),
                            decrypt_string.decrypt(new int[]{26345,155,140,152,182,154,156,138,138,182,155,136,157,140}),
                            ActivityTracker.Holder.getInstance().envInfo.appId);
                    statEvent.put(decrypt_string.decrypt(new int[]{15937,51,36,49,30,34,46,37,36}), stat.module);
                    statEvent.put(decrypt_string.decrypt(new int[]{60327,215,223,248,196,200,195,194}), stat.operation);
                    statEvent.put(decrypt_string.decrypt(new int[]{20662,198,215,194,222}), stat.detail);
                    statEvent.put(decrypt_string.decrypt(new int[]{13460,247,250,224}), count);
                    controllerCenter.send(statEvent);
                    // Subtracting the snapshot instead of setting zero keeps late increments: if
                    // count was read as 5 and two increments arrive during send, the counter is 7
                    // and drops to 2 for the next flush. If send throws, the subtraction is
                    // skipped and the catch ends the loop, so that entry and every later one keep
                    // their counts.
                    stat.count.addAndGet(count * -1);
                }
            }
        } catch (Throwable e) {
            // 发送失败时忽略，剩余计数留待下次
        }

    }

    /**
     * 计数指标
     */
    static final class CounterEntry {

        /**
         * 统计模块
         */
        String module;

        /**
         * 统计点
         */
        String operation;

        /**
         * 用户自定义指标
         */
        String detail;

        /**
         * 统计
         */
        AtomicInteger count = new AtomicInteger(0);

        /**
         * The count starts at zero; increment raises it right after the entry is inserted.
         */
        CounterEntry(String module, String operation, String metric) {
            this.module = module;
            this.operation = operation;
            this.detail = metric;
        }
    }

}
