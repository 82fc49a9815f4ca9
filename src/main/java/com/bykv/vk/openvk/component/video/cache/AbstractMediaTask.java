/*
 * Base for a media load task that builds its HTTP requests and reports load progress. buildRequest
 * turns one UrlSelector.UrlItem and the task's volatile header list into RequestParams. It filters
 * some caller headers, adds a byte-range header, attaches primary and secondary preload caches,
 * and runs the request through the executor from HttpFactory. A single AtomicInteger holds the
 * task state, and every change to it is a compare-and-set from 0, so whichever of markStarted or
 * markStopped runs first fixes the state for good. reportProgress posts only rising percentages to
 * the main thread.
 */
package com.bykv.vk.openvk.component.video.cache;

import com.bykv.vk.openvk.component.video.cache.disk.BaseSource;
import com.bykv.vk.openvk.component.video.cache.disk.CacheCleaner;
import com.bykv.vk.openvk.component.video.core.cache.error.LoadException;
import com.bykv.vk.openvk.component.video.source.http.BaseResponse;
import com.bykv.vk.openvk.component.video.source.http.HttpExecutor;
import com.bykv.vk.openvk.component.video.media.cache.http.HttpFactory;
import com.bykv.vk.openvk.component.video.source.http.RequestParams;
import com.bykv.vk.openvk.component.video.media.cache.listener.ProgressListener;
import com.bykv.vk.openvk.component.video.cache2.PageCache;
import com.bykv.vk.openvk.component.video.net.util.VideoUtils;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

abstract class AbstractMediaTask implements AdDownloadController2 {
    /**
     * Shared by all tasks; incrementAndGet gives the first task id 1 and each later task a larger
     * id, even when tasks are built concurrently.
     */
    private static final AtomicLong ID_GENERATOR = new AtomicLong();
    protected final PageCache config;
    public final long taskId = ID_GENERATOR.incrementAndGet();
    protected volatile UrlSelector urlSelector;
    protected volatile BaseSource source;
    protected volatile String url;
    protected volatile List<ProxyPlaylist.PlaylistEntry> headers;
    protected volatile String mimeType;
    protected final AtomicInteger counter = new AtomicInteger();
    protected final AtomicLong total = new AtomicLong();
    protected volatile boolean cancelled = false;
    protected ProgressListener listener;
    protected volatile ProxyPlaylist request;
    // 0 = initial, 1 = started, 2 = stopped
    private final AtomicInteger state = new AtomicInteger(0);
    /**
     * Last percentage posted, guarded by this object's monitor in reportProgress; starting at -1
     * lets a first report of 0 through.
     */
    private int lastProgress = -1;

    public AbstractMediaTask(BaseSource source, PageCache config) {
        this.source = source;
        this.config = config;
    }

    /**
     * Moves the state from 0 to 1 only; if the task is already at 1 or 2 the call has no effect.
     */
    public void markStarted() {
        state.compareAndSet(0, 1);
    }

    public boolean isStarted() {
        return state.get() == 1;
    }

    /**
     * Moves the state from 0 to 2 only, so a task already at 1 (for example after cancel) stays at
     * 1 and isDone stays false.
     */
    protected void markStopped() {
        state.compareAndSet(0, 2);
    }

    public boolean isStopped() {
        return state.get() == 2;
    }

    /** Cancels the task: state 1, so the next throwIfStarted ends the load. */
    public void cancel() {
        markStarted();
    }

    public boolean isCancelled() {
        return isStarted();
    }

    /** True once the load ran to its end (state 2). */
    public boolean isDone() {
        return isStopped();
    }

    protected void onLoadComplete() {
        markStopped();
    }

    /**
     * Checkpoint for load loops: throws LoadException once the state is 1, which cancel sets.
     */
    protected void throwIfStarted() throws LoadException {
        if (isStarted()) {
            throw new LoadException();
        }
    }

