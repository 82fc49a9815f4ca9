/*
 * Downloads one file as byte ranges fetched in parallel by SegmentWorker tasks, each bound to a
 * URL record taken from the main URL, its backups and any DNS-resolved addresses. download()
 * builds the URL records, seeds the chunk lists, starts workers, arms the stall timer and starts
 * DNS resolution. It then blocks on lock until a first response arrives or every worker ends, and
 * finally runs the ChunkWriter write loop. Workers report back through the SegmentListener
 * callbacks, which mostly synchronize on this instance to change the shared chunks, pendingChunks,
 * segments and urlRecords lists. A DelayedMessageHandler runs a stall check before the first
 * response and a speed sampler afterwards, and both move slow workers to another URL. pause() and
 * cancel() set flags that chunk handout, response handling and the timers check, abort the workers
 * and close the shared buffer pool.
 */
package com.ss.android.socialbase.downloader.chunk;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadHttpException;
import com.ss.android.socialbase.downloader.exception.DownloadRetryException;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.io.SpeedTracker;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.ResponseInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.network.DnsResolver;
import com.ss.android.socialbase.downloader.x.DownloadSettings;
import com.ss.android.socialbase.downloader.worker.DelayedMessageHandler;
import com.ss.android.socialbase.downloader.worker.DownloadCallback;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts as SegmentListener for its workers and as DnsCallback for host resolution; worker callbacks
 * run on the chunk executor's threads, not on the thread blocked in download().
 */
public class MultiSegmentDownloader implements SegmentListener, DnsResolver.DnsCallback {
    private final DownloadInfo downloadInfo;
    private final SegmentConfig config;
    /**
     * Read/write buffer pool shared by the workers, the ChunkWriter and the stream writers from
     * probeChunk; it is closed on pause, cancel, fatal error and when all workers finish.
     */
    private final BufferPool fileWriter;
    private final DownloadCallback listener;
    /**
     * Collects the stream writers registered by probeChunk and drains them in writeLoop on the
     * thread that called download().
     */
    private final ChunkWriter segmentConnector;
    /**
     * Runs stallCheckTask and speedSampleTask; download() quits it in its finally block.
     */
    private final DelayedMessageHandler scheduler;
    /**
     * Samples downloadInfo's overall current bytes so rebalancing can compare each worker against
     * the combined byte rate.
     */
    private final SpeedTracker speedTracker;

    /**
     * True when the per-download setting read in the constructor equals 1; it only gates extra Log
     * output.
     */
    private final boolean debugLog;

    /**
     * Live workers; a new worker's index is the list size at creation, so index 0 is the first one
     * started, and onSegmentFinished removes finished workers.
     */
    private final List<SegmentWorker> segments;
    /**
     * Main URL record first, then non-empty backups, then resolved-address records; pickUrl and
     * calcShareKey depend on this order.
     */
    private final List<DownloadKey> urlRecords;
    /**
     * Position used by calcShareKey; it advances only when split is enabled.
     */
    private int roundRobinIndex;
    /**
     * Stays true until a DNS result arrives or resolution is skipped; while true, launchSegments
     * starts at most one worker.
     */
    private volatile boolean needsHostCheck;

    /**
     * Saved ranges sorted by start, moved into chunks as findChunk hands them out.
     */
    private final LinkedList<SegmentRange> pendingChunks;
    /**
     * Chunks known to workers, kept sorted by start through insertChunk; an end of -1 means
     * open-ended.
     */
    private final List<SegmentRange> chunks;

    /**
     * File size; it may stay non-positive until a response reports a length, and while it does,
     * chunk splitting and stale-chunk removal are skipped.
     */
    private long totalBytes;
    /**
     * connectTimeoutMs is the stall-check period, refreshIntervalMs gates the speed sampler and
     * speedRatio scales the lagging threshold in rebalanceSegments; loadConfig sets all three.
     */
    private long connectTimeoutMs;
    private long refreshIntervalMs;
    private float speedRatio;
    private int speedSampleCount;
    /**
     * Time of the last successful rebalance; speedSample waits a full timeout after it before
     * rebalancing again.
     */
    private long lastCheckTime;

    /**
     * Error reported to download(); worker 0's failure takes precedence, otherwise the error of
     * the worker whose failure left all workers done.
     */
    private BaseException error;
    private volatile boolean failed;
    private volatile boolean stopped;
    private volatile boolean canceled;
    /**
     * First accepted responses from an isSingle key and from any other key; waitForCompletion
     * returns as soon as either is set.
     */
    private ResponseInfo mainResponse;
    private ResponseInfo backupResponse;
    /**
     * Monitor used only for the download thread's wait and the matching notify calls, kept apart
     * from the instance lock the callbacks hold.
     */
    private final Object lock;
    private volatile boolean enoughBytes;
    /**
     * Set by notifyFinished so waitForCompletion does not block when every worker ended without a
     * response.
     */
    private boolean allFinished;

    /**
     * The buffer pool is created before the ChunkWriter because the writer is handed the same pool
     * the workers later fill.
     */
    public MultiSegmentDownloader(DownloadInfo downloadInfo, SegmentConfig config, DownloadCallback listener) {
        segments = new ArrayList<>();
        urlRecords = new ArrayList<>();
        needsHostCheck = true;
        pendingChunks = new LinkedList<>();
        chunks = new ArrayList<>();
        stopped = false;
        canceled = false;
        lock = new Object();
        failed = false;
        this.downloadInfo = downloadInfo;
        this.config = config;
        fileWriter = new BufferPool(config.getReadBufferSize(), config.getWriteBufferSize());
        this.listener = listener;
        segmentConnector = new ChunkWriter(downloadInfo, listener, fileWriter);
        scheduler = new DelayedMessageHandler();
        speedTracker = new SpeedTracker();
        debugLog = DownloadSettings.getSettingsById(downloadInfo.getId())
                .getInt(decrypt_string.decrypt(new int[]{23202, 198, 199, 192, 215, 197})) == 1;
    }

    /**
     * Returns true on completion, pause or cancel; failures surface as exceptions from
     * waitForCompletion or completeDownload. The order matters: only one worker starts before DNS
     * results arrive, the stall timer is armed before resolution begins, and the speed sampler
     * starts only after a first response.
     */
    public boolean download(List<SegmentRange> ranges) throws BaseException, InterruptedException {
        String msg = decrypt_string.decrypt(new int[]{4995, 229, 234, 237, 226, 239, 239, 250, 163, 243, 226, 246, 240, 230});
        String tag = decrypt_string.decrypt(new int[]{9275, 104, 94, 92, 86, 94, 85, 79, 127, 82, 72, 75, 90, 79, 88, 83, 94, 73});
        try {
            prepareUrls();
            initChunks(ranges);
            // needsHostCheck is still true here, so this starts a single worker; resolveHosts or
            // onResult adds the rest.
            launchSegments();
            // Arms the stall check before DNS starts, so a first worker that never connects can
            // still be moved to another URL.
            loadConfig();
            resolveHosts();
            long start = System.currentTimeMillis();
            try {
                waitForCompletion();
            } finally {
                // Time to first response, or to all workers ending, is recorded even when the wait
                // throws.
                long elapsed = System.currentTimeMillis() - start;
                downloadInfo.increaseAllConnectTime(elapsed);
                downloadInfo.setFirstSpeedTime(elapsed);
            }
            // A pause or cancel during the wait skips the write loop entirely.
            if (canceled || stopped) {
                return true;
            }
            // Hands the size known by now to the listener before progress sampling and writing
            // start.
            listener.onTotalBytesReady(totalBytes);
            startProgressTimer();
            completeDownload();
            return true;
        } finally {
            // Reached after normal completion and after exceptions alike: unless pause or cancel
            // already ran, cancel() aborts any worker still running and marks the writer
            // cancelled.
            if (!canceled && !stopped) {
                DownloadLogger.d(tag, msg);
                cancel();
            }
            // The scheduler is quit on every exit, so neither timer task keeps running.
            scheduler.quit();
        }
    }

    /**
     * Rebuilds pendingChunks from the saved ranges, or from one open-ended range when there are
     * none, and recomputes current bytes from them.
     */
    private void initChunks(List<SegmentRange> ranges) {
        totalBytes = downloadInfo.getTotalBytes();
        if (totalBytes <= 0) {
            // Falls back to the expected length when the info has no size yet; the result may
            // still be non-positive.
            totalBytes = downloadInfo.getExpectFileLength();
            DownloadLogger.d(decrypt_string.decrypt(new int[]{13689, 42, 28, 30, 20, 28, 23, 13, 61, 16, 10, 9, 24, 13, 26, 17, 28, 11}),
                    decrypt_string.decrypt(new int[]{51208, 97, 102, 97, 124, 91, 109, 111, 101, 109, 102, 124, 123, 50, 40, 111, 109, 124, 77, 112, 120, 109, 107, 124, 78, 97, 100, 109, 68, 109, 102, 111, 124, 96, 40, 53, 40}) + totalBytes);
        }
        synchronized (this) {
            pendingChunks.clear();
            if (ranges != null && !ranges.isEmpty()) {
                for (SegmentRange range : ranges) {
                    // Each saved range is wrapped in a new SegmentRange, so the trimming in
                    // fillGaps acts on these objects rather than on the caller's entries.
                    SegmentRange copy = new SegmentRange(range);
                    insertChunk(pendingChunks, copy, false);
                }
                // fillGaps reads the first element, which this branch guarantees exists.
                fillGaps(pendingChunks);
                syncProgress(pendingChunks);
            } else {
                // Start 0 with end -1 covers the whole file, whether or not its size is known.
                SegmentRange whole = new SegmentRange(0, -1);
                insertChunk(pendingChunks, whole, false);
            }
            DownloadLogger.d(decrypt_string.decrypt(new int[]{21246, 173, 155, 153, 147, 155, 144, 138, 186, 151, 141, 142, 159, 138, 157, 150, 155, 140}), decrypt_string.decrypt(new int[]{37928, 65, 70, 65, 92, 123, 77, 79, 69, 77, 70, 92, 91, 18, 8, 92, 71, 92, 73, 68, 100, 77, 70, 79, 92, 64, 8, 21, 8}) + totalBytes);
        }
    }

    /**
     * Blocks once on lock until validateAndAssign stores a first response or notifyFinished
     * reports all workers gone; the condition is read under the lock, so a notify sent before the
     * wait begins is not lost.
     */
    private void waitForCompletion() throws BaseException, InterruptedException {
        synchronized (lock) {
            if (mainResponse == null && backupResponse == null && !allFinished) {
                lock.wait();
            }
        }
        // An error is thrown only if no response ever arrived; once there is a response, the
        // download goes on into the write loop.
        if (mainResponse == null && backupResponse == null && error != null) {
            throw error;
        }
    }

