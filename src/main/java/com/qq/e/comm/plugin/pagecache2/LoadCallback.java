/*
 * Download listener for one file of a multi-file page load. All callbacks for one page share the
 * AtomicInteger counter, the expected count, the start time and the page array. A file is accepted
 * only if its MD5 matches. The callback whose accepted file brings the counter up to count stores
 * the page and reports success.
 */
package com.qq.e.comm.plugin.pagecache2;

import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.download.DownloadListener;
import com.qq.ads.comm.plugin.util.Md5Util;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

class LoadCallback extends DownloadListener {

    final PageCache pageCache;

    /**
     * Compared with equals against Md5Util.fileMd5, so it must be non-null and written the same
     * way as that method's output.
     */
    final String md5;

    /**
     * Passed unchanged to every reportLoadResult call, so success and failure are timed from the
     * same start.
     */
    final long startTime;

    final int count;

    /**
     * One counter for all files of a page; only accepted files increment it.
     */
    final AtomicInteger counter;

    final String key;

    final JSONArray pageArray;

    LoadCallback(PageCache pageCache, String md5, long startTime, int count, AtomicInteger counter, String key, JSONArray pageArray) {
        this.pageCache = pageCache;
        this.md5 = md5;
        this.startTime = startTime;
        this.count = count;
        this.counter = counter;
        this.key = key;
        this.pageArray = pageArray;
    }

    /**
     * Reports failure with the download error's own code; the counter is left unchanged.
     */
    @Override
    public void onError(DownloadError adError) {
        pageCache.reportLoadResult(false, startTime, count, adError.getCode());
    }

    @Override
    public void onFinished(File file, long j) {
        // A mismatched file is deleted and reported with code 8, and it never increments the
        // counter.
        if (!md5.equals(Md5Util.fileMd5(file))) {
            file.delete();
            pageCache.reportLoadResult(false, startTime, count, 8);
        } else if (counter.incrementAndGet() == count) {
            // incrementAndGet returns 3 to only one caller, so the page is stored and success
            // reported once per counter.
            pageCache.storePage(key, pageArray);
            pageCache.reportLoadResult(true, startTime, count, 0);
        }
    }
}
