/*
 * Downloads one URL into a target file, either as a single stream or split into byte-range
 * segments fetched in parallel, then checks each segment's length and joins the segments into the
 * target. start() runs execute(), which prepares the directory, opens a first connection through
 * fetchSegment, splits the reported length with the splitter, submits one SegmentCallable per
 * segment, waits on every future, then verifies and merges. Failures accumulate as bits in
 * statusFlags alongside errorMessage, and the outcome reaches the listener as finished, stopped,
 * cancelled or error. pause() and cancel() set a flag bit and pause every task created so far;
 * setResumable only affects a run if called before start().
 */
package com.qq.e.comm.plugin.download;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.AdError2;
import com.qq.e.comm.plugin.download.CacheRecordListener;
import com.qq.e.comm.plugin.download.DownloadListener2;
import com.qq.e.comm.plugin.download.DownloadProgressListener;
import com.qq.e.comm.plugin.download.Downloader2;
import com.qq.e.comm.plugin.download.HttpClient;
import com.qq.e.comm.plugin.download.HttpStatusCodes;
import com.qq.e.comm.plugin.download.task.connection.HttpConnectionFactory;
import com.qq.e.comm.plugin.download.task.connection.HttpDownloadConnection;
import com.qq.ads.comm.plugin.util.CommonUtil;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Also acts as the progress listener for its own SegmentTracker, so per-segment progress comes
 * back through onProgress and is forwarded to both listeners.
 */
public class DownloadTask2 implements Downloader2, DownloadProgressListener {

    // 下载地址
    private final String url;
    // 文件对象
    private final File targetFile;
    // 下载任务线程数
    private int pieceCount;
    // 记录分片数的临时文件
    private File tempFile;
    // 是否顺序存储分片
    private boolean sequential;
    /**
     * Rebuilt by initTracker on each run from the planned and already-present length of every
     * segment; getNewBytes reads its count when a run did not end with statusFlags at zero.
     */
    private SegmentTracker segmentTracker;

    /**
     * Flipped once by pauseTasks through compareAndSet; downloadSegments checks it before
     * connecting and before creating each extra segment task, and nothing shown sets it back to
     * false.
     */
    private AtomicBoolean paused = new AtomicBoolean(false);

    /**
     * The connection used for the first segment; fetchSegment closes any previous one before
     * replacing it, and the segment 0 task reads from it directly.
     */
    private HttpDownloadConnection connection;
    private final HttpConnectionFactory loader;
    private final SegmentSplitter splitter;

    private String contentType;
    /**
     * Full length of the remote file as seen by this run; in the range case it is the connection's
     * length plus bytes already in the first segment file.
     */
    private long downloadedBytes;
    /**
     * Sum of segment file lengths found on disk by initTracker, subtracted in getNewBytes so
     * resumed bytes are not counted as new.
     */
    private long preloadedBytes;
    private long elapsedTime;
    /**
     * Milliseconds spent in mergeAndFinish, left at -1 if merging never runs; reported by
     * getStats.
     */
    private long duration = -1L;
    /**
     * Bit set where 0 means success; each failure ORs in its own bit, for example 0x80 for pause,
     * 0x40 for cancel and 0x10 for a length mismatch.
     */
    private int statusFlags;
    private String errorMessage;
    private DownloadListener2 listener;
    private DownloadProgressListener progressListener;
    /**
     * When true, execute skips the onPrepared callback.
     */
    private volatile boolean started;
    private final ExecutorService executor;
    /**
     * Fraction of the file to fetch; below 1.0 the range path stops after ratio times the full
     * length, e.g. 0.3 of 1000 bytes stops at 300.
     */
    private double ratio = 1.0D;
    /**
     * Every segment task created across runs, so pauseTasks can reach them; nothing shown clears
     * it.
     */
    private final List<DownloadTask3> tasks = new ArrayList<>();
    /**
     * Set when the requested fraction is already on disk, which makes verifySegments skip its
     * length checks.
     */
    private volatile boolean completed = false;
    private Map<String, Object> extras = new ConcurrentHashMap<>();
    /**
     * 1 when the piece count came from the temp file, 2 when it came from listing sibling files, 0
     * otherwise.
     */
    private int countSource;
    /**
     * Result of countSegments in setResumable; 0 if that method was not called or found nothing.
     */
    private int segmentCount;
    // 空实现
    private static final DownloadListener2 EMPTY_LISTENER = new DownloadListener2() {
        @Override
        public void onPrepared() {

        }

        @Override
        public void onProgress(long bytes, long total, int percent) {

        }

        @Override
        public void onStarted(long downloaded, boolean interrupt) {

        }

        @Override
        public void onError(AdError2 adError) {

        }

        @Override
        public void onFinished(File file, long duration) {

        }

        @Override
        public void onStopped(boolean donotContinue) {

        }

        @Override
        public void onCancelled() {

        }
    };

