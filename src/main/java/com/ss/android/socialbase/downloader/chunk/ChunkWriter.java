/*
 * Drains a queue of data segments in one loop and hands each segment to the stream writer it
 * belongs to. It periodically flushes those writers and saves their segment ranges and the
 * download info to the download store. Producers register writers with addPending and enqueue
 * segments; a segment of size -1 marks a writer's end and moves it to the completed list. Progress
 * is reported in batches, and each report may trigger a flush under one of two strategies chosen
 * from settings. markFinished, markCancelled and markPaused stop the loop through volatile flags,
 * and the finally block then flushes, closes writers and reports metrics.
 */
package com.ss.android.socialbase.downloader.chunk;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.u.ForegroundMonitor;
import com.ss.android.socialbase.downloader.downloader.DownloadDatabase;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadOnlyWifiException;
import com.ss.android.socialbase.downloader.exception.DownloadPauseException;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.network.TrafficMonitor;
import com.ss.android.socialbase.downloader.x.DownloadSettings;
import com.ss.android.socialbase.downloader.worker.DownloadCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 写入器
 * 负责三部分：
 * <p>
 * 1. 从任务队列取出分段数据，交给对应的流写入。
 * 2. 刷新数据缓冲区
 * 3. 将分段信息写入数据库
 **/
class ChunkWriter {
    //收集需要写入的流的列表
    private final List<StreamWriterWrapper> pendingItems = new LinkedList<StreamWriterWrapper>();
    //收集已写完成的流的列表
    private final List<StreamWriterWrapper> completedItems = new ArrayList<StreamWriterWrapper>();
    private final DownloadInfo info;
    private final DownloadDatabase downloadStore;
    private final DownloadCallback progressCallback;
    /**
     * Receives every segment back after it is written or after its end marker is seen.
     */
    private final RecordSink recordSink;
    /**
     * Consulted only by the interval-based flush strategy to pick the foreground or background
     * interval.
     */
    private final ForegroundMonitor networkMonitor;
    //当前下载任务的配置信息
    private final DownloadSettings settings;
    //是否使用新的刷新策略
    private final boolean settingsEnabled;
    //前台刷新间隔
    private final long fastFlushIntervalMs;
    //后台刷新间隔
    private final long slowFlushIntervalMs;
    //是否统计耗时
    private final boolean trackTime;
    //刷新写入标志
    private volatile boolean flushRequested = false;
    //任务取消标志
    private volatile boolean cancelled = false;
    //任务完成标志
    private volatile boolean finished = false;
    //上次更新字节
    private volatile long lastBytes = 0;
    //上次刷新时间
    private volatile long lastFlushTime = 0;
    //刷新消耗时间
    private long writeCostNanos;

    //下载中遇到致命错误
    private BaseException lastException;

    //chunk写入器
    ChunkWriter(DownloadInfo info, DownloadCallback progressCallback, RecordSink recordSink) {
        this.info = info;
        this.downloadStore = DownloaderManager.getDownloadEngine();
        this.progressCallback = progressCallback;
        this.recordSink = recordSink;
        this.networkMonitor = ForegroundMonitor.getInstance();
        this.settings = DownloadSettings.getSettingsById(info.getId());
        //判断用哪一种刷新策略
        this.settingsEnabled = this.settings.getIntOr(decrypt_string.decrypt(new int[]{14196, 7, 13, 26, 23, 43, 7, 0, 6, 21, 0, 17, 19, 13}), 0) == 1;
        if (settingsEnabled) {
            long fastFlushInterval = this.settings.getIntOr(decrypt_string.decrypt(new int[]{21439, 204, 198, 209, 220, 224, 214, 209, 203, 218, 205, 201, 222, 211, 224, 210, 204, 224, 217, 216}), 5000);
            long defaultFlushInterval = this.settings.getIntOr(decrypt_string.decrypt(new int[]{61016, 43, 33, 54, 59, 7, 49, 54, 44, 61, 42, 46, 57, 52, 7, 53, 43, 7, 58, 63}), 1000);
            // Both intervals are clamped to at least 500 ms, so a configured 200 becomes 500 while
            // 5000 stays 5000; with no settings the foreground interval is 5000 ms and the
            // background one 1000 ms.
            this.fastFlushIntervalMs = Math.max(fastFlushInterval, 500);
            this.slowFlushIntervalMs = Math.max(defaultFlushInterval, 500);
        } else {
            // flushIfDue never reads these intervals when the interval strategy is off.
            this.fastFlushIntervalMs = 0;
            this.slowFlushIntervalMs = 0;
        }
        // When set, writeLoop and flush accumulate nanosecond timings that are passed to the task
        // event report.
        this.trackTime = this.settings.getInt(decrypt_string.decrypt(new int[]{18466, 79, 77, 76, 75, 86, 77, 80, 125, 80, 85})) == 1;
    }