    /**
     * Returns the executed response, or null without sending anything when the cancelled flag is
     * set; that flag is cleared in that case, so the next call proceeds normally. startIndex and
     * position go to VideoUtils.buildRangeHeader as the range bounds.
     */
    protected BaseResponse buildRequest(UrlSelector.UrlItem urlItem, int startIndex, int position, String accept) throws IOException {
        HttpExecutor executor = HttpFactory.getInstance().getExecutor();
        RequestParams req = new RequestParams();
        final Map<String, String> requestHeaders = new HashMap<>();
        req.url = urlItem.url;
        req.method = 0;
        // Method 0 is the default; an accept value equal to this one constant, ignoring case,
        // switches it to 4.
        if (decrypt_string.decrypt(new int[]{54119, 47, 34, 38, 35}).equalsIgnoreCase(accept)) {
            req.method = 4;
        }

        // Reads the volatile field once so the loop walks a single list even if another thread
        // replaces the field meanwhile.
        final List<ProxyPlaylist.PlaylistEntry> headers = this.headers;
        final String headerKey = decrypt_string.decrypt(new int[]{35698, 32, 19, 28, 21, 23});
        // Caller headers are copied except for four keys, compared ignoring case. The first of
        // these keys is headerKey, so a caller value under it is dropped and only the computed
        // range can fill it. For duplicate keys with the exact same spelling, the later entry wins
        // in the map.
        if (headers != null && !headers.isEmpty()) {
            for (ProxyPlaylist.PlaylistEntry header : headers) {
                if (headerKey.equalsIgnoreCase(header.key)) {
                    continue;
                }

                if (decrypt_string.decrypt(new int[]{54870, 21, 57, 56, 56, 51, 53, 34, 63, 57, 56}).equalsIgnoreCase(header.key)) {
                    continue;
                }

                if (decrypt_string.decrypt(new int[]{34569, 89, 123, 102, 113, 112, 36, 74, 102, 103, 103, 108, 106, 125, 96, 102, 103}).equalsIgnoreCase(header.key)) {
                    continue;
                }

                if (decrypt_string.decrypt(new int[]{5838, 134, 161, 189, 186}).equalsIgnoreCase(header.key)) {
                    continue;
                }

                requestHeaders.put(header.key, header.value);
            }
        }

        String range = VideoUtils.buildRangeHeader(startIndex, position);
        // When buildRangeHeader returns null, no range header is sent at all.
        if (range != null) {
            requestHeaders.put(headerKey, range);
        }

        // In strict mode one fixed header pair is added after the copied headers, so it replaces
        // any caller value stored under the exact same key.
        if (CacheManager2.strictMode) {
            requestHeaders.put(decrypt_string.decrypt(new int[]{51419, 152, 186, 184, 179, 190, 246, 152, 180, 181, 175, 169, 180, 183}), decrypt_string.decrypt(new int[]{28976, 94, 95, 29, 83, 81, 83, 88, 85}));
        }

        PreloadManager preloadManager = PreloadManager.getInstance();
        ProxyServer proxyServer = ProxyServer.getInstance();
        // With no ProxyPlaylist request, the caches come from PreloadManager (current and backup);
        // otherwise they come from ProxyServer (fallback and proxy). Either cache may be null, and
        // each one present is looked up by the item's sequence from UrlSelector.next.
        boolean isCurrent = this.request == null;
        PreloadCache primaryPreloadCache = isCurrent ? preloadManager.getCurrentCache() : proxyServer.getFallbackCache();
        PreloadCache secondPreloadCache = isCurrent ? preloadManager.getBackupCache() : proxyServer.getProxyCache();
        if (primaryPreloadCache != null || secondPreloadCache != null) {
            if (primaryPreloadCache != null) {
                req.primary = primaryPreloadCache.getCache(urlItem.sequence);
            }
            if (secondPreloadCache != null) {
                req.secondary = secondPreloadCache.getCache(urlItem.sequence);
            }
        }
        req.headers = requestHeaders;
        if (cancelled) {
            cancelled = false;
            return null;
        }
        return executor.execute(req);
    }

    /**
     * Uses the mode from the playlist request when one is set; otherwise returns 1 if the source
     * is a CacheCleaner and 0 for any other source, including null.
     */
    protected int getSourceType() {
        return request != null ? request.options.mode : (source instanceof CacheCleaner ? 1 : 0);
    }

    protected boolean isLocal() {
        return getSourceType() == 1;
    }

    protected void reportProgress(int total, int loaded) {
        // Nothing is posted when total is zero or negative or when loaded is negative, which also
        // keeps the division below away from zero.
        if (total <= 0 || loaded < 0) {
            return;
        }
        final int strategy = CacheManager2.logLevel;
        final int origin = getSourceType();
        // logLevel 1 reports for every source type, 2 reports only when getSourceType is 1, and
        // any other level reports nothing.
        if (strategy == 1 || (strategy == 2 && origin == 1)) {
            // Example: loaded 150 of total 600 gives 25.0 and progress 25; loaded 700 of 600 gives
            // about 116.7, which is clamped to 100.
            float rate = ((float) loaded / (float) total) * 100;
            final int progress = rate > 100 ? 100 : (int) rate;
            // Under the lock, a value not above the last one is dropped. A repeated 25 or a fall
            // back to 20 is never posted, and concurrent callers cannot post the same value twice.
            synchronized (this) {
                if (progress <= this.lastProgress) {
                    return;
                }
                this.lastProgress = progress;
            }
            // The runnable delivers the value computed here, so each posted value is distinct.
            VideoUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // listener is read when the runnable runs on the main thread, not when it was
                    // posted; a null listener makes the post a no-op.
                    if (listener != null) {
                        listener.onProgress(urlSelector, progress);
                    }
                }
            });
        }
    }

    protected void onError(Boolean isRetry, String msg, Throwable throwable) {

    }
}
