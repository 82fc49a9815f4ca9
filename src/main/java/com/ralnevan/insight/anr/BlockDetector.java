/*
 * Records main-thread message handling as a bounded history of time spans for stall reporting.
 * start() builds a TraceListener, and MessageDispatcher calls its onStart and onEnd for each
 * Looper begin and end line. Both call onMessage, which compares the current millisecond time with
 * the start of the open span (lastStartMs) and the end of the last message (lastEndMs); once a gap
 * passes thresholdMs, addRecord closes spans into a RingBuffer. The sampler Runnable reads the
 * shared seq counter and the collecting flag to notice a main thread that has not moved on, and
 * toJsonArray serializes the buffer oldest first.
 */
package com.ralnevan.insight.anr;

import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnevan.insight.runtime.Scheduler;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BlockDetector {

    // 卡顿检测挂载的主线程 hook
    private TraceListener listener;
    // 卡顿检测回调
    private Callback2 callback = new Callback2() {
    };

    /** 最后一个消息的开头时间 */
    private long lastStartMs = -1;
    /** 最后一个消息的结束时间 */
    private long lastEndMs = -1;

    /** 正在处理的消息的累计数量 */
    private int count = 0;
    /** 事件的序列号 (循环利用) */
    private volatile int seq = 0;

    /** 记录队列的最大容量 */
    private int capacity = 100;
    /** 允许的卡顿的最大时长 (以毫秒计) */
    private int thresholdMs = 200;

    /** 主线程 ID */
    private int tid = -1;

    /**
     * 当前在处理的消息
     */
    private String currentEvent;
    /**
     * 最近一次完成的消息名称
     */
    private String lastEvent;

    /**
     * 当前是否处于累计处理中的卡顿。
     */
    private boolean inEvent = false;

    /**
     * Thread CPU time at which the next record's CPU measurement starts; set on the first event
     * and advanced by every addRecord that measures thread time.
     */
    private long cpuStartMs = -1;


    /**
     * Shortens a message log line to a compact name through a chain of splits and removals whose
     * patterns are decrypted at runtime; an empty or null input returns a fixed decrypted name
     * instead.
     */
    public static String normalizeName(String name) {
        String marker = decrypt_string.decrypt(new int[]{35975, 174});
        String prefix = decrypt_string.decrypt(new int[]{43830, 22});
        String separator = decrypt_string.decrypt(new int[]{32816, 112});
        if (TextUtils.isEmpty(name)) {
            return decrypt_string.decrypt(new int[]{17780, 1, 26, 31, 26, 27, 3, 26, 84, 25, 17, 7, 7, 21, 19, 17});
        }
        // 出错时返回已处理的部分
        String fallback = name;
        // Any exception in the steps below returns fallback, which is the whole input unless the
        // first rewrite has already cut it to its leading piece.
        try {
            String[] split = name.split(decrypt_string.decrypt(new int[]{42721, 219}));
            String empty = decrypt_string.decrypt(new int[]{12824});
            String suffix = empty;
            // The trailing piece is re-appended at the end only when this split gives exactly two
            // pieces; otherwise an empty suffix is used.
            if (split.length == 2) {
                suffix = split[1];
            }
            if (name.contains(decrypt_string.decrypt(new int[]{59365, 158}))) {
                if (name.contains(decrypt_string.decrypt(new int[]{11663, 242}))) {
                    // fallback takes the leading piece first, so a later failure still returns a
                    // shortened name; reading index 1 of the next split throws if that delimiter
                    // is absent, which ends in the catch.
                    fallback = name.split(decrypt_string.decrypt(new int[]{17639, 187, 156}))[0];
                    name = fallback + name.split(decrypt_string.decrypt(new int[]{36170, 22, 55}))[1];
                }
            }
            // Only the text before the separator is kept, and only when splitting yields more than
            // one piece.
            if (name.contains(separator)) {
                String[] parts = name.split(separator);
                if (parts.length > 1) {
                    name = parts[0];
                }
            }
            // Applies only when both patterns are present and the name lacks the given ending: the
            // second piece is kept and every occurrence of marker is removed.
            if (name.contains(decrypt_string.decrypt(new int[]{49658, 210})) && name.contains(marker)
                    && !name.endsWith(decrypt_string.decrypt(new int[]{46648, 24, 86, 77, 84, 84}))) {
                String[] parts = name.split(decrypt_string.decrypt(new int[]{39849, 245, 129}));
                if (parts.length > 1) {
                    name = parts[1];
                }
                name = name.replace(marker, empty);
            }

            if (name.startsWith(prefix)) {
                name = name.replace(prefix, empty);
            }
            return name + suffix;
        } catch (Throwable unused) {
            return fallback;
        }
    }

    /**
     * Same as the four-argument form with CPU time measured.
     */
    private void addRecord(int type, long tEnd, String event) {
        addRecord(type, tEnd, event, true);
    }

    /**
     * Closes the span from lastStartMs to tEnd. It takes a record from the queue, reusing an
     * evicted one when there is one, and fills in the wall gap, the CPU time since cpuStartMs and
     * the number of messages finished in the span. It then resets count and moves lastStartMs to
     * tEnd so the next span starts here. Example: lastStartMs 1000 and tEnd 1450 give gapMs 450.
     */
    private void addRecord(int type, long tEnd, String event, boolean useThreadTime) {
        inEvent = true;
        final BlockRecord record = queue.obtain(type);
        record.gapMs = tEnd - lastStartMs;

        // Without thread time, cpuMs is -1 and cpuStartMs is not advanced, so that CPU time is
        // counted in the next measured record.
        if (useThreadTime) {
            final long threadTimeMillis = SystemClock.currentThreadTimeMillis();
            record.cpuMs = threadTimeMillis - cpuStartMs;
            cpuStartMs = threadTimeMillis;
        } else {
            record.cpuMs = -1;
        }

        record.sequence = count;
        record.eventName = event;

        record.tag = lastEvent;

        record.startTime = lastStartMs;
        record.endTime = tEnd;
        // cpuStart receives lastEndMs, the wall time the previous message ended; toJson emits
        // endTime minus it.
        record.cpuStart = lastEndMs;

        queue.add(record);

        count = 0;
        lastStartMs = tEnd;
    }

    /**
     * Runs for every begin and end with now in milliseconds and decides which spans, if any, to
     * close.
     */
    private void onMessage(boolean isBegin, long now) {
        // Masked to 16 bits, so seq cycles through 0..65535; the sampler reads an unchanged value
        // as a main thread stuck on one message.
        seq = ++seq & 0xFFFF;
        inEvent = false;

        // The first event sets both anchors to now, so nothing is recorded for it.
        if (lastStartMs < 0) {
            lastStartMs = now;
        }
        if (lastEndMs < 0) {
            lastEndMs = now;
        }
        // Captured on the first event, which arrives on the main looper thread, so tid and
        // cpuStartMs belong to that thread.
        if (tid < 0) {
            tid = Process.myTid();
            cpuStartMs = SystemClock.currentThreadTimeMillis();
        }

        // Both gaps exceed the threshold. Example with threshold 300: lastStartMs 1000, lastEndMs
        // 1100 and now 1500 give gaps 500 and 400, so this branch runs.
        if (now - lastStartMs > thresholdMs && now - lastEndMs > thresholdMs) {
            // On a begin, the time since the last end was idle. With no finished messages pending,
            // one type 1 record covers it. Otherwise the pending messages are first closed at
            // lastEndMs as type 9, which moves lastStartMs there, so the type 1 record without CPU
            // time spans lastEndMs to now.
            if (isBegin) {
                if (count == 0) {
                    addRecord(1, now, decrypt_string.decrypt(new int[]{37417, 71, 70, 9, 68, 76, 90, 90, 72, 78, 76, 9, 91, 92, 71, 71, 64, 71, 78}));
                } else {
                    addRecord(9, lastEndMs, lastEvent);
                    addRecord(1, now, decrypt_string.decrypt(new int[]{48224, 14, 15, 64, 13, 5, 19, 19, 1, 7, 5, 64, 18, 21, 14, 14, 9, 14, 7}), false);
                }
            } else {
                // onEnd increments count before calling here, so count includes the message that
                // just ended; in the else branch the earlier messages are closed at lastEndMs as
                // type 9 and this long message as type 8.
                if (count == 0) {
                    addRecord(8, now, currentEvent);
                } else {
                    addRecord(9, lastEndMs, lastEvent, false);
                    addRecord(8, now, currentEvent);
                }
            }
        } else if (now - lastStartMs > thresholdMs) {
            // Only the span start is old: messages that were each short have together run past the
            // threshold and are closed as one type 9 record ending now.
            addRecord(9, now, currentEvent);
        }
        // Updated last so that the checks above compared against the previous event's time.
        lastEndMs = now;
    }

    /**
     * Builds a standalone record for the message in progress without adding it to the queue: gap
     * since the last event, CPU time since cpuStartMs and the current count.
     */
    public final BlockRecord newRecord(long end) {
        final BlockRecord record = new BlockRecord();
        record.eventName = this.currentEvent;
        record.tag = lastEvent;
        record.gapMs = end - lastEndMs;
        record.cpuMs = SystemClock.currentThreadTimeMillis() - cpuStartMs;
        record.sequence = this.count;
        return record;
    }

    /**
     * Repeated calls return early. Sets capacity 100 and threshold 300 ms and creates the buffer
     * before the hook is installed, because addRecord writes to queue as soon as events arrive.
     */
    public final void start() {
        if (started) {
            return;
        }
        started = true;
        capacity = 100;
        thresholdMs = 300;
        queue = new RingBuffer(capacity);

        listener = new TraceListener() {

            @Override
            public final void onStart(String event) {
                // collecting is true from here until the end has been processed, so the sampler
                // sees a message in progress.
                collecting = true;
                currentEvent = event;
                super.onStart(event);
                // lastNanos was stamped by MessageDispatcher.dispatch just before this call and
                // holds milliseconds.
                onMessage(true, TraceListener.lastNanos);
            }

            @Override
            public final void onEnd(String event) {
                super.onEnd(event);
                ++count;
                onMessage(false, TraceListener.lastNanos);
                // Set after onMessage, so records closed during this end still carry the previous
                // message as their tag.
                lastEvent = currentEvent;

                // Until the next begin, currentEvent holds a fixed decrypted name.
                currentEvent = decrypt_string.decrypt(new int[]{21742, 128, 129, 206, 131, 139, 157, 157, 143, 137, 139, 206, 156, 155, 128, 128, 135, 128, 137});
                collecting = false;
            }

            @Override
            public final boolean isEnabled() {
                return true;
            }
        };
        MessageDispatcher.install();
        MessageDispatcher.register(listener);
        EventListBuilder.apply(EventListBuilder.create());
    }

    /**
     * The number of new unchanged-seq ticks the sampler needs between two stack captures.
     */
    private static int minSamples = 2;

    /**
     * Mutable and reused by RingBuffer. reset leaves cpuMs, startTime, endTime and cpuStart as
     * they are, and addRecord overwrites those fields when the record is reused.
     */
    public static final class BlockRecord {

        /**
         * 当前上下文的类型
         */
        int type;
        /**
         * 累计的消息数量
         */
        int sequence;
        /**
         * 距离上一个耗时操作的距离
         */
        long gapMs;
        /**
         * 上下文运行的时长
         */
        long cpuMs;
        /**
         * 上下文名称
         */
        String eventName;
        /**
         * 扩展属性
         */
        private String extraInfo;
        private Extra context;

        public String tag;

        public long startTime;
        long endTime;
        long cpuStart;

        final void reset() {
            type = -1;
            sequence = -1;
            gapMs = -1;
            eventName = null;
            extraInfo = null;
            context = null;
            tag = null;
        }

        /**
         * Writes the fields under decrypted keys, passing eventName through normalizeName;
         * sequence is written under two keys. A JSONException is printed, and the partly filled
         * object is still returned.
         */
        public final JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{3301, 136, 150, 130}), normalizeName(eventName));
                jsonObject.put(decrypt_string.decrypt(new int[]{43760, 147, 128, 133, 180, 133, 130, 145, 132, 153, 159, 158}), cpuMs);
                jsonObject.put(decrypt_string.decrypt(new int[]{48558, 202, 219, 220, 207, 218, 199, 193, 192}), gapMs);
                jsonObject.put(decrypt_string.decrypt(new int[]{20046, 58, 55, 62, 43}), type);
                jsonObject.put(decrypt_string.decrypt(new int[]{32502, 149, 153, 131, 152, 130}), sequence);
                jsonObject.put(decrypt_string.decrypt(new int[]{18431, 146, 154, 140, 140, 158, 152, 154, 188, 144, 138, 145, 139}), sequence);
                jsonObject.put(decrypt_string.decrypt(new int[]{13318, 106, 103, 117, 114, 66, 115, 116, 103, 114, 111, 105, 104}), endTime - cpuStart);
                jsonObject.put(decrypt_string.decrypt(new int[]{124, 15, 8, 29, 14, 8}), startTime);
                jsonObject.put(decrypt_string.decrypt(new int[]{5817, 220, 215, 221}), endTime);
                jsonObject.put(decrypt_string.decrypt(new int[]{52071, 5, 11, 8, 4, 12, 56, 18, 18, 14, 3}), null);
                jsonObject.put(decrypt_string.decrypt(new int[]{54602, 57, 40, 38, 37, 41, 33, 21, 63, 63, 35, 46}), null);
                jsonObject.put(decrypt_string.decrypt(new int[]{48741, 7, 0, 9, 10, 11, 2, 58, 3, 23, 4, 8, 0}), false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    public static final class Extra {

    }

    static final class SampleSink {

        Sample sample;

        private int index;

        final void push(Sample sample) {
            throw null;
        }
    }

    /**
     * Volatile so that the sampler sees the main thread's updates.
     */
    private volatile boolean collecting = false;

    /**
     * 环形数组
     */
    static final class RingBuffer {
        private int capacity;
        private List<BlockRecord> items;
        /**
         * While filling, this equals the size, so it equals capacity when the buffer first fills;
         * add wraps it to 0 before the first overwrite.
         */
        private int writeIndex;
        /**
         * The record evicted by the last overwrite, which obtain hands out again to avoid
         * allocating; at most one is held.
         */
        private BlockRecord spare;

        RingBuffer(int capacity) {
            this.items = new ArrayList<>();
            this.capacity = capacity;
        }

        final BlockRecord obtain(int type) {
            final BlockRecord record;
            if (spare != null) {
                spare.type = type;
                record = spare;
                spare = null;
            } else {
                record = new BlockRecord();
                record.type = type;
            }
            return record;
        }

        /**
         * Returns a new list, oldest first. When full, the oldest record sits at writeIndex, so
         * the list is writeIndex..end followed by 0..writeIndex-1. Example: capacity 3 and items
         * a,b,c give writeIndex 3; adding d wraps it to 0, stores d there and sets writeIndex to
         * 1, so the snapshot is b,c,d.
         */
        final List<BlockRecord> snapshot() {
            final List<BlockRecord> list = new ArrayList<>();
            if (items.size() == capacity) {
                for (int i = writeIndex; i < items.size(); ++i) {
                    list.add(items.get(i));
                }
                for (int i = 0; i < writeIndex; ++i) {
                    list.add(items.get(i));
                }
                return list;
            } else {
                for (int i = 0; i < items.size(); ++i) {
                    list.add(items.get(i));
                }
                return list;
            }
        }

        /**
         * Appends until full; after that it replaces the oldest slot, resets the evicted record
         * and keeps it as spare.
         */
        final void add(BlockRecord record) {
            if (items.size() < capacity) {
                items.add(record);
                writeIndex = items.size();
            } else {
                final int add = writeIndex %= capacity;

                record = items.set(add, record);
                record.reset();
                spare = record;

                writeIndex += 1;
            }
        }
    }

    /**
     * Serializes the snapshot oldest first, adding a 1-based position under an extra decrypted
     * key; any exception stops the loop, and the entries added so far are returned.
     */
    public final JSONArray toJsonArray() {
        JSONArray jsonArray = new JSONArray();
        try {

            int index = 0;

            for (BlockRecord record : queue.snapshot()) {
                if (record == null) {
                    continue;
                }
                jsonArray.put(record.toJson().put(decrypt_string.decrypt(new int[]{13856, 73, 68}), ++index));
            }
        } catch (Throwable t) {

        }

        return jsonArray;
    }

    /**
     * One sampler tick: delay is lateness beyond the 300 ms period, cost is the time spent in run,
     * seq is the counter value seen, and stackTrace is set only when a stall is captured.
     */
    static final class Sample {
        long delay;
        long cost;
        long timestamp;
        StackTraceElement[] stackTrace;
        int seq;
        boolean foreground;
    }

    private Scheduler scheduler;

    /**
     * Runs every 300 ms on scheduler and detects a main thread stuck on one message by watching
     * seq.
     */
    private Runnable sampler = new Runnable() {

        private long lastEnd = 0;
        private int lastSeq = -1;
        private int repeats = 0;

        private int reported = 0;
        private long stallStartMs;

        @Override
        public final void run() {
            long now = SystemClock.uptimeMillis();
            final SampleSink sink = BlockDetector.this.sink;
            final Sample sample = sink.sample;
            if (sample != null) {
                throw null;
            }

            Sample item = new Sample();

            // An unchanged seq means no begin or end happened since the last tick; stallStartMs
            // marks the first tick that saw this value.
            if (lastSeq == seq) {
                ++repeats;
            } else {
                repeats = 0;
                reported = 0;
                stallStartMs = now;
            }
            lastSeq = seq;

            // Captures the main-thread stack when the stall has lasted over 700 ms, a message is
            // in progress, a previous tick has finished, and at least minSamples unchanged ticks
            // have passed since the last capture. Example: ticks at 0, 300, 600 and 900 with seq
            // fixed reach repeats 3 at 900, so a capture happens and reported becomes 3; the next
            // capture needs repeats 5.
            if (repeats > 0 && repeats - reported >= minSamples && lastEnd != 0 && now - stallStartMs > 700 && collecting) {
                item.stackTrace = Looper.getMainLooper().getThread().getStackTrace();
                reported = repeats;
            }

            item.foreground = collecting;
            // On the first tick lastEnd is 0, so delay equals now minus 300.
            item.delay = now - lastEnd - 300;
            item.timestamp = now;
            item.cost = (lastEnd = SystemClock.uptimeMillis()) - now;
            item.seq = seq;

            scheduler.postDelayed(sampler, 300);
            sink.push(item);
        }
    };

    /**
     * Makes start run only once.
     */
    private volatile boolean started = false;

    public interface Callback2 {
    }

    private SampleSink sink;
    private RingBuffer queue;

}