    /**
     * 添加待处理项
     *
     * @param item 待写任务
     */
    void addPending(StreamWriterWrapper item) {
        // The lock is shared with flush and the finally block of writeLoop, which iterate, close
        // and clear this list.
        synchronized (this) {
            pendingItems.add(item);
        }
    }

    /**
     * 下载主逻辑
     *
     * @param chunk 分段块
     * @throws BaseException 中断或错误获取数据
     */
    void writeLoop(TaskQueue chunk) throws BaseException {
        //任务已取消或完成时直接返回
        if (cancelled || finished) {
            // A writer already stopped by markFinished or markCancelled does no work and reports
            // nothing.
            return;
        }
        //刷新网络类型
        TrafficMonitor.refreshWifiState();
        //清除异常
        lastException = null;
        //获取下载信息
        DownloadInfo downloadInfo = info;
        //获取下载回调
        DownloadCallback downloadCallback = progressCallback;
        //记录接收器
        RecordSink localRecordFunnel = recordSink;
        //获取当前进度
        long startBytes = downloadInfo.getCurBytes();
        // The start byte count and time are used in the finally block to report how many bytes
        // this run moved and how long it took.
        long startNanos = System.nanoTime();
        boolean trackTime = this.trackTime;

        long nanoSum = 0;
        long nanoStart = 0;
        long networkNanos = 0;
        //待写量
        long pendingBytes = 0;
        //上次发送速度时间
        long sendSpeedTime = 0;

        try {
            //更新下载真实开始时间
            downloadInfo.updateRealStartDownloadTime();
            // The loop has no exit condition; it ends only through the return on a stop request or
            // through an exception.
            do {
                //是否需要统计耗时
                if (trackTime) {
                    nanoStart = System.nanoTime();
                }

                //从任务队列取出目标分段数据
                DataSegment segment = chunk.take();
                //是否需要统计耗时
                if (trackTime) {
                    nanoSum += System.nanoTime() - nanoStart;
                }

                //分段结束时，标记该流已完成并回收分段
                if (segment.size == -1) {
                    // A size of -1 is the end marker: nothing is written, the writer is queued for
                    // closing at the next flush, and the marker segment is recycled.
                    addCompleted(segment.writer);
                    localRecordFunnel.recycle(segment);
                    continue;
                } else if (trackTime) {
                    nanoStart = System.nanoTime();
                }

                //写入数据到分段
                segment.writer.write(segment);

                //统计写入耗时
                if (trackTime) {
                    networkNanos += System.nanoTime() - nanoStart;
                }
                //回收分段
                int segmentSize = segment.size;
                // The size is saved first because the segment is handed back to the sink here.
                localRecordFunnel.recycle(segment);

                //是否请求刷新
                if (flushRequested) {
                    //未取消且未完成时重置刷新标志，继续写入
                    if (!cancelled && !finished) {
                        // A flag raised without cancel or finish is simply cleared; a stop request
                        // returns here so the finally block does the last flush.
                        flushRequested = false;
                    } else {
                        //任务取消或完成时退出，收尾工作在 finally 中完成
                        return;
                    }
                }
                //写入字节量
                pendingBytes += segmentSize;
                long now;
                // Progress is batched: with 16 KiB segments the total reaches 65536 after four,
                // and the callback then runs only if more than 100 ms have passed since the last
                // report; otherwise bytes keep accumulating.
                if (pendingBytes >= 65536) {
                    //距离上次回调进度的时间
                    if ((now = SystemClock.uptimeMillis()) - sendSpeedTime > 100) {
                        // The callback's boolean result feeds the byte-and-callback flush
                        // strategy, where true forces a flush.
                        boolean hasNewData = downloadCallback.onProgress(pendingBytes);
                        //重置待写字节
                        pendingBytes = 0;

                        //检查是否需要刷新
                        flushIfDue(now, hasNewData);
                        // The network check runs at each progress report, so losing Wi-Fi stops a
                        // Wi-Fi-only task, or pauses a reserve-Wi-Fi download set to pause, at the
                        // next report.
                        if (!TrafficMonitor.sIsWifi) {
                            if (downloadInfo.isOnlyWifi()) {
                                throw new DownloadOnlyWifiException();
                            }
                            if (downloadInfo.isDownloadFromReserveWifi() && downloadInfo.isPauseReserveOnWifi()) {
                                throw new DownloadPauseException();
                            }
                        }
                        //刷新速度计时
                        sendSpeedTime = now;
                    }
                }
            } while (true);
        } catch (CancelledException e) {
            // lastException is set before rethrowing so the task event report in the finally block
            // sees it.
            lastException = e;
            throw e;
        } catch (BaseException e) {
            // When this setting is on and the writer was already cancelled or finished, the
            // exception is dropped and the method returns normally after the finally block;
            // otherwise it is logged, recorded and rethrown.
            if (!settings.getBoolean(decrypt_string.decrypt(new int[]{26379, 98, 108, 101, 100, 121, 110, 84, 105, 106, 120, 110, 84, 110, 115, 84, 100, 101, 84, 120, 127, 100, 123, 84, 120, 127, 106, 127, 126, 120})) || !(cancelled || finished)) {
                if (DownloadLogger.isDebugEnabled()) {
                    e.printStackTrace();
                }
                DownloadLogger.logError(decrypt_string.decrypt(new int[]{30776, 117, 77, 84, 76, 81, 107, 93, 95, 85, 93, 86, 76, 111, 74, 81, 76, 93, 74}), decrypt_string.decrypt(new int[]{44297, 101, 102, 102, 121, 72, 103, 109, 94, 123, 96, 125, 108, 51, 41, 41, 75, 104, 122, 108, 76, 113, 106, 108, 121, 125, 96, 102, 103, 41, 108, 41, 52, 41}) + e);
                lastException = e;
                throw e;
            }
        } catch (Throwable e) {
            // Other throwables are ignored once the writer was stopped; otherwise they are logged
            // and passed to IoUtils.handleThrowable, and any BaseException it throws is recorded
            // and rethrown.
            if (!(cancelled || finished)) {
                if (DownloadLogger.isDebugEnabled()) {
                    e.printStackTrace();
                }
                DownloadLogger.logError(decrypt_string.decrypt(new int[]{50635, 134, 190, 167, 191, 162, 152, 174, 172, 166, 174, 165, 191, 156, 185, 162, 191, 174, 185}), decrypt_string.decrypt(new int[]{46599, 107, 104, 104, 119, 70, 105, 99, 80, 117, 110, 115, 98, 61, 39, 39, 98, 39, 58, 39}) + e);
                try {
                    IoUtils.handleThrowable(e, decrypt_string.decrypt(new int[]{35392, 44, 47, 47, 48, 1, 46, 36, 23, 50, 41, 52, 37}));
                } catch (BaseException baseException) {
                    lastException = baseException;
                    throw baseException;
                }
            }
        } finally {
            //检查是否需要回调
            if (pendingBytes > 0) {
                // Bytes counted since the last report are delivered even on error, and a failure
                // of the callback is ignored so it cannot replace the loop's own outcome.
                try {
                    downloadCallback.onProgress(pendingBytes);
                } catch (Throwable ignored) {
                }
            }

            Throwable flushThrowable = null;
            //检查任务是否完成
            if (!finished) {
                // A finished writer skips this flush; a cancelled or failed one still flushes what
                // it has written.
                try {
                    flush();
                } catch (Throwable e) {
                    flushThrowable = e;
                    // The flush failure is kept and handled only after metrics are reported.
                    DownloadLogger.logError(decrypt_string.decrypt(new int[]{28001, 44, 20, 13, 21, 8, 50, 4, 6, 12, 4, 15, 21, 54, 19, 8, 21, 4, 19}), decrypt_string.decrypt(new int[]{23252, 184, 187, 187, 164, 149, 186, 176, 131, 166, 189, 160, 177, 238, 244, 178, 189, 186, 181, 184, 184, 173, 244, 167, 173, 186, 183, 248, 244, 177, 244, 233, 244}) + e);
                }
            }
            //清除待写列表数据
            synchronized (this) {
                // All remaining writers, completed or not, are closed and dropped so none outlives
                // this run.
                releaseList(pendingItems);
                pendingItems.clear();
            }

            long downloadBytes = info.getCurBytes() - startBytes;
            long duration = System.nanoTime() - startNanos;

            // Reported on every exit path; the timing sums stay zero unless trackTime is on.
            DownloadMonitor.reportTaskEvent(settings, info, info.getUrl(), null, cancelled,
                    finished, lastException, downloadBytes, duration, trackTime,
                    nanoSum, networkNanos, writeCostNanos, null);

            if (flushThrowable != null) {
                // A flush failure is surfaced only when no stop flag or earlier exception already
                // explains the end; it is then passed to IoUtils.handleThrowable and any
                // BaseException thrown is recorded and rethrown.
                boolean hasError = cancelled || finished || lastException != null;
                if (!hasError) {
                    String flushExceptionMsg = decrypt_string.decrypt(new int[]{55905, 13, 14, 14, 17, 32, 15, 5, 54, 19, 8, 21, 4, 62, 7, 8, 15, 0, 13, 13, 24});
                    try {
                        IoUtils.handleThrowable(flushThrowable, flushExceptionMsg);
                    } catch (BaseException e) {
                        lastException = e;
                        throw e;
                    }
                }
            }
        }
    }