    /**
     * @param url             network file address
     * @param target          file path
     * @param threadCount     number of download threads
     * @param config          network configuration
     * @param sequential      storage in order
     * @param adImageMetaData passed on to the connection factory
     */
    public DownloadTask2(String url, File target, int threadCount, HttpClient config,
                         boolean sequential, String adImageMetaData) {
        // threadCount is only the initial piece count; setResumable can replace it with the count
        // left by an earlier run.
        this.url = url;
        this.targetFile = target;
        this.pieceCount = threadCount;
        // Shared by every segment task after the first, which opens its own connection through it.
        this.loader = new HttpConnectionFactory(
                config.getConnectTimeout(), config.getReadTimeout(), config.isRangeEnabled());
        // 分片逻辑
        this.splitter = new DefaultSplitter();
        // May be null; submitTask then wraps each callable in an ImmediateFuture instead of
        // submitting it.
        this.executor = config.getExecutor();

        this.sequential = sequential;
        this.loader.setRequestTag(adImageMetaData);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean start() {
        // Any exception escaping execute is reported to the listener as error code 1 and start
        // returns false.
        boolean success = false;
        try {
            success = execute();
        } catch (Exception e) {
            listenerOrNoop().onError(new AdError2(1, e.getMessage(), e));
        }
        return success;
    }

    @Override
    public void cancel() {
        // Sets the cancel bit, then pauses running tasks; execute turns the bit into onCancelled
        // and deletes the partial files.
        statusFlags |= 0x40;
        pauseTasks();
    }

    @Override
    public Map<String, Object> getStats() {
        // Three entries keyed by fixed strings: the segment count, the source of that count and
        // the merge duration.
        Map<String, Object> map = new HashMap<>();

        int segments = segmentCount;
        map.put(decrypt_string.decrypt(new int[]{60152, 148, 140, 155}), segments);

        int parts = countSource;
        map.put(decrypt_string.decrypt(new int[]{5429, 89, 65, 86, 70}), parts);

        long time = duration;
        map.put(decrypt_string.decrypt(new int[]{9381, 200, 209}), time);

        return map;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public long getDownloadedBytes() {
        return downloadedBytes;
    }


    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public long getElapsedTime() {
        return elapsedTime;
    }

    @Override
    public int getStatusFlags() {
        return statusFlags;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public int getPieceCount() {
        return pieceCount;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void setProgressListener(DownloadProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    /**
     * Points tempFile at the target path plus a fixed suffix, then counts segments left on disk; a
     * nonzero count, e.g. 3, replaces pieceCount so splitting lines up with the existing segment
     * files.
     */
    public void setResumable(boolean resumable) {
        if (resumable) {
            tempFile = new File(targetFile.getAbsolutePath() + decrypt_string.decrypt(new int[]{53771, 84, 127, 104}));
            int parts = countSegments();
            segmentCount = parts;
            if (parts != 0) {
                this.pieceCount = parts;
            }
        }
    }

    private boolean execute() {
        long start = System.currentTimeMillis();
        // Reset on each run so earlier failures do not leak into this one.
        statusFlags = 0;
        errorMessage = decrypt_string.decrypt(new int[]{38443});
        if (!started) {
            listenerOrNoop().onPrepared();
        }
        if (!prepareDirectories()) {
            return false;
        }

        List<File> fileList = new ArrayList<>();
        List<SegmentSplitter.Segment> segmentList = new ArrayList<>();
        // Short-circuit chain where each stage runs only if the previous one succeeded; the final
        // statusFlags check catches pause or cancel bits set from another thread during merging.
        boolean success = downloadSegments(fileList, segmentList)
                // 校验分片长度和文件大小
                && verifySegments(fileList, segmentList)
                // 合并分片
                && mergeAndFinish(fileList) && statusFlags == 0;
        elapsedTime = System.currentTimeMillis() - start;
        // Falls back to the size on disk when the connection gave no usable length.
        if (success && downloadedBytes <= 0L) {
            downloadedBytes = targetFile.length();
        }
        if (success) {
            // A cut download is one where ratio is below 1 and the target is shorter than the full
            // length, e.g. ratio 0.5 with 500 of 1000 bytes; it is reported as a stop with flag
            // 128, and the temp file is kept so a later run can resume.
            if ((ratio < 1D) && (targetFile.length() < downloadedBytes)) {
                statusFlags = 128;
                errorMessage = decrypt_string.decrypt(new int[]{37354, 174, 133, 157, 132, 134, 133, 139, 142, 143, 152, 163, 153, 186, 139, 159, 153, 143, 142, 171, 159, 158, 133});
                listenerOrNoop().onStopped(true);
            } else {
                // The marker is written and the temp file removed only when the whole file is
                // present.
                createMarker();
                deleteTempFile();
                listenerOrNoop().onFinished(targetFile, elapsedTime);
            }
        } else if (HttpStatusCodes.isPaused(statusFlags)) {
            statusFlags = 128;
            errorMessage = decrypt_string.decrypt(new int[]{6558, 218, 241, 233, 240, 242, 241, 255, 250, 251, 236, 215, 237, 206, 255, 235, 237, 251, 250, 211, 255, 240, 235, 255, 242});
            listenerOrNoop().onStopped(false);
        } else if (HttpStatusCodes.isCancelled(statusFlags)) {
            statusFlags = 64;
            errorMessage = decrypt_string.decrypt(new int[]{14987, 207, 228, 252, 229, 231, 228, 234, 239, 238, 249, 194, 248, 200, 234, 229, 232, 238, 231, 238, 239, 198, 234, 229, 254, 234, 231});
            listenerOrNoop().onCancelled();
            // Unlike a pause, a cancel removes the target and every segment file.
            cleanupFiles(fileList);
        } else {
            listenerOrNoop().onError(new AdError2(statusFlags, errorMessage));
        }
        return success;
    }

    /**
     * Reads the field once so the null check and the returned reference agree even if setListener
     * runs concurrently.
     */
    private DownloadListener2 listenerOrNoop() {
        DownloadListener2 l = listener;
        return l == null ? EMPTY_LISTENER : l;
    }

    private boolean prepareDirectories() {
        if (TextUtils.isEmpty(url)) {
            // Bit 4 marks an empty URL; bit 0x800 below marks a parent directory that is missing
            // and cannot be created.
            statusFlags |= 4;
            errorMessage = decrypt_string.decrypt(new int[]{22877, 8, 47, 49, 24, 48, 45, 41, 36, 24, 47, 47, 50, 47});
            listenerOrNoop().onError(new AdError2(statusFlags, errorMessage));
            return false;
        }
        File dir = targetFile == null ? null : targetFile.getParentFile();
        if (dir == null || !(dir.exists() || dir.mkdirs())) {
            statusFlags |= 0x800;
            errorMessage = decrypt_string.decrypt(new int[]{43750, 160, 135, 143, 138, 178, 137, 165, 148, 131, 135, 146, 131, 162, 143, 148, 131, 133, 146, 137, 148, 159});
            listenerOrNoop().onError(new AdError2(statusFlags, errorMessage));
            return false;
        }
        // Written only when absent, so the piece count of the first run is what later runs read
        // back in countSegments.
        if (tempFile != null && !tempFile.exists()) {
            FileUtils2.writeTextOverwrite(tempFile, String.valueOf(pieceCount));
        }
        return true;
    }

    // 分片下载核心代码
    private boolean downloadSegments(List<File> fileList, List<SegmentSplitter.Segment> segmentList) {
        // 第一个分片的临时文件
        File segmentFile = segmentFile(0);
        // 已经暂停过了
        if (paused.get()) {
            // A task that was already paused fails at once with the pause bit, before any
            // connection is opened.
            statusFlags |= 0x80;
            Object[] begin = new Object[0];
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{19723, 111, 100, 124, 101, 103, 100, 106, 111, 43, 123, 106, 126, 120, 110, 111, 39, 43, 122, 126, 98, 127}), begin);
            return false;
        }
        // A ratio below 1 means only part of the file is wanted, which changes how the connection
        // is opened and sized.
        boolean interrupt = ratio < 1D;
        // 建立连接
        if (!fetchSegment(segmentFile, -1L, interrupt)) {
            return false;
        }

        List<Future<Pair<Integer, String>>> futures = new ArrayList<>();
        SegmentSplitter.Segment[] segments;
        if (connection.isRangeSupported()) {
            // 已下载的文件和网络文件总长度
            long totalBytes = connection.getTotalLength() + segmentFile.length();
            downloadedBytes = totalBytes;
            if (interrupt) {
                double ratio = this.ratio;
                double value = totalBytes;
                Double.isNaN(value);
                Double.isNaN(value);
                // Example: 1000 total bytes with ratio 0.3 gives a cut at 300.
                totalBytes = (long) (ratio * value);
                // If the first segment file already holds the cut, e.g. 300 of 300 bytes, nothing
                // is fetched: progress is reported, the run is marked completed and returns
                // success.
                if (totalBytes - segmentFile.length() <= 0) {
                    completed = true;
                    notifyStart(true);
                    listenerOrNoop().onProgress(
                            totalBytes, downloadedBytes, (int) (this.ratio * 100.0D));

                    connection.close();
                    return true;
                }

                // Reopens the connection limited to the bytes still missing before the cut, e.g.
                // 300 minus 100 existing gives 200.
                if (!fetchSegment(segmentFile, totalBytes - segmentFile.length(), false)) {
                    return false;
                }
            }

            notifyStart(true);
            // 进行分片
            segments = splitter.split(totalBytes, pieceCount);
        } else {
            // 不支持分片
            if (segmentFile.exists() && !segmentFile.delete()) {
                statusFlags |= 0x2000;
                errorMessage = decrypt_string.decrypt(new int[]{59973, 3, 36, 44, 41, 17, 42, 1, 32, 41, 32, 49, 32, 8, 36, 44, 43, 21, 36, 55, 49, 44, 49, 44, 42, 43, 3, 44, 41, 32});
                return false;
            }

            downloadedBytes = connection.getTotalLength();
            // The first connection was opened at the old file length; after the delete it is
            // reopened from the start of the file.
            if (interrupt && !fetchSegment(segmentFile, -1L, false)) {
                return false;
            }

            // One segment covering the whole file, so ratio does not shorten the download on this
            // path.
            segments = new SegmentSplitter.Segment[]{new SegmentSplitter.Segment(0L, downloadedBytes)};
            notifyStart(false);
        }

        // Must run before tasks start so the tracker knows the planned and existing bytes before
        // progress arrives.
        initTracker(downloadedBytes, segments);
        segmentList.add(segments[0]);
        // 首先下载第一个分片
        DownloadTask3 task = new ResumableDownloadTask(connection, segmentFile, segments[0].getLength());
        futures.add(submitTask(new SegmentCallable(task, SegmentSplitter.rangeAt(0))));
        fileList.add(segmentFile);
        tasks.add(task);

        // 其他分片由其他线程进行下载
        for (int i = 1; i < segments.length; i++) {
            // A pause while tasks are still being created stops adding more, leaving fileList and
            // segmentList shorter than segments but equal to each other.
            if (paused.get()) {
                break;
            }

            segmentList.add(segments[i]);
            segmentFile = segmentFile(i);
            fileList.add(segmentFile);

            task = new DownloadTask4(url, segmentFile, segments[i].getOffset(), segments[i].getLength(), loader);
            tasks.add(task);

            futures.add(submitTask(new SegmentCallable(task, SegmentSplitter.rangeAt(i))));
        }

        // 等待所有分片的下载结果
        for (Future<Pair<Integer, String>> future : futures) {
            try {
                Pair<Integer, String> result = future.get();
                if (result.first != 0) {
                    statusFlags |= result.first;
                    errorMessage += result.second + decrypt_string.decrypt(new int[]{38760, 83, 97});
                }
            } catch (Throwable e) {
                // Any failure while waiting, including an exception thrown by a task, sets bit 1
                // and appends the exception message.
                statusFlags |= 1;
                errorMessage += decrypt_string.decrypt(new int[]{38297, 220, 225, 250, 252, 233, 237, 240, 246, 247, 206, 241, 240, 245, 252, 220, 225, 252, 250, 236, 237, 252, 201, 248, 235, 237, 240, 237, 240, 246, 247, 206, 246, 235, 242, 234, 163}) + e.getMessage() + decrypt_string.decrypt(new int[]{23267, 234});
            }
        }

        connection.close();
        return statusFlags == 0;
    }

    private void createMarker() {
        // The marker file exists only in sequential mode, where segment 0 is the target itself.
        if (!sequential) {
            return;
        }

        File marker = segmentFile(-1);
        try {
            marker.createNewFile();
        } catch (IOException e) {
            // A failure to create the marker is only logged and does not change the result.
            Logger2.error(decrypt_string.decrypt(new int[]{61938, 134, 154, 128, 157, 133, 210, 187, 189, 183, 138, 145, 151, 130, 134, 155, 157, 156}), e);
        }
    }

    private void deleteTempFile() {
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
    }

    /**
     * Deletes the target first, then every segment file created in this run.
     */
    private void cleanupFiles(List<File> fileList) {
        if (targetFile.exists()) {
            targetFile.delete();
        }
        if (fileList.isEmpty()) {
            return;
        }

        for (File f : fileList) {
            if (f.exists()) {
                f.delete();
            }
        }
    }

    private void pauseTasks() {
        // Only the first caller proceeds, so each task is paused at most once per DownloadTask2.
        if (!paused.compareAndSet(false, true)) {
            return;
        }

        for (DownloadTask3 t : tasks) {
            t.pause();
        }
    }

    private void notifyStart(boolean interrupt) {
        DownloadListener2 l = listenerOrNoop();
        // Reports the full length, then records the content type from the current connection; a
        // listener that also implements CacheRecordListener receives both values.
        l.onStarted(downloadedBytes, interrupt);

        contentType = connection.getContentType();
        if (l instanceof CacheRecordListener) {
            ((CacheRecordListener) l).onCacheRecord(contentType, downloadedBytes);
        }
    }

    /**
     * length -1 asks for everything from the offset; the offset is always the target file's
     * current length, so an existing partial file is resumed.
     */
    private boolean fetchSegment(File target, long length, boolean donotContinue) {
        try {
            if (connection != null) {
                connection.close();
            }

            connection = loader.createConnection(url, target.length(), length, donotContinue);
        } catch (IOException ex) {
            String temp = ex.toString();
            Logger2.debugMessage(decrypt_string.decrypt(new int[]{36111, 98, 110, 102, 97, 47, 106, 119, 108, 106, 127, 123, 102, 96, 97, 53, 47, 42, 124}), temp);
            // Bit 0x80000 marks a connection that could not be created.
            statusFlags |= 0x80000;
            errorMessage = decrypt_string.decrypt(new int[]{51297, 40, 46, 36, 25, 2, 4, 17, 21, 8, 14, 15, 54, 9, 8, 13, 4, 34, 19, 4, 0, 21, 4, 34, 14, 15, 15, 4, 2, 21, 8, 14, 15, 65}) + ex.getMessage();
            return false;
        }

        // A failed request copies the connection's status bits and message, and a status that
        // HttpStatusCodes treats as fatal deletes the partial file so the next attempt starts from
        // zero.
        if (!connection.execute()) {
            statusFlags |= connection.getStatus();
            errorMessage = connection.getMessage();

            connection.close();

            if (HttpStatusCodes.isFatal(statusFlags) && target.exists()) {
                target.delete();
            }
            Object[] begin = {connection.getStatus(), connection.getMessage()};
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{46320, 157, 145, 153, 158, 208, 150, 145, 153, 156, 220, 208, 147, 159, 148, 149, 208, 205, 208, 213, 148, 220, 208, 157, 131, 151, 208, 205, 208, 213, 131}), begin);
            return false;
        }

        // Keeps the connection's content-length header in extras under a fixed key.
        extras.put(decrypt_string.decrypt(new int[]{55865, 92, 82, 88, 80, 86}), connection.getContentLengthHeader());
        return true;
    }

    private boolean verifySegments(List<File> fileList, List<SegmentSplitter.Segment> segmentList) {
        // When the cut was already on disk no segments were fetched, so there is nothing to check.
        if (completed) {
            return true;
        }

        // Equal sizes show that every segment that was planned also got a file.
        boolean isSuccess = segmentList.size() == fileList.size();
        if (isSuccess) {
            for (int i = 0; i < segmentList.size(); i++) {
                long segmentLength = segmentList.get(i).getLength();
                // A segment with non-positive planned length ends the check, so later segments are
                // not compared.
                if (segmentLength <= 0L) {
                    break;
                }

                long fileLength = fileList.get(i).length();
                // A mismatch sets bit 0x10 but the loop continues, so errorMessage ends up
                // describing the last mismatching segment.
                if (segmentLength != fileLength) {
                    statusFlags |= 0x10;
                    errorMessage = decrypt_string.decrypt(new int[]{62271, 111, 94, 77, 75, 86, 75, 86, 80, 81, 121, 86, 83, 90, 108, 86, 69, 90, 30, 2, 109, 94, 81, 88, 90, 108, 86, 69, 90, 19}) + fileLength + decrypt_string.decrypt(new int[]{41717, 217}) + segmentLength;
                    isSuccess = false;
                }
            }
        } else {
            statusFlags |= 1;
            errorMessage = decrypt_string.decrypt(new int[]{30064, 34, 17, 30, 23, 21, 51, 31, 5, 30, 4, 81, 77, 32, 17, 2, 4, 25, 4, 25, 31, 30, 54, 25, 28, 21, 51, 31, 5, 30, 4});
        }

        // On failure every segment file is deleted so the next run starts from nothing rather than
        // from bad data.
        if (!isSuccess) {
            for (File f : fileList) {
                f.delete();
            }
        }
        return isSuccess;
    }


    /**
     * Sequential mode appends parts onto the target, which is already segment 0; otherwise the
     * temp segments are moved or concatenated into it.
     */
    private boolean mergeAndFinish(List<File> fileList) {
        long start = System.currentTimeMillis();

        try {
            // 分片合并
            if (sequential) {
                appendSegments(fileList);
            } else {
                if (!finalizeSingle(fileList)) {
                    return false;
                }
            }
            // Bit 0x8000 marks a merge that left no target file; an IOException sets 0x200 and any
            // other Throwable sets 1.
            if (!targetFile.exists()) {
                statusFlags |= 0x8000;
                errorMessage = decrypt_string.decrypt(new int[]{40941, 169, 130, 154, 131, 129, 130, 140, 137, 171, 132, 129, 136, 163, 130, 153, 168, 149, 132, 158, 153});
                return false;
            }
        } catch (IOException e) {
            statusFlags |= 0x200;
            errorMessage = decrypt_string.decrypt(new int[]{23092, 97, 90, 95, 90, 91, 67, 90, 125, 123, 113, 76, 87, 81, 68, 64, 93, 91, 90, 99, 92, 93, 88, 81, 121, 81, 70, 83, 81, 14}) + e.getMessage();
            return false;
        } catch (Throwable e) {
            statusFlags |= 1;
            errorMessage = decrypt_string.decrypt(new int[]{35880, 125, 70, 67, 70, 71, 95, 70, 109, 80, 75, 77, 88, 92, 65, 71, 70, 127, 64, 65, 68, 77, 101, 77, 90, 79, 77, 18}) + e.getMessage();
            return false;
        } finally {
            // Recorded whether merging succeeds or fails, and reported by getStats.
            duration = System.currentTimeMillis() - start;
        }
        return true;
    }

    private boolean finalizeSingle(List<File> fileList) throws IOException {
        // A single segment is moved onto the target, and a failed move sets bit 0x4000; several
        // segments are concatenated from index 0 over any existing target.
        if (fileList.size() == 1) {
            if (!FileUtils2.moveFile(fileList.get(0), targetFile)) {
                statusFlags |= 0x4000;
                errorMessage = decrypt_string.decrypt(new int[]{39829, 208, 237, 246, 240, 229, 225, 252, 250, 251, 194, 253, 252, 249, 240, 199, 240, 251, 244, 248, 240, 193, 248, 229, 211, 252, 249, 240, 193, 250, 193, 244, 231, 242, 240, 225, 211, 252, 249, 240});
                return false;
            }
        } else {
            mergeFiles(fileList, 0, false);
        }
        return true;
    }

    /**
     * Copies the files from index onward into the target in list order through an 8192-byte
     * buffer, then deletes those source files only after all of them were copied.
     */
    private void mergeFiles(List<File> fileList, int index, boolean append) throws IOException {
        int size = fileList.size();
        // An index past the end only logs and leaves the target untouched.
        if (index >= size) {
            Logger2.debug(decrypt_string.decrypt(new int[]{48108, 161, 153, 128, 152, 133, 184, 132, 158, 137, 141, 136, 170, 133, 128, 137, 168, 131, 155, 130, 128, 131, 141, 136, 137, 158, 204, 129, 137, 158, 139, 137, 173, 130, 136, 168, 137, 128, 137, 152, 137, 204, 137, 158, 158, 131, 158, 204, 156, 141, 158, 141, 129, 159, 204, 159, 152, 141, 158, 152, 165, 130, 136, 137, 148, 214, 204}) + index + decrypt_string.decrypt(new int[]{50552, 84, 88, 11, 17, 2, 29, 66, 88}) + size);
            return;
        }
        // With append true the target's existing bytes, which are segment 0 in sequential mode,
        // stay in front of the copied parts.
        FileOutputStream fos = new FileOutputStream(targetFile, append);
        byte[] buf = new byte[8192];
        for (int i = index; i < size; i++) {
            FileInputStream fis = new FileInputStream(fileList.get(i));
            int len;
            while ((len = fis.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            fis.close();
        }
        fos.close();

        for (int i = index; i < size; i++) {
            fileList.get(i).delete();
        }
    }

    private void appendSegments(List<File> fileList) throws IOException {
        // With one file the target already holds everything; with three, parts 1 and 2 are
        // appended after the target.
        if (fileList.size() > 1) {
            mergeFiles(fileList, 1, true);
        }
    }

    private Future<Pair<Integer, String>> submitTask(SegmentCallable task) {
        // Without an executor the callable is wrapped in an ImmediateFuture rather than submitted.
        if (executor == null) {
            return new ImmediateFuture<>(task);
        }
        return executor.submit(task);
    }

    private int countSegments() {
        // A positive count in the temp file wins and sets countSource to 1; missing or non-numeric
        // content parses as 0 and falls through to listing the directory.
        int parts = CommonUtil.parseIntOrDefault(FileUtils2.readText(tempFile), 0);
        if (parts > 0) {
            countSource = 1;
            return parts;
        }

        File dir = targetFile.getParentFile();
        if (dir == null) {
            return 0;
        }

        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Matches every file whose absolute path begins with the target path, which
                // includes the target itself and any name that extends it.
                return file.getAbsolutePath().startsWith(targetFile.getAbsolutePath());
            }
        });
        if (files == null) {
            return 0;
        }
        // Example: a directory holding the target and one file with a suffix on its name gives a
        // count of 2.
        countSource = 2;

        return files.length;
    }

