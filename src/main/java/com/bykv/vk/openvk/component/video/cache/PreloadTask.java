/*
 * Downloads one media file into the disk cache for preloading. run() pins the cache file, lets
 * downloadLoop try candidate URLs from the selector, then records the elapsed time, unpins the
 * file and calls the listener. Each attempt resumes from the file's current length. It skips work
 * when the size limit or the stored entry length is already met, checks the server's total length
 * against the stored entry, and streams the body into a PartialFile while updating progress.
 * Storage and I/O errors move on to the next URL; partial-file and HTTP errors end the loop and
 * are kept for the getters.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache2.CacheEntry;
import com.bykv.vk.openvk.component.video.cache2.PageCache;
import com.bykv.vk.openvk.component.video.cache.disk.BaseSource;
import com.bykv.vk.openvk.component.video.core.cache.error.HttpException;
import com.bykv.vk.openvk.component.video.core.cache.error.LoadException;
import com.bykv.vk.openvk.component.video.core.cache.error.StorageException;
import com.bykv.vk.openvk.component.video.source.http.BaseResponse;
import com.bykv.vk.openvk.component.video.net.util.VideoUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

class PreloadTask extends AbstractMediaTask {
    private final Callback2 taskListener;
    /**
     * Byte cap for the cached file; every check tests sizeLimit > 0, so zero or a negative value
     * means no cap.
     */
    private final int sizeLimit;
    /**
     * Volatile because it is written on the thread running the task and read through
     * getCacheError, possibly from another thread.
     */
    private volatile PartialFile.PartialFileException cacheError;
    private volatile HttpException httpError;
    /**
     * Always this task itself; when a policy is set, waiters on it are woken after each chunk is
     * written.
     */
    final Object lock;
    /**
     * Caller-supplied value copied from the builder; nothing in this class reads it.
     */
    final Object tag;

    /**
     * The builder's fileName is stored in mimeType and serves as the key for source.getFile,
     * retain/release and config.query.
     */
    PreloadTask(Builder builder) {
        super(builder.requestConfig, builder.storage);
        this.lock = this;
        this.taskListener = builder.listener;
        this.sizeLimit = builder.sizeLimit;
        this.url = builder.url;
        this.mimeType = builder.fileName;
        this.headers = builder.headers;
        this.urlSelector = builder.connector;
        this.request = builder.policy;
        this.tag = builder.tag;
    }

    @Override
    public void run() {
        // Retain and release are paired: downloadLoop's exceptions are all caught, so release is
        // always reached.
        this.source.retain(this.mimeType);
        long start = SystemClock.elapsedRealtime();
        try {
            downloadLoop();
        } catch (Throwable th) {
            // failures are already recorded by downloadLoop
        }
        // Elapsed wall time of the whole task in milliseconds, from the monotonic elapsedRealtime
        // clock.
        this.total.set(SystemClock.elapsedRealtime() - start);
        this.source.release(this.mimeType);
        // The listener is optional and runs after release, on the thread that ran the task.
        if (this.taskListener != null) {
            this.taskListener.onTaskFinished(this);
        }
    }

    PartialFile.PartialFileException getCacheError() {
        return this.cacheError;
    }

    HttpException getHttpError() {
        return this.httpError;
    }

    /**
     * Returns true as soon as one download call returns normally, including the early returns that
     * skip downloading; the rounds and order of URLs come from urlSelector.
     */
    private boolean downloadLoop() throws LoadException {
        while (this.urlSelector.hasMoreRounds()) {
            throwIfStarted();
            UrlSelector.UrlItem urlItem = this.urlSelector.next();
            try {
                download(urlItem);
                return true;
            } catch (StorageException e) {
                urlItem.markFailed();
                onError(Boolean.valueOf(isLocal()), this.url, e);
            } catch (IOException e) {
                // Only timeouts mark the URL as blocked; other I/O errors retry with no mark, and
                // are reported only while isStarted() is false.
                if (e instanceof SocketTimeoutException) {
                    urlItem.markBlocked();
                }
                if (!isStarted()) {
                    onError(Boolean.valueOf(isLocal()), this.url, e);
                }
            } catch (PartialFile.PartialFileException e) {
                this.cacheError = e;
                onError(Boolean.valueOf(isLocal()), this.url, e);
                return false;
            } catch (HttpException e) {
                this.httpError = e;
                return false;
            } catch (Throwable th) {
                return false;
            }
        }
        // Reached when every round failed with a storage or I/O error.
        return false;
    }

    private void download(UrlSelector.UrlItem urlItem) throws IOException, PartialFile.PartialFileException, LoadException, HttpException {
        String suffix;
        File file = this.source.getFile(this.mimeType);
        // Bytes already cached; this length is the resume point passed to buildRequest and the
        // start of currLength.
        long size = file.length();
        // Example: with sizeLimit 1048576 and a cached file of 1048576 bytes, the method returns
        // before any request is made.
        if (this.sizeLimit > 0 && size >= this.sizeLimit) {
            if (CacheManager2.DEBUG) {
                Log.i(decrypt_string.decrypt(new int[]{42171, 239, 250, 252, 228, 235, 233, 244, 227, 226, 228, 255, 212, 204, 213, 215, 212, 218, 223, 239, 218, 200, 208}), decrypt_string.decrypt(new int[]{17058, 204, 205, 130, 204, 199, 193, 199, 209, 209, 195, 208, 219, 130, 214, 205, 130, 198, 205, 213, 204, 206, 205, 195, 198, 130, 196, 205, 208, 130}) + this.mimeType + decrypt_string.decrypt(new int[]{64525, 33, 45, 110, 108, 110, 101, 104, 45, 107, 100, 97, 104, 45, 126, 100, 119, 104, 55, 45}) + size + decrypt_string.decrypt(new int[]{4384, 12, 0, 77, 65, 88, 26, 0}) + this.sizeLimit);
                return;
            }
            return;
        }
        int sourceType = getSourceType();
        CacheEntry row = this.config.query(this.mimeType, sourceType);
        // The stored entry holds the full length; a file at least that long is complete, so
        // nothing is fetched.
        if (row != null && size >= row.length) {
            if (CacheManager2.DEBUG) {
                Log.i(decrypt_string.decrypt(new int[]{16148, 64, 85, 83, 75, 68, 70, 91, 76, 77, 75, 80, 123, 99, 122, 120, 123, 117, 112, 64, 117, 103, 127}), decrypt_string.decrypt(new int[]{64362, 12, 3, 6, 15, 74, 14, 5, 29, 4, 6, 5, 11, 14, 74, 9, 5, 7, 26, 6, 15, 30, 15, 70, 74, 1, 15, 19, 80, 74}) + this.mimeType);
                return;
            }
            return;
        }
        throwIfStarted();
        int currLength = (int) size;
        BaseResponse response = buildRequest(urlItem, currLength, this.sizeLimit, "GET");
        // A null response ends the attempt quietly, and downloadLoop then treats it as success.
        if (response != null) {
            PartialFile partialFile = null;
            // stays true unless the whole body has been read
            boolean stopped = true;
            // Set when the loop stops because of the cap rather than because the body ended; it
            // keeps stopped true.
            boolean limitReached = false;
            try {
                throwIfStarted();
                // A non-null result describes an invalid response; as a StorageException it makes
                // downloadLoop mark this URL failed and try the next.
                String errorTips = VideoUtils.validateResponse(response, this.request == null && CacheManager2.logEnabled, true);
                if (errorTips != null) {
                    throw new StorageException(errorTips + decrypt_string.decrypt(new int[]{2547, 223, 211, 129, 146, 132, 184, 150, 138, 201, 211}) + this.url + decrypt_string.decrypt(new int[]{58393, 53, 57, 108, 107, 117, 35, 57}) + urlItem);
                }
                int totalLength = VideoUtils.getTotalLength(response);
                // If the server's total length differs from the stored one, the cached bytes
                // cannot be extended; an HttpException ends all rounds rather than trying another
                // URL.
                if (row != null && row.length != totalLength) {
                    if (CacheManager2.DEBUG) {
                        Log.e(decrypt_string.decrypt(new int[]{36371, 71, 82, 84, 76, 67, 65, 92, 75, 74, 76, 87, 124, 100, 125, 127, 124, 114, 119, 71, 114, 96, 120}), decrypt_string.decrypt(new int[]{7512, 27, 55, 54, 44, 61, 54, 44, 117, 20, 61, 54, 63, 44, 48, 120, 54, 55, 44, 120, 53, 57, 44, 59, 48, 116, 120, 55, 52, 60, 98, 120}) + row.length + decrypt_string.decrypt(new int[]{3723, 167, 171}) + totalLength + decrypt_string.decrypt(new int[]{35748, 136, 132, 207, 193, 221, 158, 132}) + this.mimeType);
                    }
                    throw new HttpException(decrypt_string.decrypt(new int[]{17294, 205, 225, 224, 250, 235, 224, 250, 163, 194, 235, 224, 233, 250, 230, 174, 224, 225, 250, 174, 227, 239, 250, 237, 230, 162, 174, 225, 226, 234, 174, 226, 235, 224, 233, 250, 230, 180, 174}) + row.length + decrypt_string.decrypt(new int[]{45315, 47, 35, 109, 102, 116, 35, 111, 102, 109, 100, 119, 107, 57, 35}) + totalLength + decrypt_string.decrypt(new int[]{54441, 133, 137, 219, 200, 222, 226, 204, 208, 147, 137}) + this.url + decrypt_string.decrypt(new int[]{23972, 136, 132, 199, 209, 214, 214, 193, 202, 208, 241, 214, 200, 158, 132}) + urlItem + decrypt_string.decrypt(new int[]{29142, 250, 246, 166, 164, 179, 160, 191, 185, 163, 165, 159, 184, 176, 185, 236, 246}) + row.extra);
                }
                // The entry is created if missing and then queried again, so oldTotal reflects the
                // total just recorded, or 0 if no entry comes back.
                VideoUtils.getOrCreateCacheEntry(response, this.config, this.mimeType, sourceType);
                CacheEntry row2 = this.config.query(this.mimeType, sourceType);
                int oldTotal = row2 == null ? 0 : row2.length;
                InputStream in = response.getBody();
                if (CacheManager2.debugEnabled) {
                    suffix = decrypt_string.decrypt(new int[]{25452, 30, 27, 8});
                } else {
                    suffix = decrypt_string.decrypt(new int[]{1172, 230, 227});
                }
                partialFile = new PartialFile(file, suffix);
                // The partial file starts at the existing cached length before new bytes are
                // written.
                partialFile.setLength(size);
                if (CacheManager2.DEBUG) {
                    Log.i(decrypt_string.decrypt(new int[]{46528, 148, 129, 135, 159, 144, 146, 143, 152, 153, 159, 132, 175, 183, 174, 172, 175, 161, 164, 148, 161, 179, 171}), decrypt_string.decrypt(new int[]{46576, 128, 130, 149, 156, 159, 145, 148, 208, 131, 132, 145, 130, 132, 208, 150, 130, 159, 157, 202, 208}) + size);
                }
                byte[] buffer = new byte[8192];
                while (true) {
                    // A negative count means end of stream, the only exit that clears stopped.
                    int read = in.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    throwIfStarted();
                    // Zero-byte reads write nothing but still go through the cap check.
                    if (read > 0) {
                        partialFile.write(buffer, 0, read);
                        currLength += read;
                        if (this.request != null) {
                            synchronized (this.lock) {
                                this.lock.notifyAll();
                            }
                        }
                        // counter totals bytes fetched by this task; reportProgress gets the entry
                        // total and the new length, e.g. 4000 cached plus an 8192-byte read gives
                        // 12192.
                        this.counter.addAndGet(read);
                        reportProgress(oldTotal, currLength);
                    }
                    // The whole chunk is written before this check, so the file can exceed the
                    // cap: sizeLimit 10000, cached 4000, one 8192-byte read leaves 12192 bytes and
                    // stops.
                    if (this.sizeLimit > 0 && currLength >= this.sizeLimit) {
                        if (CacheManager2.DEBUG) {
                            Log.w(decrypt_string.decrypt(new int[]{38093, 153, 140, 138, 146, 157, 159, 130, 149, 148, 146, 137, 162, 186, 163, 161, 162, 172, 169, 153, 172, 190, 166}), decrypt_string.decrypt(new int[]{24303, 139, 128, 152, 129, 131, 128, 142, 139, 195, 207, 130, 128, 157, 138, 207, 139, 142, 155, 142, 207, 157, 138, 140, 138, 134, 153, 138, 139, 195, 207, 140, 154, 157, 157, 138, 129, 155, 172, 142, 140, 135, 138, 169, 134, 131, 138, 188, 134, 149, 138, 213, 207}) + currLength + decrypt_string.decrypt(new int[]{3536, 252, 240, 189, 177, 168, 234, 240}) + this.sizeLimit);
                        }
                        limitReached = true;
                        break;
                    }
                    throwIfStarted();
                }
                // Only a fully read body calls markStopped; a stop at the cap leaves stopped true,
                // so markStarted runs during cleanup.
                if (!limitReached) {
                    stopped = false;
                    markStopped();
                    if (CacheManager2.DEBUG) {
                        Log.i(decrypt_string.decrypt(new int[]{31539, 103, 114, 116, 108, 99, 97, 124, 107, 106, 108, 119, 92, 68, 93, 95, 92, 82, 87, 103, 82, 64, 88}), decrypt_string.decrypt(new int[]{18001, 53, 62, 38, 63, 61, 62, 48, 53, 113, 34, 36, 50, 50, 52, 52, 53, 125, 113, 63, 62, 113, 63, 52, 52, 53, 113, 37, 62, 113, 50, 48, 63, 50, 52, 61, 113, 50, 48, 61, 61}));
                    }
                }
            } catch (Throwable th) {
                VideoUtils.closeQuietly(response.getBody());
                if (partialFile != null) {
                    partialFile.close();
                }
                if (stopped) {
                    markStarted();
                    if (CacheManager2.DEBUG) {
                        Log.w(decrypt_string.decrypt(new int[]{34892, 24, 13, 11, 19, 28, 30, 3, 20, 21, 19, 8, 35, 59, 34, 32, 35, 45, 40, 24, 45, 63, 39}), decrypt_string.decrypt(new int[]{33786, 153, 155, 148, 153, 159, 150, 218, 153, 155, 150, 150}));
                    }
                }
                throw th;
            }
            // Normal-path cleanup, matching the catch block; partialFile is non-null here because
            // it is created before the read loop.
            VideoUtils.closeQuietly(response.getBody());
            partialFile.close();
            if (stopped) {
                markStarted();
                if (CacheManager2.DEBUG) {
                    Log.w(decrypt_string.decrypt(new int[]{8147, 135, 146, 148, 140, 131, 129, 156, 139, 138, 140, 151, 188, 164, 189, 191, 188, 178, 183, 135, 178, 160, 184}), decrypt_string.decrypt(new int[]{40601, 250, 248, 247, 250, 252, 245, 185, 250, 248, 245, 245}));
                }
            }
        }
    }

    /**
     * Required values are url, fileName, connector, request config and storage; headers, size
     * limit, listener, policy and tag may stay unset.
     */
    static final class Builder {
        PageCache storage;
        BaseSource requestConfig;
        String url;
        String fileName;
        UrlSelector connector;
        List<ProxyPlaylist.PlaylistEntry> headers;
        int sizeLimit;
        Callback2 listener;
        ProxyPlaylist policy;
        Object tag;

        Builder setUrl(String url) {
            // Empty or null strings are rejected at once with IllegalArgumentException, as are
            // null objects in the other required setters.
            if (!TextUtils.isEmpty(url)) {
                this.url = url;
                return this;
            }
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{30297, 43, 56, 46, 18, 60, 32, 121, 100, 100, 121, 55, 44, 53, 53}));
        }

        Builder setFileName(String fileName) {
            if (!TextUtils.isEmpty(fileName)) {
                this.fileName = fileName;
                return this;
            }
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{17249, 10, 4, 24, 65, 92, 92, 65, 15, 20, 13, 13}));
        }

        Builder setConnector(UrlSelector connector) {
            if (connector != null) {
                this.connector = connector;
                return this;
            }
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{53360, 5, 2, 28, 3, 80, 25, 3, 80, 21, 29, 0, 4, 9}));
        }

        Builder setRequestConfig(BaseSource config) {
            if (config != null) {
                this.requestConfig = config;
                return this;
            }
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{3606, 117, 119, 117, 126, 115, 54, 43, 43, 54, 120, 99, 122, 122}));
        }

        Builder setStorage(PageCache storage) {
            if (storage != null) {
                this.storage = storage;
                return this;
            }
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{1845, 81, 87, 21, 8, 8, 21, 91, 64, 89, 89}));
        }

        Builder setHeaders(List<ProxyPlaylist.PlaylistEntry> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Left at 0 when not called, which turns the cap off.
         */
        Builder setSizeLimit(int sizeLimit) {
            this.sizeLimit = sizeLimit;
            return this;
        }

        Builder setListener(Callback2 listener) {
            this.listener = listener;
            return this;
        }

        Builder setPolicy(ProxyPlaylist policy) {
            this.policy = policy;
            return this;
        }

        Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        PreloadTask build() {
            // Checked again here because the required setters may never have been called; if any
            // required value is missing, an IllegalArgumentException with no message is thrown.
            if (this.requestConfig == null || this.storage == null || TextUtils.isEmpty(this.url) || TextUtils.isEmpty(this.fileName) || this.connector == null) {
                throw new IllegalArgumentException();
            }
            return new PreloadTask(this);
        }
    }

    /**
     * Called once per run, after the file is released, with the finished task so the caller can
     * read its errors.
     */
    public interface Callback2 {
        void onTaskFinished(PreloadTask preloadTask);
    }
}
