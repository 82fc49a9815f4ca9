/*
 * Empties a flat cache directory. clearAll hands clearFiles to a background task, and clearFiles
 * cancels every preload and clears page-cache entries of type 1 before it deletes each entry
 * listed in directory. Both file lookups map a url straight to a child of directory whose name is
 * the url.
 */
package com.bykv.vk.openvk.component.video.cache.disk;

import android.content.Context;

import com.bykv.vk.openvk.component.video.cache.CacheManager2;
import com.bykv.vk.openvk.component.video.core.cache.VideoPreloader;
import com.bykv.vk.openvk.component.video.cache2.PageCache;
import com.bykv.vk.openvk.component.video.net.util.VideoUtils;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.common.decrypt_string;

import java.io.File;

public class CacheCleaner extends BaseSource {

    /**
     * Must be assigned before clearFiles or fileFor runs, since both use it without a null check.
     */
    public File directory;

    public void clearAll() {
        VideoUtils.runInBackground(new AsyncTask2(decrypt_string.decrypt(new int[]{49493, 54, 57, 48, 52, 39})) {
            @Override
            public void run() {
                clearFiles();
            }
        });

    }

    public void clearFiles() {
        VideoPreloader.getInstance().cancelAll();
        Context context = CacheManager2.getContext();
        if (context != null) {
            PageCache.getInstance(context).clearType(1);
        }

        File[] files = directory.listFiles();
        // listFiles returns null when directory is not a readable directory, so there is nothing
        // to delete.
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                // A failure on one file is swallowed so the rest are still tried, and the boolean
                // result is ignored.
                file.delete();
            } catch (Throwable e) {

            }
        }
    }

    @Override
    public File getFile(String url) {
        return fileFor(url);
    }

    @Override
    public File getTempFile(String url) {
        return fileFor(url);
    }

    File fileFor(String url) {
        return new File(directory, url);
    }
}