    private File segmentFile(int index) {
        // Sequential mode uses the target itself as segment 0 and suffixed parts after it;
        // otherwise every segment, including 0, is a separate suffixed temp file.
        if (sequential) {
            return partFile(index);
        }
        return tempSegmentFile(index);
    }

    private File partFile(int index) {
        String suffix;
        // Index -1 names the completion marker, index 0 is the target, and any other index adds a
        // fixed separator plus the index.
        if (index == -1) {
            suffix = decrypt_string.decrypt(new int[]{36166, 25, 37, 41, 43, 54, 42, 35, 50, 35});
        } else if (index == 0) {
            return targetFile;
        } else {
            suffix = decrypt_string.decrypt(new int[]{51111, 248}) + index;
        }
        String name = targetFile.getName();
        File dir = targetFile.getParentFile();
        return new File(dir, name + suffix);
    }

    private File tempSegmentFile(int index) {
        String name = targetFile.getName();
        File dir = targetFile.getParentFile();
        return new File(dir, name + decrypt_string.decrypt(new int[]{25313, 190}) + index);
    }

    private void initTracker(long total, SegmentSplitter.Segment[] segments) {
        preloadedBytes = 0L;
        // Example: segments of 400, 300 and 300 with files of 100, 0 and 50 bytes on disk give a
        // preloaded total of 150.
        long[] target = new long[segments.length];
        long[] done = new long[segments.length];
        for (int i = 0; i < segments.length; i++) {
            target[i] = segments[i].getLength();
            File f = segmentFile(i);
            done[i] = f == null ? 0L : f.length();
            preloadedBytes += done[i];
        }
        segmentTracker = new SegmentTracker(total, target, done);
        segmentTracker.attach(this);
    }