    /**
     * Runs the writer loop on the calling thread, then folds any pending ranges into chunks and
     * settles current bytes before deciding success or failure.
     */
    private void completeDownload() throws BaseException {
        try {
            // A CancelledException from the loop is swallowed; the flag checks below then decide
            // the outcome.
            segmentConnector.writeLoop(fileWriter);
        } catch (CancelledException expected) {
        } catch (BaseException e) {
            DownloadLogger.e(decrypt_string.decrypt(new int[]{15228, 47, 25, 27, 17, 25, 18, 8, 56, 21, 15, 12, 29, 8, 31, 20, 25, 14}), decrypt_string.decrypt(new int[]{11868, 56, 53, 47, 44, 61, 40, 63, 52, 15, 57, 59, 49, 57, 50, 40, 47, 102, 124, 48, 51, 51, 44, 29, 50, 56, 11, 46, 53, 40, 57, 124, 57, 124, 97, 124}) + e);
            // Any other write error aborts every worker before it propagates.
            onFatalError(e);
            throw e;
        }
        if (!canceled && !stopped) {
            try {
                synchronized (this) {
                    // Ranges never handed out still hold saved progress, so they join chunks
                    // before current bytes are recomputed.
                    while (!pendingChunks.isEmpty()) {
                        SegmentRange range = pendingChunks.poll();
                        if (range != null) {
                            insertChunk(chunks, range, true);
                        }
                    }
                    syncProgress(chunks);
                }
            } catch (Throwable e) {
                // Failures while merging are only printed, so they cannot replace the download
                // result.
                e.printStackTrace();
            }
            // failed is set by onSegmentFailed once every worker is done after a failure, so
            // worker errors surface here after the write loop ends.
            if (failed && error != null) {
                DownloadLogger.e(decrypt_string.decrypt(new int[]{32800, 115, 69, 71, 77, 69, 78, 84, 100, 73, 83, 80, 65, 84, 67, 72, 69, 82}), decrypt_string.decrypt(new int[]{48701, 89, 84, 78, 77, 92, 73, 94, 85, 110, 88, 90, 80, 88, 83, 73, 78, 7, 29, 81, 82, 82, 77, 124, 83, 89, 106, 79, 84, 73, 88, 29, 29, 91, 92, 84, 81, 88, 89, 120, 69, 94, 88, 77, 73, 84, 82, 83, 29, 0, 29}) + error);
                throw error;
            } else {
                // On success, a current-bytes value that differs from the total is reported with
                // the chunk layout to the monitor rather than thrown.
                if (downloadInfo.getCurBytes() != downloadInfo.getTotalBytes()) {
                    DownloadMonitor.reportChunkInfo(downloadInfo, chunks);
                }
                DownloadLogger.d(decrypt_string.decrypt(new int[]{2736, 227, 213, 215, 221, 213, 222, 196, 244, 217, 195, 192, 209, 196, 211, 216, 213, 194}), decrypt_string.decrypt(new int[]{61754, 94, 83, 73, 74, 91, 78, 89, 82, 105, 95, 93, 87, 95, 84, 78, 73, 0, 0, 94, 85, 77, 84, 86, 85, 91, 94, 26, 92, 83, 84, 83, 73, 82, 95, 94}));
            }
        }
    }

    /**
     * Sets current bytes from the downloaded bytes summed over list, clamped to a known size: with
     * total 1000 and a sum of 1200 it stores 1000. Nothing changes when current bytes already
     * equal the total or the new value.
     */
    private void syncProgress(List<SegmentRange> list) {
        long downloaded = ChunkUtils.getDownloadedBytes(list);
        String message = decrypt_string.decrypt(new int[]{4115, 112, 123, 118, 112, 120, 87, 124, 100, 125, 127, 124, 114, 119, 81, 106, 103, 118, 96, 41, 51, 116, 118, 103, 80, 102, 97, 81, 106, 103, 118, 96, 51, 46, 51}) +
                downloadInfo.getCurBytes() +
                decrypt_string.decrypt(new int[]{57378, 14, 2, 86, 77, 86, 67, 78, 96, 91, 86, 71, 81, 2, 31, 2}) +
                downloadInfo.getTotalBytes() +
                decrypt_string.decrypt(new int[]{26857, 197, 201, 141, 134, 158, 135, 133, 134, 136, 141, 140, 141, 171, 144, 157, 140, 154, 201, 212, 201}) +
                downloaded;
        DownloadLogger.d(decrypt_string.decrypt(new int[]{1425, 194, 244, 246, 252, 244, 255, 229, 213, 248, 226, 225, 240, 229, 242, 249, 244, 227}), message);
        if (downloaded > downloadInfo.getTotalBytes() && downloadInfo.getTotalBytes() > 0) {
            downloaded = downloadInfo.getTotalBytes();
        }
        if (downloadInfo.getCurBytes() != downloadInfo.getTotalBytes() && downloadInfo.getCurBytes() != downloaded) {
            downloadInfo.setCurBytes(downloaded);
        }
    }

    /**
     * Starts workers until a target count is reached. The target is 1 while the size is unknown or
     * DNS is pending; otherwise it is the smaller of the thread count and totalBytes /
     * maxSegmentSize. For example, thread count 3 with a 10 MB file and a 4 MB maximum segment
     * size gives 2.
     */
    private void launchSegments() {
        int maxSegments = 1;
        if (totalBytes > 0 && !needsHostCheck) {
            maxSegments = config.getThreadCount();
            int bySize = (int) (totalBytes / config.getMaxSegmentSize());
            if (maxSegments > bySize) {
                maxSegments = bySize;
            }
        }
        DownloadLogger.d(decrypt_string.decrypt(new int[]{56011, 152, 174, 172, 166, 174, 165, 191, 143, 162, 184, 187, 170, 191, 168, 163, 174, 185}),
                decrypt_string.decrypt(new int[]{45966, 234, 231, 253, 254, 239, 250, 237, 230, 220, 235, 239, 234, 218, 230, 252, 235, 239, 234, 180, 174, 250, 225, 250, 239, 226, 194, 235, 224, 233, 250, 230, 174, 179, 174}) +
                totalBytes + decrypt_string.decrypt(new int[]{40710, 42, 38, 114, 110, 116, 99, 103, 98, 69, 105, 115, 104, 114, 38, 59, 38})
                + maxSegments);
        // A file smaller than one maximum segment yields 0 here, which is raised to a single
        // worker.
        if (maxSegments <= 0) {
            maxSegments = 1;
        }
        synchronized (this) {
            while (segments.size() < maxSegments) {
                // Stops early once pause or cancel has been requested.
                if (canceled || stopped) {
                    return;
                }
                DownloadKey key = calcShareKey();
                startSegment(key);
                // Sequential mode starts one worker per call; onChunkDownloaded calls again after
                // each accepted response to add the next one.
                if (config.isSequential()) {
                    break;
                }
            }
        }
    }

    /**
     * Empty backup entries are skipped. The thread count becomes the number of URL records, so one
     * main URL and two non-empty backups give 3.
     */
    private void prepareUrls() {
        DownloadKey mainRecord = new DownloadKey(downloadInfo.getUrl(), true);
        urlRecords.add(mainRecord);
        List<String> backups = downloadInfo.getBackUpUrls();
        if (backups != null) {
            for (String backup : backups) {
                if (!TextUtils.isEmpty(backup)) {
                    DownloadKey record = new DownloadKey(backup, false);
                    urlRecords.add(record);
                }
            }
        }
        config.setThreadCount(urlRecords.size());
    }

    /**
     * connectTimeout also serves as the first delay of stallCheckTask; a non-positive value
     * disables the stall check entirely.
     */
    private void loadConfig() {
        SegmentConfig cfg = config;
        connectTimeoutMs = cfg.getConnectTimeout();
        refreshIntervalMs = cfg.getTimeoutMillis();
        speedRatio = cfg.getRatio();
        int interval = (int) connectTimeoutMs;
        if (interval > 0) {
            scheduler.schedule(stallCheckTask, interval);
        }
    }

    /**
     * lastCheckTime starts now, so the first rebalance in speedSample waits one full timeout,
     * while sampling itself starts immediately.
     */
    private void startProgressTimer() {
        if (refreshIntervalMs > 0) {
            lastCheckTime = System.currentTimeMillis();
            scheduler.schedule(speedSampleTask, 0);
        }
    }

