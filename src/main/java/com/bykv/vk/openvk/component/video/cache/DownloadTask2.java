/*
 * Serves one proxied media request that arrives on a local socket. connect parses the request from
 * the socket, picks a storage source by mode and wraps the socket output in a ResponseWriter that
 * starts at the requested offset. run then tries each URL from the UrlSelector in turn. One
 * protocol value gets only a header built from the cache entry. Otherwise the task either replays
 * bytes from the local file while a background PreloadTask fills the rest, or fetches over the
 * network while copying into the file. The writer's offset is shared state across these paths, and
 * throwIfStarted checks between steps end the loops once the task is stopped.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.os.SystemClock;
import android.util.Log;

import com.bykv.vk.openvk.component.video.core.cache.error.HttpException;
import com.bykv.vk.openvk.component.video.core.cache.error.LoadException;
import com.bykv.vk.openvk.component.video.core.cache.error.SocketWriteException;
import com.bykv.vk.openvk.component.video.core.cache.error.StorageException;
import com.bykv.vk.openvk.component.video.source.http.BaseResponse;
import com.bykv.vk.openvk.component.video.cache.disk.BaseSource;
import com.bykv.vk.openvk.component.video.cache2.CacheEntry;
import com.bykv.vk.openvk.component.video.cache2.PageCache;
import com.bykv.vk.openvk.component.video.net.util.VideoUtils;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.thread.ThreadFutureTask;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/* package-private */ class DownloadTask2 extends AbstractMediaTask {
    /**
     * The client connection. Its input is parsed once in connect, its output is wrapped in the
     * ResponseWriter, and run closes it after the download ends.
     */
    private final Socket socket;
    private final Listener taskListener;
    /**
     * Process-wide PreloadManager; updateKey marks which key this task is loading and is cleared
     * with null once run finishes.
     */
    private final PreloadManager stats;

    /**
     * Background task that fills the local file while downloadToFile reads it. cancelChunk reads
     * the field, nulls it and cancels the task, and markStarted also reaches cancelChunk; the
     * field is volatile so each thread sees the current task.
     */
    private volatile PreloadTask chunkDownloader;
    /**
     * Cleared after a PartialFileException. From then on, downloadPartial skips the local file and
     * goes straight to the network, so later URL rounds no longer touch the broken file.
     */
    private volatile boolean running = true;

    /* package-private */
    DownloadTask2(Builder builder) {
        super(builder.request, builder.cache);
        socket = builder.socket;
        taskListener = builder.listener;
        stats = PreloadManager.getInstance();
    }

    @Override
    public void run() {
        final String TAG = decrypt_string.decrypt(new int[]{44709, 241, 228, 226, 250, 245, 247, 234, 253, 252, 250, 245, 215, 202, 221, 220, 241, 196, 214, 206});
        // connect returns null when parsing fails, the socket cannot be read or no source is
        // configured; run then ends without calling either listener method.
        ResponseWriter out = connect();
        if (out == null) {
            return;
        }
        if (taskListener != null) {
            taskListener.onTaskStart(this);
        }

        // retain and release bracket the whole download. Both catch blocks below swallow every
        // failure, so release, the stats reset and socket closing always run.
        source.retain(mimeType);
        // With a nonzero priority, the key is reported as loading when no entry exists yet or the
        // file is shorter than the recorded total length. For example, an 8000-byte file against a
        // 10000-byte entry is reported.
        if (CacheManager2.priority != 0) {
            CacheEntry cache = config.query(mimeType, request.options.mode);
            if (cache == null || source.getFile(mimeType).length() < cache.length) {
                stats.updateKey(isLocal(), mimeType);
            }
        }

        try {
            download(out);
        } catch (LoadException e) {
            if (CacheManager2.DEBUG) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        } catch (Throwable e) {
            if (CacheManager2.DEBUG) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
        source.release(mimeType);
        stats.updateKey(isLocal(), null);

        // The override also cancels any background chunk task, so the filler stops before the
        // socket is closed.
        markStarted();
        VideoUtils.closeQuietly(socket);

        if (taskListener != null) {
            taskListener.onTaskEnd(this);
        }
    }

    /**
     * Tries the urls one after another.
     *
     * @return true when the request was served or the client stopped reading, false otherwise
     */
    private boolean download(ResponseWriter out) throws LoadException {
        final String TAG = decrypt_string.decrypt(new int[]{48384, 84, 65, 71, 95, 80, 82, 79, 88, 89, 95, 80, 114, 111, 120, 121, 84, 97, 115, 107});
        // Each round takes the next URL item, and a successful dispatch returns true. A
        // StorageException marks the item failed and moves on. An IOException marks the item
        // blocked on a timeout, and it is reported only if the task was not already stopped. A
        // SocketWriteException means the client stopped reading, so the loop ends with true. A
        // PartialFileException disables the local file and retries. An HttpException returns false
        // without trying further URLs. Any other exception just retries.
        while (urlSelector.hasMoreRounds()) {
            // Checked before every round, so a stopped task leaves the loop by exception instead
            // of trying further URLs.
            throwIfStarted();
            final UrlSelector.UrlItem url = urlSelector.next();
            try {
                dispatchDownload(out, url);
                return true;
            } catch (StorageException e) {
                url.markFailed();
                onError(isLocal(), this.url, e);
                continue;
            } catch (IOException e) {
                if (e instanceof SocketTimeoutException) {
                    url.markBlocked();
                }
                // Once stopped, an IOException is the expected result of shutting down, so it is
                // only logged and not passed to onError.
                if (isStarted()) {
                    if (CacheManager2.DEBUG) {
                        String msg = e.getMessage();
                        if (decrypt_string.decrypt(new int[]{40657, 146, 176, 191, 178, 180, 189, 180, 181}).equalsIgnoreCase(msg)) {
                            Log.w(TAG, decrypt_string.decrypt(new int[]{22800, 127, 123, 120, 100, 100, 96, 48, 115, 113, 124, 124, 48, 115, 113, 126, 115, 117, 124, 117, 116}));
                        } else {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                } else {
                    onError(isLocal(), this.url, e);
                }
                continue;
            } catch (SocketWriteException e) {
                if (CacheManager2.DEBUG) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                return true;
            } catch (PartialFile.PartialFileException e) {
                if (CacheManager2.DEBUG) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                running = false;
                onError(isLocal(), this.url, e);
                continue;
            } catch (HttpException e) {
                if (CacheManager2.DEBUG) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                return false;
            } catch (Exception e) {
                if (CacheManager2.DEBUG) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                continue;
            }
        }
        return false;
    }

    private void dispatchDownload(ResponseWriter writer, UrlSelector.UrlItem url)
            throws SocketWriteException, IOException, PartialFile.PartialFileException, LoadException, HttpException {
        // The parsed protocol field picks the path. One fixed value, matched case-insensitively,
        // sends only the header; anything else also sends the body.
        String method = request.statusLine.protocol;
        if (decrypt_string.decrypt(new int[]{61784, 16, 29, 25, 28}).equalsIgnoreCase(method)) {
            writeCachedEntry(writer, url);
        } else {
            downloadPartial(writer, url);
        }
    }

    private void writeCachedEntry(ResponseWriter writer, UrlSelector.UrlItem urlItem) throws IOException, SocketWriteException {
        // Header-only response built from the stored entry, or from a fresh request when none is
        // stored. writeAll does nothing if a header was already sent in an earlier round.
        byte[] data = readFromCache(config.query(this.mimeType, this.request.options.mode), writer, urlItem);
        if (data == null) {
            return;
        }
        writer.writeAll(data, 0, data.length);
    }

    private void downloadPartial(ResponseWriter writer, UrlSelector.UrlItem urlItem)
            throws PartialFile.PartialFileException, SocketWriteException, IOException, LoadException, HttpException {
        // When running is false, the local file is ignored and the request goes straight to the
        // network.
        if (running) {
            final File file = source.getFile(mimeType);
            final long local = file.length();
            CacheEntry cache = config.query(mimeType, request.options.mode);
            // leftToRead is the number of file bytes past the client's position. With a 5000-byte
            // file and offset 2000, it is 3000 and the local path is taken. With a 1000-byte file
            // and offset 2000, the bytes are streamed from the network starting at 2000.
            int offset = writer.getOffset();
            long leftToRead = local - offset;
            int leftSpace = (int) leftToRead;
            int expectedSize = (cache == null ? -1 : cache.length);
            if (local > writer.getOffset()) {
                if (CacheManager2.DEBUG) {
                    Log.i(decrypt_string.decrypt(new int[]{29175, 163, 182, 176, 168, 167, 165, 184, 175, 174, 168, 167, 133, 152, 143, 142, 163, 150, 132, 156}), decrypt_string.decrypt(new int[]{63570, 49, 51, 49, 58, 55, 114, 58, 59, 38, 126, 114, 32, 55, 63, 51, 59, 60, 1, 59, 40, 55, 104, 114}) + leftToRead);
                }

                reportProgress(true, leftSpace, expectedSize, (int) local, offset);
                downloadToFile(cache, file, writer, urlItem);
                return;
            } else {
                reportProgress(false, leftSpace, expectedSize, (int) local, offset);
            }
        } else {
            reportProgress(false, 0, 0, 0, writer.getOffset());
        }
        downloadStream(writer, urlItem);
    }

    /**
     * Uses the given entry when present. Otherwise it requests the whole resource from byte 0 with
     * open length (-1), validates the response and stores or reuses an entry from it. Only headers
     * are needed, so the body is closed in finally. Returns header bytes for the writer's current
     * offset, or null when buildRequest gave no response.
     */
    private byte[] readFromCache(CacheEntry cache, ResponseWriter writer, UrlSelector.UrlItem urlItem) throws IOException {
        BaseResponse response;
        final String TAG = decrypt_string.decrypt(new int[]{44739, 151, 130, 132, 156, 147, 145, 140, 155, 154, 156, 147, 177, 172, 187, 186, 151, 162, 176, 168});
        final CacheEntry entry;
        if (cache != null) {
            if (CacheManager2.DEBUG) {
                Log.i(TAG, decrypt_string.decrypt(new int[]{55881, 46, 44, 61, 105, 33, 44, 40, 45, 44, 59, 105, 47, 59, 38, 36, 105, 45, 43}));
            }
            entry = cache;
        } else {
            response = buildRequest(urlItem, 0, -1, decrypt_string.decrypt(new int[]{13078, 94, 83, 87, 82}));
            if (response == null) {
                return null;
            }
            try {
                // A non-null message means validation failed. The resulting StorageException makes
                // download mark this URL item failed and try the next one.
                String text = VideoUtils.validateResponse(response, false, false);
                if (text == null) {
                    entry = VideoUtils.getOrCreateCacheEntry(response, config, mimeType, request.options.mode);
                } else {
                    throw new StorageException(text + decrypt_string.decrypt(new int[]{40876, 128, 140, 222, 205, 219, 231, 201, 213, 150, 140}) + url + decrypt_string.decrypt(new int[]{54659, 175, 163, 246, 241, 239, 185, 163}) + urlItem);
                }
            } finally {
                VideoUtils.closeQuietly(response.getBody());
            }

            if (CacheManager2.DEBUG) {
                Log.w(TAG, decrypt_string.decrypt(new int[]{45986, 197, 199, 214, 130, 202, 199, 195, 198, 199, 208, 130, 196, 208, 205, 207, 130, 204, 199, 214, 213, 205, 208, 201}));
            }
        }
        // The header is built for the writer's current offset, so a client that starts mid-file
        // gets a header matching that position.
        return VideoUtils.buildHeaderFromCache(entry, writer.getOffset()).getBytes(VideoUtils.CHARSET);
    }

    private void downloadToFile(CacheEntry cache, File file, ResponseWriter out, UrlSelector.UrlItem url)
            throws IOException, SocketWriteException, PartialFile.PartialFileException, LoadException, HttpException {
        // The header is sent only once per connection. On a later URL round that already sent it,
        // this step is skipped.
        if (!out.isFinished()) {
            byte[] ret = readFromCache(cache, out, url);
            // The header request above may take time, so a stop is checked before anything is
            // written.
            throwIfStarted();
            if (ret == null) {
                return;
            }
            out.writeAll(ret, 0, ret.length);
        }
        // With no entry given and a header already sent, nothing has fetched metadata yet.
        // readFromCache(null, …) then requests it only to store an entry, and a still missing
        // entry is a StorageException for this URL.
        if (cache == null) {
            cache = config.query(mimeType, request.options.mode);
            if (cache == null) {
                if (CacheManager2.DEBUG) {
                    Log.e(decrypt_string.decrypt(new int[]{38900, 160, 181, 179, 171, 164, 166, 187, 172, 173, 171, 164, 134, 155, 140, 141, 160, 149, 135, 159}), decrypt_string.decrypt(new int[]{7090, 212, 211, 219, 222, 215, 214, 146, 198, 221, 146, 213, 215, 198, 146, 196, 219, 214, 215, 221, 146, 218, 215, 211, 214, 215, 192, 146, 219, 220, 212, 221, 146, 212, 192, 221, 223, 146, 214, 208}));
                }
                readFromCache(null, out, url);
                cache = config.query(mimeType, request.options.mode);
                if (cache == null) {
                    throw new StorageException(decrypt_string.decrypt(new int[]{27958, 80, 87, 95, 90, 83, 82, 22, 66, 89, 22, 81, 83, 66, 22, 94, 83, 87, 82, 83, 68, 26, 22, 68, 87, 65, 125, 83, 79, 12, 22}) + this.url + decrypt_string.decrypt(new int[]{22799, 35, 47, 122, 125, 99, 53, 47}) + url);
                }
            }
        }

        ThreadFutureTask future = null;
        // A background filler is needed only while the file is shorter than the full length. An
        // existing task is reused unless it is null, done or cancelled, so one live task writes
        // the file at a time.
        if (file.length() < cache.length) {
            PreloadTask chunkTask = this.chunkDownloader;
            if (chunkTask == null || chunkTask.isDone() || chunkTask.isCancelled()) {
                this.chunkDownloader = chunkTask = new PreloadTask.Builder()
                        .setRequestConfig(source)
                        .setStorage(config)
                        .setUrl(this.url)
                        .setFileName(mimeType)
                        .setConnector(new UrlSelector(url.url))
                        .setHeaders(headers)
                        .setPolicy(request)
                        .setListener(new PreloadTask.Callback2() {
                            @Override
                            public void onTaskFinished(PreloadTask task) {
                                // Adds the filler's byte and time counters to this task's totals,
                                // then wakes any reader waiting on the lock in the loop below.
                                DownloadTask2.this.counter.addAndGet(task.counter.get());
                                DownloadTask2.this.total.addAndGet(task.total.get());
                                synchronized (task.lock) {
                                    task.lock.notifyAll();
                                }
                                if (task.isCancelled()) {
                                    stats.updateKey(isLocal(), null);
                                }
                            }
                        }).build();
                // Wrapped in a future so the finally block can wait for the task with get;
                // TaskExecutor runs it on another thread.
                future = new ThreadFutureTask<>(chunkTask, null, 10, 1);
                final ThreadFutureTask future2 = future;
                TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{25964, 28, 30, 3, 15, 9, 31, 31, 47, 13, 15, 4, 9, 34, 9, 24, 59, 3, 30, 7, 47, 3, 2, 15, 25, 30, 30, 9, 2, 24})) {
                    @Override
                    public void run() {
                        future2.run();
                    }
                });
                if (CacheManager2.DEBUG) {
                    Log.e(decrypt_string.decrypt(new int[]{51576, 44, 57, 63, 39, 40, 42, 55, 32, 33, 39, 40, 10, 23, 0, 1, 44, 25, 11, 19}), decrypt_string.decrypt(new int[]{27000, 30, 17, 10, 29, 88, 28, 23, 15, 22, 20, 23, 25, 28, 88, 17, 22, 88, 8, 10, 23, 27, 29, 11, 11, 88, 27, 25, 27, 16, 29, 88, 12, 25, 11, 19}));
                }
            }
        }

        byte[] temp = new byte[8192];
        PartialFile partial = null;
        try {
            partial = new PartialFile(file, decrypt_string.decrypt(new int[]{52984, 138}));
            // Reading starts at the writer's offset, so the client gets the file bytes right after
            // what it already has.
            partial.seek(out.getOffset());
            final int expectedSize;
            // A positive maxSegment caps the end position, not a byte count. With a 10000-byte
            // entry, maxSegment 4000 and offset 1000, bytes 1000 to 3999 are sent and the loop
            // stops at offset 4000.
            if (request.options.maxSegment > 0) {
                expectedSize = Math.min(cache.length, request.options.maxSegment);
            } else {
                expectedSize = cache.length;
            }
            for (; out.getOffset() < expectedSize; ) {
                throwIfStarted();
                int n = partial.read(temp);
                // No new bytes yet. Errors recorded by the filler are rethrown first. If no filler
                // is alive, the file can no longer grow, so the loop fails with a
                // StorageException. Otherwise it waits and reads again.
                if (n <= 0) {
                    PreloadTask chunkTask = this.chunkDownloader;
                    if (chunkTask != null) {
                        HttpException e = chunkTask.getHttpError();
                        if (e != null) {
                            throw e;
                        }
                        PartialFile.PartialFileException e2 = chunkTask.getCacheError();
                        if (e2 != null) {
                            throw e2;
                        }
                    }
                    if (chunkTask == null || chunkTask.isDone() || chunkTask.isCancelled()) {
                        if (CacheManager2.DEBUG) {
                            Log.e(decrypt_string.decrypt(new int[]{55915, 63, 42, 44, 52, 59, 57, 36, 51, 50, 52, 59, 25, 4, 19, 18, 63, 10, 24, 0}), decrypt_string.decrypt(new int[]{39835, 255, 244, 236, 245, 247, 244, 250, 255, 187, 239, 250, 232, 240, 187, 243, 250, 232, 187, 253, 242, 245, 242, 232, 243, 254, 255, 186, 186, 186}));
                        }
                        throw new StorageException(decrypt_string.decrypt(new int[]{25094, 111, 106, 106, 99, 97, 103, 106, 38, 117, 114, 103, 114, 99, 38, 98, 105, 113, 104, 106, 105, 103, 98, 38, 114, 103, 117, 109, 38, 110, 103, 117, 38, 96, 111, 104, 111, 117, 110, 99, 98, 42, 38, 116, 103, 113, 77, 99, 127, 60, 38}) + this.url + decrypt_string.decrypt(new int[]{38201, 21, 25, 76, 75, 85, 3, 25}) + url);
                    }
                    throwIfStarted();
                    // wait for the chunk download to write more data
                    synchronized (chunkTask.lock) {
                        try {
                            chunkTask.lock.wait(1000L);
                        } catch (InterruptedException e3) {
                            e3.printStackTrace();
                        }
                    }
                } else {
                    // writeChunk advances the writer's offset, which is what drives the loop
                    // condition.
                    out.writeChunk(temp, 0, n);
                }
                throwIfStarted();
            }
            if (CacheManager2.DEBUG) {
                Log.i(decrypt_string.decrypt(new int[]{28591, 251, 238, 232, 240, 255, 253, 224, 247, 246, 240, 255, 221, 192, 215, 214, 251, 206, 220, 196}), decrypt_string.decrypt(new int[]{55122, 32, 55, 51, 54, 114, 49, 51, 49, 58, 55, 114, 52, 59, 62, 55, 114, 49, 61, 63, 34, 62, 55, 38, 55, 104, 114}) + out.getOffset() + decrypt_string.decrypt(new int[]{29855, 179, 191}) + expectedSize);
            }
            onLoadComplete();
        } finally {
            if (partial != null) {
                partial.close();
            }
            // future is set only when this call started the filler. Its end is awaited even after
            // an error, and its failures are only printed.
            if (future != null) {
                try {
                    future.get();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void downloadStream(ResponseWriter out, UrlSelector.UrlItem url)
            throws SocketWriteException, IOException, HttpException, LoadException, PartialFile.PartialFileException {
        // Any background filler is cancelled first, so it does not write the file while this
        // method writes it.
        cancelChunk();
        final long startTime = SystemClock.elapsedRealtime();
        final int beginPos = out.getOffset();
        // Requests from the client's current position, bounded by maxSegment, so only bytes the
        // client still needs are fetched.
        final BaseResponse response = buildRequest(url, beginPos, request.options.maxSegment, "GET");
        if (response == null) {
            return;
        }
        int loadedSize = 0;
        PartialFile partial = null;
        try {
            String text = VideoUtils.validateResponse(response, false, true);
            final CacheEntry cache;
            final int fileLength;
            if (text == null) {
                cache = config.query(mimeType, getSourceType());
                fileLength = VideoUtils.getTotalLength(response);
            } else {
                throw new StorageException(text + decrypt_string.decrypt(new int[]{15037, 145, 157, 207, 220, 202, 246, 216, 196, 135, 157}) + this.url + decrypt_string.decrypt(new int[]{39715, 15, 3, 86, 81, 79, 25, 3}) + url);
            }
            final String TAG = decrypt_string.decrypt(new int[]{18028, 56, 45, 43, 51, 60, 62, 35, 52, 53, 51, 60, 30, 3, 20, 21, 56, 13, 31, 7});

            // Proceeds only when no entry exists or the stored length equals the response's total
            // length. A mismatch means the resource changed, and the HttpException makes download
            // return false without trying other URLs.
            if (cache == null || cache.length == fileLength) {
                if (!out.isFinished()) {
                    String log = VideoUtils.buildHeaderFromResponse(response, beginPos);
                    throwIfStarted();
                    byte[] data = log.getBytes(VideoUtils.CHARSET);
                    out.writeAll(data, 0, data.length);
                }

                throwIfStarted();
                File file = source.getFileIfExists(mimeType);
                // The body is copied into the file only when the local file is allowed, exists and
                // already reaches the client's offset. With a 3000-byte file and offset 2000,
                // writing starts at 2000. With a 1000-byte file, nothing is written, since that
                // would leave a gap.
                if (!running || file == null || file.length() < out.getOffset()) {
                    if (CacheManager2.DEBUG) {
                        Log.w(TAG, decrypt_string.decrypt(new int[]{24895, 92, 94, 81, 24, 75, 31, 72, 77, 86, 75, 90, 31, 75, 80, 31, 92, 94, 92, 87, 90, 31, 89, 86, 83, 90, 31, 86, 81, 31, 81, 90, 75, 72, 80, 77, 84, 31, 75, 94, 76, 84, 19, 31, 92, 94, 92, 87, 90, 31, 89, 86, 83, 90, 31, 76, 86, 69, 90, 5, 31}) + file.length() + decrypt_string.decrypt(new int[]{55002, 246, 250, 188, 168, 181, 183, 224, 250}) + out.getOffset());
                    }
                } else {
                    // Makes sure an entry records the total length before bytes are added to the
                    // file.
                    VideoUtils.getOrCreateCacheEntry(response, config, mimeType, request.options.mode);
                    partial = null;
                    try {
                        partial = new PartialFile(file, decrypt_string.decrypt(new int[]{61689, 139, 142, 157}));
                        partial.seek(out.getOffset());
                    } catch (PartialFile.PartialFileException e) {
                        e.printStackTrace();
                        partial = null;
                    }
                    if (CacheManager2.DEBUG) {
                        Log.i(TAG, decrypt_string.decrypt(new int[]{41833, 10, 8, 7, 73, 30, 27, 0, 29, 12, 73, 29, 6, 73, 10, 8, 10, 1, 12, 73, 15, 0, 5, 12, 73, 0, 7, 73, 7, 12, 29, 30, 6, 27, 2, 73, 29, 8, 26, 2, 69, 73, 10, 8, 10, 1, 12, 73, 15, 0, 5, 12, 73, 26, 0, 19, 12, 83, 73}) + file.length() + decrypt_string.decrypt(new int[]{55002, 246, 250, 188, 168, 181, 183, 224, 250}) + out.getOffset());
                    }
                }

                CacheEntry entry = CacheEntry.class.cast(config.query(mimeType, getSourceType()));
                // Total length used only for progress reports, 0 when there is no entry.
                final int expectedSize = (entry == null ? 0 : entry.length);

                final byte[] temp = new byte[8192];
                final InputStream body = response.getBody();
                // Reads until the body reports end of stream (-1). Zero-byte reads write nothing,
                // and every nonempty chunk goes to the client before the file.
                for (; ; ) {
                    int n = body.read(temp);
                    if (n < 0) {
                        if (CacheManager2.DEBUG) {
                            Log.i(TAG, decrypt_string.decrypt(new int[]{60008, 26, 13, 9, 12, 72, 14, 26, 7, 5, 72, 6, 13, 28, 72, 11, 7, 5, 24, 4, 13, 28, 13, 73}));
                        }
                        onLoadComplete();
                        break;
                    }
                    throwIfStarted();
                    if (n > 0) {
                        out.writeChunk(temp, 0, n);
                        loadedSize += n;
                        if (partial != null) {
                            try {
                                partial.write(temp, 0, n);
                            } catch (Throwable e) {
                                partial.close();
                                if (CacheManager2.DEBUG) {
                                    Log.e(TAG, decrypt_string.decrypt(new int[]{64843, 42, 59, 59, 46, 37, 47, 107, 63, 36, 107, 40, 42, 40, 35, 46, 107, 45, 34, 39, 46, 107, 46, 57, 57, 36, 57, 107, 34, 37, 107, 37, 46, 63, 60, 36, 57, 32, 107, 63, 42, 56, 32, 106, 106, 106, 107}) + Log.getStackTraceString(e));
                                }
                                partial = null;
                            }
                        }
                        reportProgress(expectedSize, out.getOffset());
                    }
                    throwIfStarted();
                }
            } else {
                if (CacheManager2.DEBUG) {
                    Log.e(TAG, decrypt_string.decrypt(new int[]{10668, 239, 195, 194, 216, 201, 194, 216, 129, 224, 201, 194, 203, 216, 196, 140, 194, 195, 216, 140, 193, 205, 216, 207, 196, 128, 140, 195, 192, 200, 150, 140}) + cache.length + decrypt_string.decrypt(new int[]{1958, 138, 134}) + fileLength + decrypt_string.decrypt(new int[]{41439, 243, 255, 180, 186, 166, 229, 255}) + mimeType);
                }
                throw new HttpException(decrypt_string.decrypt(new int[]{7612, 255, 211, 210, 200, 217, 210, 200, 145, 240, 217, 210, 219, 200, 212, 156, 210, 211, 200, 156, 209, 221, 200, 223, 212, 144, 156, 211, 208, 216, 156, 208, 217, 210, 219, 200, 212, 134, 156}) + cache.length + decrypt_string.decrypt(new int[]{33550, 34, 46, 96, 107, 121, 46, 98, 107, 96, 105, 122, 102, 52, 46}) + fileLength + decrypt_string.decrypt(new int[]{15037, 145, 157, 207, 220, 202, 246, 216, 196, 135, 157}) + this.url + decrypt_string.decrypt(new int[]{18637, 225, 237, 174, 184, 191, 191, 168, 163, 185, 152, 191, 161, 247, 237}) + url + decrypt_string.decrypt(new int[]{25891, 15, 3, 83, 81, 70, 85, 74, 76, 86, 80, 106, 77, 69, 76, 25, 3}) + cache.extra);
            }
        } finally {
            // Runs on success and failure alike: the body and file are closed, and the bytes sent
            // plus elapsed milliseconds are added to the task's counters.
            VideoUtils.closeQuietly(response.getBody());
            if (partial != null) {
                partial.close();
            }
            counter.addAndGet(loadedSize);
            total.addAndGet(SystemClock.elapsedRealtime() - startTime);
        }
    }

    /* package-private */
    static final class Builder {
        Socket socket;
        BaseSource request;
        PageCache cache;
        Listener listener;

        Builder setCache(PageCache cache) {
            if (cache == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{34168, 28, 26, 88, 69, 69, 88, 22, 13, 20, 20}));
            }
            this.cache = cache;
            return this;
        }

        Builder setSocket(Socket socket) {
            if (socket == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{26272, 211, 207, 195, 203, 197, 212, 128, 157, 157, 128, 206, 213, 204, 204}));
            }
            this.socket = socket;
            return this;
        }

        Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        DownloadTask2 build() {
            if (cache == null || socket == null) {
                throw new IllegalArgumentException();
            }
            return new DownloadTask2(this);
        }
    }

    /**
     * The body position within the resource, starting at the requested minimum segment, is
     * advanced only by writeChunk. finished records that the header was sent: after one successful
     * writeAll, later writeAll calls do nothing.
     */
    private static class ResponseWriter {
        private final OutputStream output;
        private int offset;
        private boolean finished;

        ResponseWriter(OutputStream output, int offset) {
            this.output = output;
            this.offset = offset;
        }

        boolean isFinished() {
            return finished;
        }

        /**
         * The offset parameter here is a position in the array and does not change the body
         * position. A failed write leaves finished false and surfaces as SocketWriteException,
         * which ends the URL loop.
         */
        void writeAll(byte[] data, int offset, int length) throws SocketWriteException {
            if (finished) {
                return;
            }
            try {
                output.write(data, offset, length);
                this.finished = true;
            } catch (IOException e) {
                throw new SocketWriteException(e);
            }
        }

        void writeChunk(byte[] data, int offset, int length) throws SocketWriteException {
            try {
                output.write(data, offset, length);
                this.offset += length;
            } catch (IOException e) {
                throw new SocketWriteException(e);
            }
        }

        int getOffset() {
            return offset;
        }
    }

    /**
     * The field is nulled before cancelling, so the next downloadToFile call starts a new filler.
     * With no task, the call does nothing.
     */
    void cancelChunk() {
        PreloadTask chunkTask = this.chunkDownloader;
        this.chunkDownloader = null;
        if (chunkTask != null) {
            chunkTask.cancel();
        }
    }

    @Override
    public void markStarted() {
        super.markStarted();
        cancelChunk();
    }

    /**
     * Parses the request from the socket, picks the executor source for mode 1 and the cache
     * config for any other mode, and copies the URL, key, URL list and headers from the parsed
     * options. The writer starts at the requested minimum segment.
     */
    private ResponseWriter connect() {
        final String TAG = decrypt_string.decrypt(new int[]{33944, 204, 217, 223, 199, 200, 202, 215, 192, 193, 199, 200, 234, 247, 224, 225, 204, 249, 235, 243});
        ProxyPlaylist proxy;
        try {
            proxy = request = ProxyPlaylist.parse(socket.getInputStream());

            OutputStream output = socket.getOutputStream();
            BaseSource source;
            if (request.options.mode == 1) {
                source = CacheManager2.executor;
            } else {
                source = CacheManager2.cacheConfig;
            }

            if (source == null) {
                if (CacheManager2.DEBUG) {
                    Log.e(TAG, decrypt_string.decrypt(new int[]{65236, 183, 181, 183, 188, 177, 244, 189, 167, 244, 186, 161, 184, 184}));
                }
                return null;
            }
            this.source = source;
            this.url = proxy.options.host;
            this.mimeType = proxy.options.path;
            this.urlSelector = new UrlSelector(proxy.options.tags);
            this.headers = proxy.entries;

            if (CacheManager2.DEBUG) {
                Log.i(TAG, decrypt_string.decrypt(new int[]{3312, 130, 149, 129, 133, 149, 131, 132, 208, 150, 130, 159, 157, 208, 189, 149, 148, 153, 145, 160, 156, 145, 137, 149, 130, 202, 208, 208, 208, 208}) + proxy.toString());
            }
            return new ResponseWriter(output, proxy.options.minSegment);
        } catch (IOException e) {
            VideoUtils.closeQuietly(socket);
            if (CacheManager2.DEBUG) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // source may still be unset when parsing fails, so isLocal is not called then and null
            // is passed.
            onError(source == null ? null : isLocal(), url, e);
            return null;
        } catch (ProxyPlaylist.PlaylistParseException e) {
            VideoUtils.closeQuietly(socket);
            if (CacheManager2.DEBUG) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            onError(source == null ? null : isLocal(), url, e);
            return null;
        }
    }

    /**
     * onTaskStart follows a successful connect, and onTaskEnd follows cleanup in run; neither is
     * called when connect fails.
     */
    public interface Listener {
        void onTaskStart(DownloadTask2 task);

        void onTaskEnd(DownloadTask2 task);
    }

    private void reportProgress(boolean cache, int cached, int expected, int total, int current) {
    }
}