    private boolean exceedsThreshold(long bytes, long time) {
        // Both limits must be passed: 70000 bytes after 400 ms does not flush, while 70000 bytes
        // after 600 ms does.
        return bytes > 65536 && time > 500;
    }

    private void flushIfDue(long now, boolean hasNewData) throws IOException {
        // lastFlushTime starts at 0 while uptimeMillis counts from boot, so the first check
        // usually sees a large gap and flushes.
        long timeSinceLastFlush = now - lastFlushTime;
        if (settingsEnabled) {
            //使用新的刷新策略
            long flushInterval = networkMonitor.isForeground() ? fastFlushIntervalMs : slowFlushIntervalMs;
            if (timeSinceLastFlush > flushInterval) {
                flush();
                lastFlushTime = now;
            }
        } else {
            // 使用旧的刷新策略
            long newBytesToFlush = info.getCurBytes() - lastBytes;
            if (hasNewData || exceedsThreshold(newBytesToFlush, timeSinceLastFlush)) {
                flush();
                lastFlushTime = now;
            }
        }
    }

    /**
     * The cast requires every writer carried by a segment to be a StreamWriterWrapper.
     */
    private void addCompleted(ChunkFetcher writer) {
        synchronized (this) {
            completedItems.add((StreamWriterWrapper) writer);
        }
    }