    @Override
    public void onProgress(long bytes, long total) {
        if (listener != null) {
            // Percent uses integer division, e.g. 250 of 1000 gives 25; a non-positive total
            // reports 0 instead of dividing.
            listener.onProgress(bytes, total, total <= 0L ? 0 : (int) (100L * bytes / total));
        }

        if (progressListener != null) {
            progressListener.onProgress(bytes, total);
        }
    }

    @Override
    public void pause() {
        // Sets the pause bit so execute reports onStopped(false) and keeps the partial files for
        // resuming.
        statusFlags |= 0x80;
        pauseTasks();
    }

    @Override
    public long getNewBytes() {
        // After a clean run the whole length minus preloaded bytes is new; otherwise the tracker's
        // count is used, e.g. 600 tracked minus 150 preloaded gives 450.
        if (statusFlags == 0) {
            return downloadedBytes - preloadedBytes;
        }
        return segmentTracker == null ? 0L : segmentTracker.getDownloadedBytes() - preloadedBytes;
    }

    /**
     * Runs one segment download on a worker and returns its state and message; downloadSegments
     * treats state 0 as success and ORs any other value into statusFlags.
     */
    private static class SegmentCallable implements Callable<Pair<Integer, String>> {

        private final DownloadTask3 task;
        private final ByteRange range;

        public SegmentCallable(DownloadTask3 task, ByteRange range) {
            this.task = task;
            this.range = range;
        }

        @Override
        public Pair<Integer, String> call() throws Exception {
            task.download(range);
            return new Pair<>(task.getState(), task.getMessage());
        }

    }
}