    /**
     * The retry count selects a resolution strategy. Zero or below skips DNS and allows the full
     * worker count at once; any positive value resolves the main URL with a 2000 timeout argument;
     * values above 2 also resolve every non-empty backup. Results arrive through onResult.
     */
    private void resolveHosts() {
        int strategy = config.getRetryCount();
        if (strategy <= 0) {
            needsHostCheck = false;
            launchSegments();
        } else {
            DnsResolver resolver = DnsResolver.getInstance();
            resolver.resolve(downloadInfo.getUrl(), this, 2000);
            if (strategy > 2) {
                List<String> backups = downloadInfo.getBackUpUrls();
                if (backups != null) {
                    for (String backup : backups) {
                        if (!TextUtils.isEmpty(backup)) {
                            resolver.resolve(backup, this, 2000);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResult(String host, List<InetAddress> addresses) {
        if (canceled || stopped) {
            return;
        }
        List<DownloadKey> resolved = null;
        try {
            resolved = buildUrlRecords(host, addresses);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        synchronized (this) {
            if (resolved != null) {
                addResolvedUrls(host, resolved);
            }
            needsHostCheck = false;
            // Thread count follows the grown record list, which raises launchSegments' target.
            config.setThreadCount(urlRecords.size());
            Log.i(decrypt_string.decrypt(new int[]{6051, 240, 198, 196, 206, 198, 205, 215, 231, 202, 208, 211, 194, 215, 192, 203, 198, 209}), decrypt_string.decrypt(new int[]{4881, 126, 127, 85, 127, 98, 67, 116, 98, 126, 125, 103, 116, 117, 43, 49, 117, 120, 98, 97, 112, 101, 114, 121, 67, 116, 112, 117, 69, 121, 99, 116, 112, 117}));
            launchSegments();
        }
    }

    /**
     * With strategy 1 or 3, the resolved records go right after the record whose url equals host,
     * so [main, backup] with two addresses for main becomes [main, ip1, ip2, backup]. Other
     * strategies, or no matching record, append them at the end.
     */
    private void addResolvedUrls(String host, List<DownloadKey> resolved) {
        if (debugLog) {
            for (DownloadKey key : resolved) {
                Log.i(decrypt_string.decrypt(new int[]{4552, 155, 173, 175, 165, 173, 166, 188, 140, 161, 187, 184, 169, 188, 171, 160, 173, 186}), decrypt_string.decrypt(new int[]{56264, 169, 172, 172, 129, 184, 132, 161, 187, 188, 132, 167, 171, 163, 173, 172, 242, 232, 189, 186, 164, 154, 173, 171, 167, 186, 172, 232, 245, 232}) + key);
            }
        }
        int strategy = config.getRetryCount();
        if (strategy != 1 && strategy != 3) {
            urlRecords.addAll(resolved);
            return;
        }
        int pos = indexOfUrl(host);
        if (pos >= 0 && pos < urlRecords.size()) {
            urlRecords.addAll(pos + 1, resolved);
        } else {
            urlRecords.addAll(resolved);
        }
    }

    /**
     * Returns the first record whose url equals the given string, or -1.
     */
    private int indexOfUrl(String url) {
        int count = urlRecords.size();
        for (int i = 0; i < count; i++) {
            DownloadKey key = urlRecords.get(i);
            if (TextUtils.equals(key.url, url)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Groups the usable addresses by each DownloadKey's dir value, in first-seen order, then
     * interleaves the groups. Null addresses and empty host addresses are skipped, and null is
     * returned when none remain.
     */
    private List<DownloadKey> buildUrlRecords(String host, List<InetAddress> addresses) {
        if (addresses != null && !addresses.isEmpty()) {
            Map<String, List<DownloadKey>> grouped = new LinkedHashMap<>();
            int total = 0;
            for (InetAddress addr : addresses) {
                if (addr != null) {
                    String ip = addr.getHostAddress();
                    if (!TextUtils.isEmpty(ip)) {
                        if (debugLog) {
                            Log.i(decrypt_string.decrypt(new int[]{1378, 49, 7, 5, 15, 7, 12, 22, 38, 11, 17, 18, 3, 22, 1, 10, 7, 16}), decrypt_string.decrypt(new int[]{62070, 25, 24, 50, 24, 5, 36, 19, 5, 25, 26, 0, 19, 18, 76, 86, 31, 6, 86, 75, 86}) + ip);
                        }
                        DownloadKey key = new DownloadKey(host, ip);
                        String networkKey = key.dir;
                        List<DownloadKey> group = grouped.get(networkKey);
                        if (group == null) {
                            group = new LinkedList<>();
                            grouped.put(networkKey, group);
                        }
                        group.add(key);
                        total++;
                    }
                }
            }
            // total counts the records still left in the groups; it and the moved flag both end
            // the loop below.
            if (total > 0) {
                // Take one address from each group per round so neighbouring entries come from different groups.
                List<DownloadKey> result = new ArrayList<>();
                // For example, groups A:[a1, a2] and B:[b1] yield a1, b1, a2.
                while (true) {
                    boolean moved = false;
                    for (Map.Entry<String, List<DownloadKey>> entry : grouped.entrySet()) {
                        List<DownloadKey> group = entry.getValue();
                        if (group != null && !group.isEmpty()) {
                            DownloadKey key = group.remove(0);
                            result.add(key);
                            total--;
                            moved = true;
                        }
                    }
                    if (total <= 0 || !moved) {
                        break;
                    }
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Returns records in list order. Without split enabled the index never moves, so every worker
     * gets the record at the current index, initially the main URL. With split and three records,
     * successive workers get positions 0, 1, 2, 0.
     */
    private DownloadKey calcShareKey() {
        synchronized (this) {
            int pos = roundRobinIndex % urlRecords.size();
            if (config.isSplitEnabled()) {
                roundRobinIndex++;
            }
            return urlRecords.get(pos);
        }
    }

    /**
     * Inserts after every entry whose start is not greater, so the list stays sorted and equal
     * starts keep arrival order: starts [0, 100, 200] plus 100 inserts at position 2. With
     * setFlags, the range receives the list size from before the insertion.
     */
    private void insertChunk(List<SegmentRange> list, SegmentRange range, boolean setFlags) {
        long offset = range.getStart();
        int pos = 0;
        int count = list.size();
        while (pos < count) {
            SegmentRange cur = list.get(pos);
            if (offset < cur.getStart()) {
                break;
            }
            pos++;
        }
        list.add(pos, range);
        if (setFlags) {
            range.setFlags(count);
        }
    }

    /**
     * Makes the saved ranges contiguous from 0: a missing head becomes its own range, holes are
     * closed by extending the earlier range's end, and the last range is made open-ended when the
     * size is unknown or the range stops short.
     */
    private void fillGaps(List<SegmentRange> list) {
        SegmentRange first = list.get(0);
        String tag = decrypt_string.decrypt(new int[]{64957, 238, 216, 218, 208, 216, 211, 201, 249, 212, 206, 205, 220, 201, 222, 213, 216, 207});
        if (first.getStart() > 0) {
            SegmentRange gap = new SegmentRange(0, first.getStart() - 1);
            Log.w(tag, decrypt_string.decrypt(new int[]{9278, 88, 87, 70, 109, 91, 89, 83, 91, 80, 74, 77, 114, 81, 93, 85, 91, 90, 4, 30, 88, 87, 76, 77, 74, 30, 3, 30}) + first + decrypt_string.decrypt(new int[]{46373, 9, 5, 68, 65, 65, 5, 75, 64, 82, 5, 67, 76, 87, 86, 81, 5, 24, 5}) + gap);
            insertChunk(list, gap, true);
        }
        SegmentRange prev = null;
        Iterator<SegmentRange> it = list.iterator();
        if (it.hasNext()) {
            prev = it.next();
            while (it.hasNext()) {
                SegmentRange cur = it.next();
                // For example, [0-99] followed by [200-299] has its first end moved to 199.
                if (prev.getEnd() < cur.getStart() - 1) {
                    DownloadLogger.w(tag, decrypt_string.decrypt(new int[]{28097, 167, 168, 185, 146, 164, 166, 172, 164, 175, 181, 251, 225, 178, 164, 166, 172, 164, 175, 181, 225, 252, 225}) + prev + decrypt_string.decrypt(new int[]{63435, 231, 235, 165, 174, 188, 235, 174, 165, 175, 235, 246, 235}) + (cur.getStart() - 1));
                    prev.setEnd(cur.getStart() - 1);
                }
                prev = cur;
            }
        }
        SegmentRange last = list.get(list.size() - 1);
        long totalLen = downloadInfo.getTotalBytes();
        // With total 1000, a last end of 899 becomes -1 so the tail is fetched; an end already at
        // -1 is left alone, and with an unknown total the end is always set to -1.
        if (totalLen <= 0 || last.getEnd() != -1 && last.getEnd() < totalLen - 1) {
            DownloadLogger.w(tag, decrypt_string.decrypt(new int[]{5062, 160, 175, 190, 149, 163, 161, 171, 163, 168, 178, 252, 230, 170, 167, 181, 178, 230, 181, 163, 161, 171, 163, 168, 178, 230, 251, 230}) + last + decrypt_string.decrypt(new int[]{34626, 110, 98, 44, 39, 53, 98, 39, 44, 38, 127, 111, 115}));
            last.setEnd(-1);
        }
    }

    /**
     * The worker's index is taken before it is added, and the future returned by the shared chunk
     * executor is stored on the worker.
     */
    private void startSegment(DownloadKey key) {
        SegmentWorker segment = new SegmentWorker(downloadInfo, this, fileWriter, key, segments.size());
        segments.add(segment);
        segment.setFuture(DownloaderManager.getChunkExecutor().submit(segment));
    }

    @Override
    public void onSegmentStarted(SegmentWorker segment) {
        if (debugLog) {
            DownloadLogger.d(decrypt_string.decrypt(new int[]{33840, 99, 85, 87, 93, 85, 94, 68, 116, 89, 67, 64, 81, 68, 83, 88, 85, 66}), decrypt_string.decrypt(new int[]{55676, 19, 18, 46, 25, 29, 24, 25, 14, 46, 9, 18, 80, 92, 8, 20, 14, 25, 29, 24, 53, 18, 24, 25, 4, 92, 65, 92}) + segment.index);
        }
    }

    @Override
    public SegmentRange acquireChunk(SegmentWorker segment, DownloadKey key) {
        // Returns null without locking once paused or cancelled.
        if (stopped || canceled) {
            return null;
        }
        synchronized (this) {
            SegmentRange range = findChunk(segment, key);
            if (range != null) {
                range.incrementUseCount();
                if (range.getUseCount() > 1) {
                    return new SegmentRange(range);
                }
            }
            return range;
        }
    }

    @Override
    public void releaseChunk(SegmentWorker segment, SegmentRange range) {
        synchronized (this) {
            range.decrementUseCount();
        }
    }

    /**
     * Tries three sources in order. First come saved ranges from pendingChunks: each is moved into
     * chunks, and the first with bytes left is returned, or any one when the size is unknown. Next
     * is a new split from allocateChunk, and last is sharing an existing chunk through
     * waitForFreeChunk. Pending ranges with nothing left stay in chunks.
     */
    private SegmentRange findChunk(SegmentWorker segment, DownloadKey key) {
        SegmentRange chunk;
        while (!pendingChunks.isEmpty()) {
            chunk = pendingChunks.poll();
            if (chunk != null) {
                insertChunk(chunks, chunk, true);
                if (remainingBytes(chunk) > 0 || totalBytes <= 0) {
                    return chunk;
                }
            }
        }
        // Stale chunks are dropped first, so allocateChunk does not split a range that another
        // chunk's progress has already passed.
        removeStaleChunks();
        chunk = allocateChunk(segment, key);
        // A split is inserted into chunks only here, and only when it has bytes left;
        // allocateChunk itself never changes the list.
        if (chunk != null && remainingBytes(chunk) > 0) {
            insertChunk(chunks, chunk, true);
            return chunk;
        }
        chunk = waitForFreeChunk();
        return chunk != null ? chunk : null;
    }

    @Override
    public void onChunkDownloaded(SegmentWorker segment, SegmentRange range, DownloadKey key, ResponseInfo response) throws BaseException, DownloadRetryException {
        synchronized (this) {
            if (stopped || canceled) {
                throw new CancelledException(decrypt_string.decrypt(new int[]{30037, 54, 58, 59, 59, 48, 54, 33, 48, 49}));
            }
            validateAndAssign(segment, range, key, response);
            segment.markFailed(false);
            // The size is learned from the info or, failing that, from this response.
            if (totalBytes <= 0) {
                totalBytes = downloadInfo.getTotalBytes();
                if (totalBytes <= 0) {
                    totalBytes = response.getTotalLength();
                }
                launchSegments();
            } else if (config.isSequential()) {
                launchSegments();
            }
        }
    }

    @Override
    public void onChunkRetired(SegmentWorker segment, SegmentRange range) throws BaseException {
        synchronized (this) {
            checkChunkOwner(segment, range);
        }
    }

    @Override
    public void onChunkReleased(SegmentWorker segment, SegmentRange range) {
        synchronized (this) {
            if (range.source == segment) {
                DownloadLogger.d(decrypt_string.decrypt(new int[]{15100, 175, 153, 155, 145, 153, 146, 136, 184, 149, 143, 140, 157, 136, 159, 148, 153, 142}), decrypt_string.decrypt(new int[]{6195, 70, 93, 114, 67, 67, 95, 74, 96, 86, 84, 94, 86, 93, 71, 19}) + range);
                range.setCurrentOffset(segment.getOffset());
                range.source = null;
                segment.detach();
            }
        }
    }

    @Override
    public ChunkFetcher probeChunk(SegmentWorker segment, SegmentRange range) throws BaseException {
        synchronized (this) {
            StreamWriterWrapper connector = new StreamWriterWrapper(downloadInfo, fileWriter, range);
            segmentConnector.addPending(connector);
            return connector.getStreamWriter();
        }
    }

    @Override
    public void onSegmentError(SegmentWorker segment, DownloadKey key, SegmentRange range, BaseException e, int errorCount, int maxRetries) {
        boolean retryable = IoUtils.isRetryableError(e);
        int code = e.getErrorCode();
        boolean forceSwitch = code == 1047 || code == 1074 || code == 1055;
        if (!retryable && !forceSwitch && errorCount < maxRetries) {
            return;
        }
        switchUrl(segment);
    }

    @Override
    public void onSegmentFailed(SegmentWorker segment, DownloadKey key, SegmentRange range, BaseException e) {
        synchronized (this) {
            DownloadLogger.e(decrypt_string.decrypt(new int[]{2381, 30, 40, 42, 32, 40, 35, 57, 9, 36, 62, 61, 44, 57, 46, 37, 40, 63}), decrypt_string.decrypt(new int[]{27557, 202, 203, 246, 192, 194, 200, 192, 203, 209, 227, 196, 204, 201, 192, 193, 159, 133, 214, 192, 194, 200, 192, 203, 209, 133, 152, 133}) + range + decrypt_string.decrypt(new int[]{21395, 191, 179, 246, 179, 174, 179}) + e);
            segment.markFailed(true);
            if (segment.index == 0) {
                error = e;
            }
            // allSegmentsDone is also true when the list is empty.
            if (allSegmentsDone()) {
                if (error == null) {
                    error = e;
                }
                failed = true;
                onFatalError(error);
            }
        }
    }

    @Override
    public void onSegmentFinished(SegmentWorker segment) {
        DownloadLogger.d(decrypt_string.decrypt(new int[]{50295, 36, 18, 16, 26, 18, 25, 3, 51, 30, 4, 7, 22, 3, 20, 31, 18, 5}),
                decrypt_string.decrypt(new int[]{17608, 167, 166, 154, 173, 169, 172, 173, 186, 141, 176, 161, 188, 242, 232, 188, 160, 186, 173, 169, 172, 129, 166, 172, 173, 176, 232, 245, 232})
                        + segment.index);
        synchronized (this) {
            segment.setFinished(true);
            segments.remove(segment);
            removeStaleChunks();
            if (segments.isEmpty()) {
                notifyFinished();
            } else if (checkTotalBytes()) {
                Log.i(decrypt_string.decrypt(new int[]{13418, 57, 15, 13, 7, 15, 4, 30, 46, 3, 25, 26, 11, 30, 9, 2, 15, 24}),
                        decrypt_string.decrypt(new int[]{32937, 198, 199, 251, 204, 200, 205, 204, 219, 236, 209, 192, 221, 147, 137, 200, 197, 197, 234, 198, 199, 221, 204, 199, 221, 237, 198, 222, 199, 197, 198, 200, 205, 204, 205}));
                for (SegmentWorker other : segments) {
                    other.abort();
                }
                notifyFinished();
            }
        }
    }

    /**
     * Records the error, closes the shared pool and aborts every worker; it is called from
     * completeDownload and from onSegmentFailed, which already holds this lock.
     */
    private void onFatalError(BaseException e) {
        DownloadLogger.e(decrypt_string.decrypt(new int[]{58916, 119, 65, 67, 73, 65, 74, 80, 96, 77, 87, 84, 69, 80, 71, 76, 65, 86}), decrypt_string.decrypt(new int[]{9312, 15, 14, 37, 18, 18, 15, 18, 76, 64, 5, 64, 93, 64}) + e);
        error = e;
        fileWriter.close();
        synchronized (this) {
            for (SegmentWorker segment : segments) {
                segment.abort();
            }
        }
    }

    /**
     * Closes the pool and sets allFinished under lock, waking download() if it is still waiting
     * for a first response.
     */
    private void notifyFinished() {
        DownloadLogger.d(decrypt_string.decrypt(new int[]{64670, 205, 251, 249, 243, 251, 240, 234, 218, 247, 237, 238, 255, 234, 253, 246, 251, 236}), decrypt_string.decrypt(new int[]{7580, 243, 242, 223, 243, 241, 236, 240, 249, 232, 249}));
        fileWriter.close();
        synchronized (lock) {
            allFinished = true;
            lock.notify();
        }
    }

    private boolean allSegmentsDone() {
        for (SegmentWorker segment : segments) {
            if (!segment.isDone()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false without touching the worker when pickUrl finds no record; otherwise it returns
     * whatever assign reports.
     */
    private boolean switchUrl(SegmentWorker segment) {
        synchronized (this) {
            DownloadKey key = pickUrl(segment);
            if (key == null) {
                return false;
            }
            return segment.assign(key);
        }
    }

    /**
     * Scans records in order, skipping the worker's current record and busy ones; idle is the
     * first candidate and found is the first with no open streams. With split enabled, found wins
     * and strict split refuses any other choice; otherwise idle is returned even if it is
     * streaming. For [current, b1 with 2 streams, b2 with none], split gives b2 and no split gives
     * b1.
     */
    private DownloadKey pickUrl(SegmentWorker segment) {
        DownloadKey idle = null;
        DownloadKey found = null;
        for (DownloadKey key : urlRecords) {
            if (!(key == segment.key || key.isBusy())) {
                if (idle == null) {
                    idle = key;
                }
                if (key.streamCount() <= 0) {
                    found = key;
                    break;
                }
            }
        }
        if (config.isSplitEnabled()) {
            if (found != null) {
                return found;
            }
            if (config.isStrictSplit()) {
                return null;
            }
        }
        return idle;
    }

    /**
     * Checks a worker's response against its range and records the first response per key kind.
     * The range must not be owned by another worker (SegmentException 1), and the worker must have
     * requested from the range's offset (5).
     */
    private void validateAndAssign(SegmentWorker segment, SegmentRange range, DownloadKey key, ResponseInfo response) throws BaseException, DownloadRetryException {
        SegmentWorker owner = range.source;
        if (owner != null && owner != segment) {
            throw new SegmentException(1, decrypt_string.decrypt(new int[]{39271, 20, 2, 0, 10, 2, 9, 19, 71, 6, 11, 21, 2, 6, 3, 30, 71, 15, 6, 20, 71, 6, 9, 71, 8, 16, 9, 2, 21}));
        }
        if (segment.getRequestOffset() != range.getCachedOffset()) {
            throw new SegmentException(5, decrypt_string.decrypt(new int[]{41999, 110, 127, 127, 99, 118, 92, 106, 104, 98, 106, 97, 123}));
        }
        // A non-partial response is accepted only for a range at offset 0 and only when it is
        // successful; otherwise DownloadHttpException 1004 is thrown.
        if (!response.isPartialContent()) {
            if (range.getCachedOffset() > 0) {
                throw new DownloadHttpException(1004, response.responseCode,
                        decrypt_string.decrypt(new int[]{60014, 95, 84, 78, 28, 11, 29, 30, 1, 0, 29, 11, 78, 13, 1, 10, 11, 78, 11, 28, 28, 1, 28, 78, 84, 78}) + response.responseCode
                                + decrypt_string.decrypt(new int[]{50003, 115, 32, 54, 52, 62, 54, 61, 39, 110}) + range);
            }
            DownloadLogger.e(decrypt_string.decrypt(new int[]{11780, 87, 97, 99, 105, 97, 106, 112, 64, 109, 119, 116, 101, 112, 103, 108, 97, 118}),
                    decrypt_string.decrypt(new int[]{11026, 98, 115, 96, 97, 119, 90, 102, 102, 98, 64, 119, 97, 98, 125, 124, 97, 119, 40, 50, 97, 119, 117, 127, 119, 124, 102, 60, 117, 119, 102, 81, 103, 96, 96, 119, 124, 102, 93, 116, 116, 97, 119, 102, 64, 119, 115, 118, 50, 47, 50}) + range.getCachedOffset());
            if (!response.isSuccessful()) {
                throw new DownloadHttpException(1004, response.responseCode,
                        decrypt_string.decrypt(new int[]{47243, 185, 177, 171, 249, 238, 248, 251, 228, 229, 248, 238, 171, 232, 228, 239, 238, 171, 238, 249, 249, 228, 249, 171, 177, 171}) + response.responseCode
                                + decrypt_string.decrypt(new int[]{11448, 152, 203, 221, 223, 213, 221, 214, 204, 133}) + range);
            }
        }
        // For a key with isSingle set, the first response is stored, wakes download(), is reported
        // to the listener and fixes the chunk ends.
        if (key.isSingle) {
            if (mainResponse == null) {
                mainResponse = response;
                synchronized (lock) {
                    lock.notify();
                }
                DownloadCallback callback = listener;
                if (callback != null) {
                    callback.onConnected(key.url, response.connection, range.getCachedOffset());
                }
                // A non-positive length leaves the ends as they are. With length 1000, ends of -1,
                // 0 or 1500 become 999, while an end of 500 is kept.
                long length = response.getTotalLength();
                if (length > 0) {
                    // Clamp every open-ended or overlong chunk to the reported content length.
                    for (SegmentRange chunk : chunks) {
                        if (chunk.getEnd() > 0 && chunk.getEnd() <= length - 1) {
                            continue;
                        }
                        chunk.setEnd(length - 1);
                    }
                }
            }
        } else {
            // Other keys must agree with the first stored response before their own first response
            // is kept; the size is taken from that response only while it is still unknown.
            checkResponseMatch(response);
            if (backupResponse == null) {
                backupResponse = response;
                if (downloadInfo.getTotalBytes() <= 0) {
                    long length = response.getTotalLength();
                    DownloadLogger.d(decrypt_string.decrypt(new int[]{27995, 8, 62, 60, 54, 62, 53, 47, 31, 50, 40, 43, 58, 47, 56, 51, 62, 41}),
                            decrypt_string.decrypt(new int[]{50671, 140, 135, 138, 140, 132, 188, 138, 136, 130, 138, 129, 155, 167, 155, 155, 159, 189, 138, 156, 159, 128, 129, 156, 138, 213, 131, 138, 129, 210}) + length
                                    + decrypt_string.decrypt(new int[]{54604, 96, 57, 62, 32, 113}) + key.url);
                    downloadInfo.setTotalBytes(length);
                }
                synchronized (lock) {
                    lock.notify();
                }
            }
        }
    }

    /**
     * Claims range for segment, resolving conflicts with the entry listed at the same start and
     * with neighbours. SegmentException codes: 1 for a foreign owner, 5 for an offset mismatch, 2
     * when no listed entry can be replaced, 3 when an earlier chunk is already past this start, 4
     * when its owner refuses to shrink, and 6 when the claimed range ends up inverted.
     */
    private void checkChunkOwner(SegmentWorker segment, SegmentRange range) throws SegmentException {
        String msg = decrypt_string.decrypt(new int[]{29544, 9, 24, 24, 4, 17, 59, 13, 15, 5, 13, 6, 28, 82, 72, 27, 28, 9, 26, 28, 72}) + range;
        String tag = decrypt_string.decrypt(new int[]{14398, 109, 91, 89, 83, 91, 80, 74, 122, 87, 77, 78, 95, 74, 93, 86, 91, 76});
        DownloadLogger.d(tag, msg);
        SegmentWorker owner = range.source;
        String prefix = decrypt_string.decrypt(new int[]{61524, 53, 36, 36, 56, 45, 7, 49, 51, 57, 49, 58, 32, 110, 116});
        // A repeated claim by the owner succeeds without changes.
        if (owner == segment) {
            DownloadLogger.d(tag, prefix + segment + decrypt_string.decrypt(new int[]{24017, 241, 184, 162, 241, 176, 189, 163, 180, 176, 181, 168, 241, 165, 185, 180, 241, 190, 166, 191, 180, 163, 241, 190, 183, 241}) + range);
            return;
        } else if (range.source != null) {
            DownloadLogger.e(tag, prefix + range + decrypt_string.decrypt(new int[]{11708, 156, 213, 207, 156, 221, 208, 206, 217, 221, 216, 197, 156, 212, 221, 207, 156, 221, 210, 156, 211, 203, 210, 217, 206, 134}) + range.source);
            throw new SegmentException(1, decrypt_string.decrypt(new int[]{5509, 246, 224, 226, 232, 224, 235, 241, 165, 228, 233, 247, 224, 228, 225, 252, 165, 237, 228, 246, 165, 228, 235, 165, 234, 242, 235, 224, 247}));
        } else if (segment.getRequestOffset() != range.getCachedOffset()) {
            throw new SegmentException(5, decrypt_string.decrypt(new int[]{36546, 163, 178, 178, 174, 187, 145, 167, 165, 175, 167, 172, 182}));
        }
        long start = range.getStart();
        // indexOfChunk finds the listed entry with exactly this start; when there is none, the
        // claim fails below with code 2.
        int pos = indexOfChunk(start);
        if (pos != -1) {
            SegmentRange prev = chunks.get(pos);
            if (prev != null) {
                // A different object at the same start, such as a copy from acquireChunk, may
                // replace the listed entry only if that entry still has bytes left and is unowned
                // or its owner looks stalled.
                if (prev != range) {
                    boolean accepted = false;
                    if (prev.getStart() == range.getStart()) {
                        long prevRemaining = remainingBytes(prev);
                        if (prevRemaining > 0) {
                            SegmentWorker prevOwner = prev.source;
                            boolean ownerStalled = false;
                            if (prevOwner != null) {
                                // Stalled means under 512 KiB left, this worker active more than
                                // 1000 ms after the owner, and the owner ahead of this range by
                                // less than half of what is left. For example, 300 KiB left with
                                // the owner 100 KiB ahead qualifies, since 100 < 150.
                                ownerStalled = prevRemaining < 512 * 1024 && (segment.lastActivity - prevOwner.lastActivity) > 1000 && (prev.getCachedOffset() - range.getCachedOffset()) < prevRemaining / 2;
                            }
                            if (prevOwner == null || ownerStalled) {
                                if (ownerStalled) {
                                    StringBuilder builder = new StringBuilder();
                                    builder.append(decrypt_string.decrypt(new int[]{58993, 16, 1, 1, 29, 8, 34, 20, 22, 28, 20, 31, 5, 61, 30, 18, 26, 20, 21, 75, 81, 25, 16, 2, 81, 2, 16, 28, 20, 81, 2, 20, 22, 28, 20, 31, 5, 93, 16, 31, 21, 81, 30, 6, 31, 20, 3, 81, 5, 30, 30, 81, 2, 29, 30, 6, 93, 81, 2, 20, 22, 28, 20, 31, 5, 56, 31, 61, 24, 2, 5, 81, 76, 81}));
                                    builder.append(prev);
                                    Log.i(tag, builder.toString());
                                    // The stalled owner is cancelled before its entry is replaced.
                                    prevOwner.cancel(true);
                                } else {
                                    Log.i(tag, decrypt_string.decrypt(new int[]{3369, 72, 89, 89, 69, 80, 122, 76, 78, 68, 76, 71, 93, 101, 70, 74, 66, 76, 77, 19, 9, 65, 72, 90, 9, 90, 72, 68, 76, 9, 90, 76, 78, 68, 76, 71, 93, 9, 72, 71, 77, 9, 71, 70, 9, 70, 94, 71, 76, 91, 5, 9, 90, 76, 78, 68, 76, 71, 93, 96, 71, 101, 64, 90, 93, 9, 20, 9})
                                            + prev);
                                }
                                // The replacement inherits the listed entry's end and use count
                                // and takes its slot, so the list stays sorted.
                                range.setEnd(prev.getEnd());
                                range.setUseCount(prev.getUseCount());
                                chunks.set(pos, range);
                                accepted = true;
                            } else {
                                Log.i(tag, decrypt_string.decrypt(new int[]{22912, 225, 240, 240, 236, 249, 211, 229, 231, 237, 229, 238, 244, 204, 239, 227, 235, 229, 228, 186, 160, 232, 225, 243, 160, 243, 225, 237, 229, 160, 243, 229, 231, 237, 229, 238, 244, 172, 160, 226, 245, 244, 160, 239, 247, 238, 229, 242, 160, 233, 243, 160, 238, 239, 242, 237, 225, 236, 172, 160, 225, 226, 239, 242, 244, 174, 160, 243, 229, 231, 237, 229, 238, 244, 201, 238, 204, 233, 243, 244, 160, 189, 160}) + prev);
                            }
                        }
                    }
                    if (!accepted) {
                        DownloadLogger.e(tag, prefix + range + decrypt_string.decrypt(new int[]{43005, 221, 147, 146, 137, 221, 152, 133, 148, 142, 137, 220, 221, 159, 136, 137, 221, 149, 156, 142, 221, 156, 147, 146, 137, 149, 152, 143, 221, 142, 156, 144, 152, 221, 142, 152, 154, 144, 152, 147, 137, 209, 221, 142, 152, 154, 144, 152, 147, 137, 180, 147, 177, 148, 142, 137, 221, 192, 221}) + prev);
                        throw new SegmentException(2, decrypt_string.decrypt(new int[]{26275, 208, 198, 196, 206, 198, 205, 215, 131, 205, 204, 215, 131, 198, 219, 202, 208, 215, 143, 131, 193, 214, 215, 131, 203, 194, 208, 131, 194, 205, 204, 215, 203, 198, 209, 131, 208, 194, 206, 198, 131, 208, 198, 196, 206, 198, 205, 215}));
                    }
                }
                // Walks back over earlier chunks, skipping those that end before this start, and
                // trims the first overlapping one to end at start - 1.
                long received = range.getDownloadedBytes();
                int i = pos - 1;
                while (true) {
                    if (i < 0) {
                        break;
                    }
                    SegmentRange seg = chunks.get(i);
                    long end = seg.getEnd();
                    if (end > 0 && end < start) {
                        i--;
                        continue;
                    }
                    // If this range has received nothing and an earlier chunk's offset is already
                    // past its start, the range is removed from chunks and the claim fails.
                    if (received <= 0 && seg.getCachedOffset() > start) {
                        DownloadLogger.e(tag, decrypt_string.decrypt(new int[]{46953, 8, 25, 25, 5, 16, 58, 12, 14, 4, 12, 7, 29, 83, 25, 27, 12, 31, 78, 26, 73, 10, 28, 27, 27, 12, 7, 29, 73, 1, 8, 26, 73, 6, 31, 12, 27, 73, 29, 1, 0, 26, 73, 26, 29, 8, 27, 29, 69, 73, 25, 27, 12, 31, 73, 84, 73}) + seg + decrypt_string.decrypt(new int[]{13655, 123, 119, 36, 50, 48, 58, 50, 57, 35, 119, 106, 119}) + range);
                        chunks.remove(range);
                        throw new SegmentException(3, decrypt_string.decrypt(new int[]{25556, 164, 166, 177, 162, 244, 187, 162, 177, 166, 167, 160, 177, 164}));
                    }
                    // An owned earlier chunk must agree through shrinkTo: an owned [0, -1] and a
                    // claim at 500 shrink it to end 499, and the walk stops there.
                    if (seg.source != null) {
                        SegmentWorker segOwner = seg.source;
                        long newEnd = start - 1;
                        if (!segOwner.shrinkTo(newEnd)) {
                            DownloadLogger.e(tag, decrypt_string.decrypt(new int[]{63102, 31, 14, 14, 18, 7, 45, 27, 25, 19, 27, 16, 10, 68, 94, 31, 26, 20, 11, 13, 10, 45, 27, 25, 19, 27, 16, 10, 59, 16, 26, 49, 24, 24, 13, 27, 10, 94, 24, 23, 18, 27, 26, 82, 94, 14, 12, 27, 8, 94, 67, 94}) + seg);
                            throw new SegmentException(4, decrypt_string.decrypt(new int[]{27104, 144, 146, 133, 150, 192, 133, 142, 132, 192, 129, 132, 138, 149, 147, 148, 192, 134, 129, 137, 140}));
                        }
                        seg.setEnd(newEnd);
                        DownloadLogger.d(tag, decrypt_string.decrypt(new int[]{11708, 221, 204, 204, 208, 197, 239, 217, 219, 209, 217, 210, 200, 134, 156, 221, 216, 214, 201, 207, 200, 239, 217, 219, 209, 217, 210, 200, 249, 210, 216, 243, 218, 218, 207, 217, 200, 156, 207, 201, 223, 223, 217, 217, 216, 144, 156, 204, 206, 217, 202, 156, 129, 156}) + seg);
                        break;
                    } else {
                        // An unowned earlier chunk is trimmed directly; the walk goes on to older
                        // chunks only while the trimmed ones hold no data.
                        seg.setEnd(start - 1);
                        DownloadLogger.d(tag, decrypt_string.decrypt(new int[]{41806, 47, 62, 62, 34, 55, 29, 43, 41, 35, 43, 32, 58, 116, 110, 62, 60, 43, 56, 110, 61, 43, 58, 110, 43, 32, 42, 98, 110, 62, 60, 43, 56, 110, 115, 110}) + seg);
                        if (seg.getDownloadedBytes() > 0) {
                            Log.d(tag, decrypt_string.decrypt(new int[]{2744, 217, 200, 200, 212, 193, 235, 221, 223, 213, 221, 214, 204, 244, 215, 219, 211, 221, 220, 130, 201, 152, 218, 202, 221, 217, 211}));
                            break;
                        }
                        i--;
                    }
                }
                // Walks forward past following chunks that are empty and unowned; the first one
                // with data or an owner caps this range's end at its start - 1 when the range is
                // open-ended or reaches into it.
                int j = pos + 1;
                int len = chunks.size();
                while (true) {
                    if (j >= len) {
                        break;
                    }
                    SegmentRange seg = chunks.get(j);
                    if (seg.getDownloadedBytes() <= 0 && seg.source == null) {
                        j++;
                    } else {
                        long end = range.getEnd();
                        long segStart = seg.getStart();
                        if (end <= 0 || end >= segStart) {
                            long newEnd = segStart - 1;
                            range.setEnd(newEnd);
                            DownloadLogger.d(tag, decrypt_string.decrypt(new int[]{36226, 227, 242, 242, 238, 251, 209, 231, 229, 239, 231, 236, 246, 184, 162, 241, 231, 229, 239, 231, 236, 246, 162, 241, 231, 246, 162, 231, 236, 230, 184}) + newEnd + decrypt_string.decrypt(new int[]{15564, 224, 236, 160, 173, 184, 169, 190, 236, 241, 236}) + seg);
                        }
                        Log.d(tag, decrypt_string.decrypt(new int[]{2743, 214, 199, 199, 219, 206, 228, 210, 208, 218, 210, 217, 195, 251, 216, 212, 220, 210, 211, 141, 151, 213, 197, 210, 214, 220, 151, 133}));
                        break;
                    }
                }
                // After trimming, a known end before the start or before the offset leaves nothing
                // to claim.
                long end = range.getEnd();
                if (end > 0 && (start > end || range.getCachedOffset() > end)) {
                    throw new SegmentException(6, prefix + range);
                }
                range.source = segment;
                DownloadLogger.d(tag, decrypt_string.decrypt(new int[]{42864, 17, 0, 0, 28, 9, 35, 21, 23, 29, 21, 30, 4, 74, 80, 63, 59, 80}) + range);
                return;
            }
        }
        DownloadLogger.e(tag, prefix + range + decrypt_string.decrypt(new int[]{13632, 96, 46, 47, 52, 96, 37, 56, 41, 51, 52, 97, 96, 51, 37, 39, 45, 37, 46, 52, 9, 46, 36, 37, 56, 96, 125, 96}) + pos);
        throw new SegmentException(2, decrypt_string.decrypt(new int[]{37792, 211, 197, 199, 205, 197, 206, 212, 128, 206, 207, 212, 128, 197, 216, 201, 211, 212}));
    }

    /**
     * Compares a response with the stored isSingle response, or with the first other response when
     * there is none; with neither, it is accepted. A length difference throws 1074 only when both
     * lengths are positive, and an ETag difference only when both are non-empty and differ
     * ignoring case, so a case-only difference is logged but accepted.
     */
    private void checkResponseMatch(ResponseInfo response) throws BaseException {
        ResponseInfo best = mainResponse;
        if (best == null) {
            best = backupResponse;
            if (best == null) {
                return;
            }
        }
        long newLen = response.getTotalLength();
        long oldLen = best.getTotalLength();
        String prefix = decrypt_string.decrypt(new int[]{45474, 241, 199, 197, 207, 199, 204, 214, 230, 203, 209, 210, 195, 214, 193, 202, 199, 208});
        if (newLen != oldLen) {
            String msg = decrypt_string.decrypt(new int[]{35499, 223, 196, 223, 202, 199, 139, 199, 206, 197, 139, 197, 196, 223, 139, 206, 218, 222, 202, 199, 216, 135, 199, 206, 197, 150}) + newLen + decrypt_string.decrypt(new int[]{1102, 98, 61, 2, 43, 32, 115}) + oldLen + decrypt_string.decrypt(new int[]{34215, 139, 196, 200, 195, 194, 154}) + response.responseCode + decrypt_string.decrypt(new int[]{65357, 97, 62, 14, 34, 41, 40, 112}) + best.responseCode + decrypt_string.decrypt(new int[]{50917, 201, 151, 132, 139, 130, 128, 216}) + response.getContentDisposition() + decrypt_string.decrypt(new int[]{14137, 21, 74, 107, 88, 87, 94, 92, 25, 4, 25}) + best.getContentDisposition() + decrypt_string.decrypt(new int[]{56625, 29, 68, 67, 93, 17, 12, 17}) + response.url + decrypt_string.decrypt(new int[]{24946, 94, 1, 39, 0, 30, 79}) + best.url;
            DownloadLogger.e(prefix, msg);
            if (newLen > 0 && oldLen > 0) {
                throw new BaseException(1074, msg);
            }
        }
        String etag = response.getEtag();
        String oldEtag = best.getEtag();
        if (!TextUtils.equals(etag, oldEtag)) {
            String msg = new StringBuilder()
                    .append(decrypt_string.decrypt(new int[]{57397, 80, 65, 84, 82, 21, 91, 90, 65, 21, 80, 68, 64, 84, 89, 70, 21, 66, 92, 65, 93, 21, 88, 84, 92, 91, 21, 64, 71, 89, 25, 21, 80, 65, 84, 82, 21, 8, 21}))
                    .append(etag)
                    .append(decrypt_string.decrypt(new int[]{32645, 169, 165, 232, 228, 236, 235, 192, 241, 228, 226, 165, 184, 165}))
                    .append(oldEtag).toString();
            DownloadLogger.e(prefix, msg);
            if (!TextUtils.isEmpty(etag) && !TextUtils.isEmpty(oldEtag) && !etag.equalsIgnoreCase(oldEtag)) {
                throw new BaseException(1074, msg);
            }
        }
    }

    /**
     * The flag is set before workers are aborted, so acquireChunk, onChunkDownloaded and the
     * timers stop handing out work; the writer is marked paused rather than cancelled.
     */
    public void pause() {
        DownloadLogger.d(decrypt_string.decrypt(new int[]{28108, 159, 169, 171, 161, 169, 162, 184, 136, 165, 191, 188, 173, 184, 175, 164, 169, 190}),
                decrypt_string.decrypt(new int[]{6197, 86, 84, 91, 86, 80, 89}));
        stopped = true;
        synchronized (this) {
            for (SegmentWorker segment : segments) {
                segment.abort();
            }
        }
        segmentConnector.markPaused();
        fileWriter.close();
    }

    /**
     * Same sequence as pause, but it sets canceled and marks the writer cancelled.
     */
    public void cancel() {
        DownloadLogger.d(decrypt_string.decrypt(new int[]{64005, 86, 96, 98, 104, 96, 107, 113, 65, 108, 118, 117, 100, 113, 102, 109, 96, 119}),
                decrypt_string.decrypt(new int[]{38470, 54, 39, 51, 53, 35, 119}));
        canceled = true;
        synchronized (this) {
            for (SegmentWorker segment : segments) {
                segment.abort();
            }
        }
        segmentConnector.markCancelled();
        fileWriter.close();
    }

    /**
     * Linear scan that stops once starts exceed the target, relying on chunks being sorted by
     * start.
     */
    private int indexOfChunk(long start) {
        int count = chunks.size();
        for (int i = 0; i < count; i++) {
            SegmentRange chunk = chunks.get(i);
            if (chunk.getStart() == start) {
                return i;
            }
            if (chunk.getStart() > start) {
                break;
            }
        }
        return -1;
    }

    /**
     * Drops chunks that an earlier chunk's progress has already overrun. prev marks a reference
     * chunk, and a later chunk that starts before the reference's offset, holds no data and has no
     * owner is stale; for example, a reference at offset 600 makes an empty [500, ...] stale. It
     * needs a known size and at least two chunks.
     */
    private void removeStaleChunks() {
        if (totalBytes <= 0) {
            return;
        }
        int count = chunks.size();
        if (count <= 1) {
            return;
        }
        List<SegmentRange> stale = null;
        int prev = 0;
        String prefix = decrypt_string.decrypt(new int[]{31244, 95, 105, 107, 97, 105, 98, 120, 72, 101, 127, 124, 109, 120, 111, 100, 105, 126});
        for (int i = 1; i < count; i++) {
            SegmentRange prevRange = chunks.get(prev);
            SegmentRange cur = chunks.get(i);
            if (prevRange.getCachedOffset() > cur.getStart() && cur.getDownloadedBytes() <= 0 && cur.source == null) {
                if (stale == null) {
                    stale = new ArrayList<>(1);
                }
                stale.add(cur);
                if (debugLog) {
                    Log.w(prefix, decrypt_string.decrypt(new int[]{42513, 114, 125, 116, 112, 99, 82, 126, 103, 116, 99, 116, 117, 61, 49, 114, 126, 103, 116, 99, 116, 117, 49, 44, 49}) + cur + decrypt_string.decrypt(new int[]{16928, 12, 0, 80, 82, 69, 86, 0, 29, 0}) + prevRange);
                }
            } else if (cur.getCachedOffset() > prevRange.getCachedOffset()) {
                // The reference moves forward one position only when the current chunk has
                // progressed further than it.
                prev++;
            }
        }
        if (stale != null) {
            for (SegmentRange range : stale) {
                chunks.remove(range);
                // Workers whose current range is a removed chunk are cancelled.
                for (SegmentWorker segment : segments) {
                    if (segment.range == range) {
                        if (debugLog) {
                            Log.w(prefix, decrypt_string.decrypt(new int[]{32047, 76, 67, 74, 78, 93, 108, 64, 89, 74, 93, 74, 75, 124, 74, 72, 66, 74, 65, 91, 99, 64, 76, 68, 74, 75, 21, 15, 93, 74, 76, 64, 65, 65, 74, 76, 91, 3, 15, 92, 74, 72, 66, 74, 65, 91, 15, 18, 15}) + range + decrypt_string.decrypt(new int[]{36556, 224, 236, 184, 164, 190, 169, 173, 168, 133, 162, 168, 169, 180, 236, 241, 236}) + segment.index);
                        }
                        segment.cancel(true);
                    }
                }
            }
        }
    }

    /**
     * Completed bytes across chunks are compared with the size, and enoughBytes mirrors the
     * result; an unknown size always reports false.
     */
    private boolean checkTotalBytes() {
        long total = totalBytes;
        if (total <= 0) {
            enoughBytes = false;
            return false;
        }
        synchronized (this) {
            long current = ChunkUtils.getCompletedBytes(chunks);
            DownloadLogger.d(decrypt_string.decrypt(new int[]{8097, 242, 196, 198, 204, 196, 207, 213, 229, 200, 210, 209, 192, 213, 194, 201, 196, 211}), decrypt_string.decrypt(new int[]{44290, 107, 113, 67, 110, 110, 65, 109, 108, 118, 103, 108, 118, 70, 109, 117, 108, 110, 109, 99, 102, 103, 102, 56, 34, 100, 107, 112, 113, 118, 77, 100, 100, 113, 103, 118, 34, 63, 34}) + current);
            if (current >= total) {
                enoughBytes = true;
                return true;
            }
            enoughBytes = false;
            return false;
        }
    }

    /**
     * Chooses the chunk with the most remaining bytes, counted only up to the next chunk's start,
     * and splits a new range off its tail. The new range is not inserted into chunks here.
     */
    private SegmentRange allocateChunk(SegmentWorker segment, DownloadKey key) {
        SegmentRange range;
        SegmentRange therange;
        int count = chunks.size();
        int best = -1;
        long mostBytes = -1;
        for (int i = 0; i < count; i++) {
            long remaining = chunkRemainingBytes(i, count);
            if (remaining > mostBytes) {
                mostBytes = remaining;
                best = i;
            }
        }
        long size = config.getMinSegmentSize();
        long maxSize = config.getSliceLimit();
        // A chunk whose remainder is unknown (-1) or at most the minimum segment size is never
        // split, and null is returned.
        if (best >= 0 && mostBytes > size) {
            range = chunks.get(best);
            int mode;
            // Fewer chunks than workers forces the speed-share mode; otherwise the configured
            // flags pick the mode.
            if (chunks.size() < segments.size()) {
                mode = 2;
            } else {
                mode = config.getFlags();
            }
            // Mode 1 sizes the split by the requester's share of the bytes both workers moved in
            // the last 4000 ms, falling back to their window bytes; without an owner or a positive
            // share, it falls through to halving.
            if (mode == 1) {
                SegmentWorker source = range.source;
                String p = decrypt_string.decrypt(new int[]{8454, 42, 38, 114, 110, 116, 99, 103, 98, 79, 104, 98, 99, 126, 38, 59, 38});
                if (source != null) {
                    long now = System.currentTimeMillis();
                    long win = 4000;
                    long sg = source.bytesBetween(now - win, now);
                    long sl = segment.bytesBetween(now - win, now);
                    float proportion = -1.0F;
                    if (sg > 0 && sl > 0) {
                        proportion = (float) sl / (sg + sl);
                    }
                    if (proportion == -1.0F) {
                        sg = source.getWindowBytes();
                        sl = segment.getWindowBytes();
                        if (sg > 0 && sl > 0) {
                            proportion = (float) sl / (sg + sl);
                        }
                    }
                    float quota;
                    if (proportion > 0) {
                        // Example: 10 MB left, with the owner at 3 MB and the requester at 1 MB in
                        // the window, gives 0.25 * 0.9 = 0.225, so qed is 2.25 MB. With a 1 MB
                        // minimum and no slice limit it stays 2.25 MB, and the new range starts
                        // 7.75 MB past the offset.
                        quota = proportion * 0.9F;
                        long qed = (long) (mostBytes * quota);
                        if (qed < size) {
                            qed = size;
                        }
                        if (maxSize > 0 && qed > maxSize) {
                            qed = maxSize;
                        }
                        // The last clamp keeps half a minimum segment on each side and comes after
                        // the slice limit, so qed ends between size / 2 and mostBytes - size / 2.
                        long margin = size / 2;
                        long cap = mostBytes - margin;
                        if (qed > cap) {
                            qed = cap;
                        } else if (qed < margin) {
                            qed = margin;
                        }
                        // The split takes the tail of the remainder, so the current owner keeps
                        // the head it is already reading.
                        long off = range.getCachedOffset() + (mostBytes - qed);
                        therange = new SegmentRange(off, range.getEnd());
                        DownloadLogger.d(decrypt_string.decrypt(new int[]{24558, 189, 139, 137, 131, 139, 128, 154, 170, 135, 157, 158, 143, 154, 141, 134, 139, 156}),
                                decrypt_string.decrypt(new int[]{20674, 173, 160, 182, 163, 171, 172, 145, 167, 165, 175, 167, 172, 182, 248, 226, 178, 163, 176, 167, 172, 182, 226, 255, 226}) + range + decrypt_string.decrypt(new int[]{59175, 11, 7, 68, 79, 78, 75, 67, 7, 26, 7}) + therange + decrypt_string.decrypt(new int[]{13442, 174, 162, 239, 227, 250, 208, 231, 239, 227, 235, 236, 192, 251, 246, 231, 241, 162, 191, 162}) + mostBytes + decrypt_string.decrypt(new int[]{224, 204, 192, 131, 136, 137, 140, 132, 172, 133, 142, 135, 148, 136, 192, 221, 192}) + qed + decrypt_string.decrypt(new int[]{52159, 147, 159, 205, 222, 203, 214, 208, 159, 130, 159}) + quota + p + segment.index);
                        return therange;
                    }
                }
            } else if (mode == 2) {
                // Mode 2 gives the requester its calcShare fraction of the bytes still missing
                // overall, then clamps as in mode 1: 20 MB missing at share 0.25 asks for 5 MB.
                long remains = totalBytes - downloadInfo.getCurBytes();
                float prop = calcShare(segment, key);
                float quota = remains * prop;
                long ed = (long) quota;
                if (ed < size) {
                    ed = size;
                }
                if (maxSize > 0 && ed > maxSize) {
                    ed = maxSize;
                }
                long margin = size / 2;
                long cap = mostBytes - margin;
                if (ed > cap) {
                    ed = cap;
                } else if (ed < margin) {
                    ed = margin;
                }
                long off = range.getCachedOffset() + (mostBytes - ed);
                therange = new SegmentRange(off, range.getEnd());
                DownloadLogger.d(decrypt_string.decrypt(new int[]{24558, 189, 139, 137, 131, 139, 128, 154, 170, 135, 157, 158, 143, 154, 141, 134, 139, 156}),
                        decrypt_string.decrypt(new int[]{20674, 173, 160, 182, 163, 171, 172, 145, 167, 165, 175, 167, 172, 182, 248, 226, 178, 163, 176, 167, 172, 182, 226, 255, 226}) + range + decrypt_string.decrypt(new int[]{59175, 11, 7, 68, 79, 78, 75, 67, 7, 26, 7}) + therange + decrypt_string.decrypt(new int[]{13442, 174, 162, 239, 227, 250, 208, 231, 239, 227, 235, 236, 192, 251, 246, 231, 241, 162, 191, 162}) + mostBytes + decrypt_string.decrypt(new int[]{224, 204, 192, 131, 136, 137, 140, 132, 172, 133, 142, 135, 148, 136, 192, 221, 192}) + ed + decrypt_string.decrypt(new int[]{52159, 147, 159, 205, 222, 203, 214, 208, 159, 130, 159}) + prop + decrypt_string.decrypt(new int[]{8454, 42, 38, 114, 110, 116, 99, 103, 98, 79, 104, 98, 99, 126, 38, 59, 38}) + segment.index);
                return therange;
            }
            // Fallback: the new range starts halfway through the remainder, so offset 0 with 8 MB
            // left starts it at 4 MB.
            long off = range.getCachedOffset() + mostBytes / 2;
            therange = new SegmentRange(off, range.getEnd());
            DownloadLogger.d(decrypt_string.decrypt(new int[]{24558, 189, 139, 137, 131, 139, 128, 154, 170, 135, 157, 158, 143, 154, 141, 134, 139, 156}), decrypt_string.decrypt(new int[]{20674, 173, 160, 182, 163, 171, 172, 145, 167, 165, 175, 167, 172, 182, 248, 226, 178, 163, 176, 167, 172, 182, 226, 255, 226}) + range + decrypt_string.decrypt(new int[]{65126, 74, 5, 14, 15, 10, 2, 70, 91, 70}) + therange);
            return therange;
        }
        return null;
    }

    /**
     * Fraction of the remaining work for this worker. Without window bytes yet, worker 0 gets the
     * speed factor and the others split the rest: 4 workers at factor 0.4 give 0.4 and 0.2 each,
     * and a factor outside (0, 1) becomes 1/4. With window bytes, the fraction is own / total, so
     * 2 MB of 8 MB gives 0.25, or 1/count when this worker accounts for all of it.
     */
    private float calcShare(SegmentWorker segment, DownloadKey key) {
        float other;
        long win;
        long all;
        long gd = segment.getWindowBytes();
        int count = segments.size();
        // With one or no live worker, the configured thread count is used as the divisor.
        if (count <= 1) {
            count = config.getThreadCount();
        }
        if (gd <= 0) {
            float s = config.getSpeedFactor();
            if (s <= 0 || s >= 1) {
                s = 1.0f / count;
            }
            if (segment.index == 0) {
                return s;
            }
            if (count > 1) {
                other = (1.0f - s);
                win = count - 1;
            } else {
                other = 1.0f;
                win = count;
            }
        } else {
            all = sumSegmentBytes();
            if (all > gd) {
                return (float) gd / (float) all;
            }
            other = 1.0f;
            win = count;
        }
        return (other / (float) win);
    }

    /**
     * Sum of every live worker's window bytes, the denominator in calcShare.
     */
    private long sumSegmentBytes() {
        long total = 0;
        for (SegmentWorker segment : segments) {
            total += segment.getWindowBytes();
        }
        return total;
    }

    /**
     * Looks for a chunk to share. The least-used chunk with bytes left is returned at once if
     * unowned and refused if two workers already use it; otherwise it is shared when its owner has
     * been idle over 2000 ms and moved too little in the last 2000 ms. Failing that, it waits 500
     * ms on this monitor, which releases the lock for other callbacks, returns the chunk anyway
     * after three waits, and returns null when interrupted.
     */
    private SegmentRange waitForFreeChunk() {
        int tries = 0;
        while (true) {
            SegmentRange chunk = findLeastRetriedChunk();
            if (chunk == null) {
                return null;
            }
            SegmentWorker owner = chunk.source;
            if (owner == null) {
                return chunk;
            }
            if (chunk.getUseCount() >= 2) {
                return null;
            }
            long now = System.currentTimeMillis();
            updateSpeeds(now);
            long top = now - 2000;
            // tryRebalance with threshold 500 and ratio 1.0 counts the owner as slow below 500
            // bytes or below the per-worker average.
            if (now - owner.lastActivity > 2000 && tryRebalance(owner, top, now, 500, 1.0)) {
                if (debugLog) {
                    Log.i(decrypt_string.decrypt(new int[]{17023, 44, 26, 24, 18, 26, 17, 11, 59, 22, 12, 15, 30, 11, 28, 23, 26, 13}),
                            decrypt_string.decrypt(new int[]{44062, 113, 124, 106, 127, 119, 112, 77, 123, 121, 115, 123, 112, 106, 73, 118, 123, 112, 80, 113, 80, 123, 105, 77, 123, 121, 115, 123, 112, 106, 36, 62, 119, 109, 90, 113, 105, 112, 114, 113, 127, 122, 77, 110, 123, 123, 122, 78, 113, 113, 108, 62, 109, 123, 121, 115, 123, 112, 106, 62, 35, 62}) + chunk + decrypt_string.decrypt(new int[]{16944, 28, 16, 95, 71, 94, 85, 66, 30, 68, 88, 66, 85, 81, 84, 121, 94, 84, 85, 72, 16, 13, 16}) + owner.index);
                }
                return chunk;
            }
            if (tries > 2) {
                if (debugLog) {
                    Log.i(decrypt_string.decrypt(new int[]{46211, 208, 230, 228, 238, 230, 237, 247, 199, 234, 240, 243, 226, 247, 224, 235, 230, 241}), decrypt_string.decrypt(new int[]{28099, 172, 161, 183, 162, 170, 173, 144, 166, 164, 174, 166, 173, 183, 148, 171, 166, 173, 141, 172, 141, 166, 180, 144, 166, 164, 174, 166, 173, 183, 249, 227, 180, 162, 170, 183, 128, 172, 182, 173, 183, 227, 253, 227, 241, 239, 227, 177, 166, 183, 182, 177, 173, 227, 176, 166, 164, 174, 166, 173, 183, 227, 254, 227}) + chunk);
                }
                return chunk;
            }
            try {
                synchronized (this) {
                    wait(500);
                }
            } catch (InterruptedException ignored) {
                break;
            }
            tries++;
        }
        return null;
    }

    /**
     * Among chunks with bytes left, the first one with the lowest use count wins.
     */
    private SegmentRange findLeastRetriedChunk() {
        SegmentRange best = null;
        int bestUse = Integer.MAX_VALUE;
        for (SegmentRange chunk : chunks) {
            if (remainingBytes(chunk) > 0) {
                int use = chunk.getUseCount();
                if (use < bestUse) {
                    bestUse = use;
                    best = chunk;
                }
            }
        }
        return best;
    }

    /**
     * Remaining bytes of a chunk, limited by the gap to the next chunk's start: offset 100, 900
     * left and the next start at 400 give 300. An unknown remainder (-1) takes the gap, and the
     * last chunk keeps its own value.
     */
    private long chunkRemainingBytes(int index, int count) {
        long rem;
        SegmentRange chunk = chunks.get(index);
        rem = remainingBytes(chunk);
        int next = index + 1;
        SegmentRange nxt = next < count ? chunks.get(next) : null;
        if (nxt == null) {
            return rem;
        } else {
            long span = nxt.getStart() - chunk.getCachedOffset();
            if (rem == -1) {
                rem = span;
            } else {
                rem = Math.min(rem, span);
            }
        }
        return rem;
    }

    /**
     * An open-ended remainder (-1) is computed from a known size: total 1000 at offset 250 leaves
     * 750. With an unknown size, -1 is returned.
     */
    private long remainingBytes(SegmentRange range) {
        long rem = range.getRemaining();
        if (rem == -1 && totalBytes > 0) {
            rem = totalBytes - range.getCachedOffset();
        }
        return rem;
    }

    /**
     * Returns the earliest-started worker that has started, has not finished and has run longer
     * than timeout; includeFirst false leaves worker 0 out. The stall check passes false and
     * rebalanceSegments passes true.
     */
    private SegmentWorker pickCandidateSegment(boolean includeFirst, long now, long timeout) {
        SegmentWorker picked = null;
        for (SegmentWorker segment : segments) {
            if ((includeFirst || segment.index != 0) && segment.startTime > 0 && segment.finishTime <= 0 && now - segment.startTime > timeout) {
                if (picked == null || segment.startTime < picked.startTime) {
                    picked = segment;
                }
            }
        }
        return picked;
    }

    /**
     * Each run returns speedSample's value: 2000 while active and -1 after pause or cancel.
     */
    private final DelayedMessageHandler.DelayedTask speedSampleTask = new DelayedMessageHandler.DelayedTask() {
        @Override
        public long getDelay() {
            return speedSample();
        }
    };

    /**
     * Refreshes speeds on every run but rebalances only when more than timeout ms have passed
     * since the last rebalance. lastCheckTime and speedSampleCount move only when a worker was
     * picked, so a run that finds none lets the next run try again.
     */
    private long speedSample() {
        if (stopped || canceled) {
            return -1;
        }
        long now = System.currentTimeMillis();
        synchronized (this) {
            updateSpeeds(now);
            long timeout = config.getTimeoutMillis();
            if (timeout > 0 && lastCheckTime > 0 && now - lastCheckTime > timeout && rebalanceSegments(now, timeout)) {
                lastCheckTime = now;
                speedSampleCount++;
            }
        }
        return 2000;
    }

    /**
     * Feeds overall current bytes into speedTracker and has each worker update its own rate with
     * the same timestamp, so the per-worker and total windows line up.
     */
    private void updateSpeeds(long now) {
        speedTracker.record(downloadInfo.getCurBytes(), now);
        for (SegmentWorker segment : segments) {
            segment.updateSpeed(now);
        }
    }

    /**
     * Returns true when an active worker moved less than threshold bytes in [prev, now], or less
     * than ratio times the per-worker average of the total: 4 MB total over 4 workers expects 1
     * MB, so 300 KB at ratio 1.0 is slow. A worker with no recorded activity is never flagged.
     */
    private boolean tryRebalance(SegmentWorker segment, long prev, long now, long threshold, double ratio) {
        if (segment.lastActivity > 0) {
            long totalBytes = speedTracker.bytesBetween(prev, now);
            int count = segments.size();
            long expected = count > 0 ? (totalBytes / count) : totalBytes;
            long bytes = segment.bytesBetween(prev, now);
            if (bytes < threshold || bytes < expected * ratio) {
                Log.i(decrypt_string.decrypt(new int[]{17196, 127, 73, 75, 65, 73, 66, 88, 104, 69, 95, 92, 77, 88, 79, 68, 73, 94}),
                        decrypt_string.decrypt(new int[]{9273, 80, 74, 125, 86, 78, 87, 85, 86, 88, 93, 106, 73, 92, 92, 93, 105, 86, 86, 75, 3, 25, 77, 86, 77, 88, 85, 106, 73, 92, 92, 93, 25, 4, 25})
                                + totalBytes + decrypt_string.decrypt(new int[]{42390, 186, 182, 226, 254, 228, 243, 247, 242, 215, 224, 241, 197, 230, 243, 243, 242, 182, 171, 182})
                                + expected + decrypt_string.decrypt(new int[]{31633, 189, 177, 225, 254, 254, 227, 194, 225, 244, 244, 245, 177, 172, 177})
                                + threshold + decrypt_string.decrypt(new int[]{50615, 155, 151, 196, 199, 210, 210, 211, 151, 138, 151})
                                + bytes + decrypt_string.decrypt(new int[]{22223, 227, 187, 167, 189, 170, 174, 171, 134, 161, 171, 170, 183, 239, 242, 239})
                                + segment.index);
                return true;
            }
        }
        return false;
    }

    /**
     * Switches at most one worker per call. The lagging threshold is the per-worker average over
     * the interval times speedRatio, at least 10 bytes, so 8 MB over 4 workers at 0.5 gives 1 MB.
     * A lagging worker is preferred; otherwise the longest-running worker older than the interval
     * is moved. The result says whether a worker was picked, not whether switchUrl succeeded.
     */
    private boolean rebalanceSegments(long now, long interval) {
        long total = speedTracker.bytesBetween(now - interval, now);
        int count = segments.size();
        // total / count is integer division, done before scaling by speedRatio.
        float minRatio = (count > 0 ? (total / count) : total) * speedRatio;
        if (minRatio < 10) {
            minRatio = 10;
        }
        long minBytes = (long) minRatio;
        long stalled = now - interval;
        // At least half the workers must have recorded activity before any one of them is judged
        // lagging.
        int minIdle = count / 2;
        SegmentWorker slowest = findLaggingSegment(stalled, now, minBytes, minIdle);
        String tag = decrypt_string.decrypt(new int[]{42839, 4, 50, 48, 58, 50, 57, 35, 19, 62, 36, 39, 54, 35, 52, 63, 50, 37});
        if (slowest != null) {
            switchUrl(slowest);
            DownloadLogger.w(tag, decrypt_string.decrypt(new int[]{11234, 138, 131, 140, 134, 142, 135, 178, 141, 141, 144, 176, 135, 131, 134, 182, 138, 144, 135, 131, 134, 216, 194, 144, 135, 129, 141, 140, 140, 135, 129, 150, 194, 132, 141, 144, 194, 146, 141, 141, 144, 194, 145, 146, 135, 135, 134, 206, 194, 150, 138, 144, 135, 131, 134, 171, 140, 134, 135, 154, 194, 223, 194}) + slowest.index);
            slowest.resume();
            return true;
        }
        SegmentWorker longest = pickCandidateSegment(true, now, interval);
        if (longest != null) {
            switchUrl(longest);
            DownloadLogger.w(tag, decrypt_string.decrypt(new int[]{20436, 188, 181, 186, 176, 184, 177, 132, 187, 187, 166, 134, 177, 181, 176, 128, 188, 166, 177, 181, 176, 238, 244, 166, 177, 183, 187, 186, 186, 177, 183, 160, 244, 178, 187, 166, 244, 183, 187, 186, 186, 177, 183, 160, 244, 160, 189, 185, 177, 187, 161, 160, 248, 244, 160, 188, 166, 177, 181, 176, 157, 186, 176, 177, 172, 244, 233, 244}) + longest.index);
            longest.resume();
            return true;
        }
        return false;
    }

    /**
     * Among workers with recorded activity, those last active before begin are compared by their
     * bytes in [begin, end], and the fewest wins. That worker is returned only if at least limit
     * workers are active and its bytes are below limitBytes; with 4 workers, 2 active ones
     * suffice.
     */
    private SegmentWorker findLaggingSegment(long begin, long end, long limitBytes, int limit) {
        SegmentWorker slowest = null;
        String suffix = decrypt_string.decrypt(new int[]{43321, 21, 25, 77, 81, 75, 92, 88, 93, 112, 87, 93, 92, 65, 25, 4, 25});
        String tag = decrypt_string.decrypt(new int[]{31182, 157, 171, 169, 163, 171, 160, 186, 138, 167, 189, 190, 175, 186, 173, 166, 171, 188});
        int active = 0;
        long minimum = Long.MAX_VALUE;
        for (SegmentWorker segment : segments) {
            if (segment.lastActivity > 0) {
                active++;
                if (segment.lastActivity < begin) {
                    long bytes = segment.bytesBetween(begin, end);
                    if (debugLog) {
                        Log.i(tag,
                                decrypt_string.decrypt(new int[]{42920, 206, 193, 198, 204, 248, 199, 199, 218, 250, 205, 201, 204, 252, 192, 218, 205, 201, 204, 146, 136, 219, 216, 205, 205, 204, 136, 149, 136}) + bytes + suffix + segment.index);
                    }
                    if (bytes >= 0 && bytes < minimum) {
                        minimum = bytes;
                        slowest = segment;
                    }
                }
            }
        }
        if (slowest != null && active >= limit && minimum < limitBytes) {
            DownloadLogger.d(tag,
                    decrypt_string.decrypt(new int[]{39448, 126, 113, 118, 124, 72, 119, 119, 106, 74, 125, 121, 124, 76, 112, 106, 125, 121, 124, 34, 56, 53, 53, 53, 53, 53, 53, 53, 53, 53, 53, 53, 56, 117, 113, 118, 75, 104, 125, 125, 124, 56, 37, 56}) + minimum + suffix + slowest.index);
            return slowest;
        }
        return null;
    }

    /**
     * Runs only until the first response: each firing moves the oldest non-first worker that has
     * run longer than the stall time to another URL and resumes it.
     */
    private final DelayedMessageHandler.DelayedTask stallCheckTask = new DelayedMessageHandler.DelayedTask() {
        private int attempts;

        @Override
        public long getDelay() {
            if (stopped || canceled) {
                return -1;
            }
            synchronized (MultiSegmentDownloader.this) {
                if (mainResponse != null || backupResponse != null) {
                    return -1;
                }
                long stallMs = connectTimeoutMs;
                if (stallMs > 0) {
                    attempts++;
                    SegmentWorker slowest = pickCandidateSegment(false, System.currentTimeMillis(), stallMs);
                    if (slowest != null) {
                        Log.i(decrypt_string.decrypt(new int[]{56113, 98, 84, 86, 92, 84, 95, 69, 117, 88, 66, 65, 80, 69, 82, 89, 84, 67}),
                                decrypt_string.decrypt(new int[]{32577, 34, 46, 47, 47, 36, 34, 53, 22, 32, 53, 34, 41, 36, 51, 123, 97, 50, 54, 40, 53, 34, 41, 20, 51, 45, 97, 32, 47, 37, 97, 51, 36, 34, 46, 47, 47, 36, 34, 53}));
                        switchUrl(slowest);
                        slowest.resume();
                        int count = urlRecords.size();
                        // The returned delay grows with attempts per URL record: a stall time of
                        // 3000 with 2 records gives 3000 after attempt 1, 6000 after attempts 2
                        // and 3, and 9000 after attempt 4.
                        return (attempts / count + 1) * stallMs;
                    }
                    // With no candidate, the check repeats after the plain stall time.
                    return stallMs;
                }
            }
            return -1;
        }
    };
}