    private void flush() throws IOException {
        boolean timingEnabled = trackTime;
        long startNs = timingEnabled ? System.nanoTime() : 0L;
        DownloadInfo downloadInfo = info;
        DownloadDatabase downloadStore = this.downloadStore;
        List<StreamWriterWrapper> pendingList = pendingItems;
        List<StreamWriterWrapper> completedList = completedItems;

        int startGroupId = downloadInfo.getId();
        // The stored ranges are loaded first so ranges of writers no longer pending keep their
        // saved state when the map is written back.
        Map<Long, SegmentRange> trackerMap = downloadStore.getSegmentMap(startGroupId);
        if (trackerMap == null) {
            trackerMap = new HashMap<>(4);
        }
        boolean ok = false;
        synchronized (this) {
            // Writers are flushed and then synced; an IOException from flushing leaves this method
            // before anything is persisted, while a sync failure only leaves ok false.
            flushList(pendingList);
            try {
                prepareList(pendingList);
                ok = true;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // Ranges are collected even after a sync failure, but the map is written only when ok
            // is true.
            collectRecords(pendingList, trackerMap);
            // Completed writers are closed and removed only after their final ranges were
            // collected above, so their last offsets reach the map.
            if (completedList.size() > 0) {
                releaseList(completedList);
                pendingList.removeAll(completedList);
                completedList.clear();
            }
        }

        if (ok) {
            downloadInfo.updateRealDownloadTime(true);
            // The segment map is saved before the download info, and lastBytes then moves up so
            // the byte-and-callback strategy measures new bytes from here.
            downloadStore.updateSegments(info.getId(), trackerMap);
            downloadStore.updateDownloadInfo(info);

            lastBytes = info.getCurBytes();
        }

        if (timingEnabled) {
            long duration = System.nanoTime() - startNs;
            // writeCostNanos is updated without a lock; flush is called only from writeLoop and
            // flushIfDue.
            writeCostNanos += duration;
        }
    }

    /**
     * The first IOException from any writer ends the loop, so later writers are not flushed in
     * that round.
     */
    private void flushList(List<StreamWriterWrapper> streamWriterList) throws IOException {
        for (StreamWriterWrapper writer : streamWriterList) {
            writer.flush();
        }
    }

    private void prepareList(List<StreamWriterWrapper> streamWriterList) throws IOException {
        for (StreamWriterWrapper writer : streamWriterList) {
            writer.sync();
        }
    }

    private void releaseList(List<StreamWriterWrapper> streamWriterList) {
        for (StreamWriterWrapper writer : streamWriterList) {
            writer.close();
        }
    }

    /**
     * Entries are keyed by each tracker's start offset; an existing entry keeps its object and
     * takes the tracker's current offset and end, while a missing one is built from the tracker.
     */
    private void collectRecords(List<StreamWriterWrapper> streamWriterList, Map<Long, SegmentRange> allRanges) {
        SegmentRange info;
        for (StreamWriterWrapper writer : streamWriterList) {
            info = writer.getTracker();
            SegmentRange segmentRange = allRanges.get(info.getStart());
            if (segmentRange == null) {
                segmentRange = new SegmentRange(info);
                allRanges.put(info.getStart(), segmentRange);
            } else {
                segmentRange.setCurrentOffset(info.getCurrentOffset()); // 设置最新的 offset
                segmentRange.setEnd(info.getEnd());                     // 更新 end
            }
        }
    }

    /**
     * finished is set before flushRequested, so when the loop sees the request it also sees the
     * finished state and returns, and the finally block then skips its flush.
     */
    public void markFinished() {
        this.finished = true;
        flushRequested = true;
    }

    /** A paused task's writer stops as on cancel: the loop ends and what it holds is flushed. */
    public void markPaused() {
        markCancelled();
    }

    /**
     * Unlike finishing, cancelling still lets the finally block flush and persist progress.
     */
    public void markCancelled() {
        this.cancelled = true;
        flushRequested = true;
    }
}
