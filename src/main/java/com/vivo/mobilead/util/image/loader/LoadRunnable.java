/*
 * Serves one load request on a worker thread. It first tries the file cache directly. On a miss it
 * either attaches the callback to an ImageTask already running for the same URL, or creates,
 * registers and waits on a new one. Results reach the callback through HandlerManager. Entries in
 * ImageLoader2.tasks are added here on the worker, but joining a running task and removing a
 * finished one are both posted to ImageLoader2's handler thread, which orders the two against each
 * other.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.os.Build;

import com.common.decrypt_string;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdLoaderHelper;
import com.vivo.mobilead.util.HandlerManager;
import com.vivo.mobilead.util.image.loader.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class LoadRunnable extends SafeRunnable {
    final String url;
    final LoadCallback callback;
    final ImageLoader2 imageLoader;

    LoadRunnable(ImageLoader2 imageLoader, String url, LoadCallback callback) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        Bitmap bitmap = null;
        byte[] bytes = null;
        File file = null;
        // URLs with this suffix are delivered as raw bytes plus a File, and all others as a
        // decoded Bitmap; the same test appears in ImageTask.call() and again below, and all three
        // must stay identical.
        if (url.endsWith(decrypt_string.decrypt(new int[]{2702, 160, 233, 231, 232}))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                file = FileCache.getInstance().getMainCacheFile(url);
            }
            bytes = FileCache.getInstance().getMainBytes(url);
        } else {
            bitmap = FileCache.getInstance().loadBitmap(url);
        }
        final Bitmap fbitmap = bitmap;
        final byte[] fbytes = bytes;
        final File ffile = file;
        // Any non-null cached value counts as a hit, and the callback is then posted without
        // touching the tasks map.
        if (fbitmap != null || fbytes != null || ffile != null) {
            HandlerManager.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback == null) {
                        return;
                    }
                    // A bitmap takes precedence; onFileLoaded is only called when bytes are
                    // present, with a file that is null below API 28.
                    if (fbitmap != null) {
                        callback.onBitmapLoaded(url, fbitmap);
                    } else if (fbytes != null) {
                        callback.onFileLoaded(url, fbytes, ffile);
                    }
                }
            });
        } else {
            //is loading ?
            ImageTask currentTask = ImageLoader2.tasks.get(url);
            // Another task is already running for this URL, so the callback is attached on the
            // handler thread instead of downloading again. The map is read a second time there
            // because the entry may have been removed after the first check. A null callback skips
            // this branch and starts a new task.
            if (currentTask != null && callback != null) {
                imageLoader.handler.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        ImageTask runningTask = ImageLoader2.tasks.get(url);
                        if (runningTask != null) {
                            runningTask.addCallback(callback);
                        }
                    }
                });
            } else {
                // The task is registered before it is submitted, so concurrent requests for the
                // URL can find it.
                ImageTask task = new ImageTask.Builder(url).setCallback(callback).build();
                ImageLoader2.tasks.put(url, task);
                Future<LoadResult> future = AdLoaderHelper.submit(task);
                try {
                    // Blocks this worker for up to 10000 ms (10 s); a timeout, an interruption or
                    // an execution failure lands in the catch and is reported as error 402110.
                    LoadResult result = future.get(10000, TimeUnit.MILLISECONDS);
                    if (result.error == null) {
                        // On success, the same suffix test picks notifyBitmap or notifyFile,
                        // matching what ImageTask.call() filled in.
                        if (!url.endsWith(decrypt_string.decrypt(new int[]{2702, 160, 233, 231, 232}))) {
                            task.notifyBitmap(result.bitmap);
                        } else {
                            task.notifyFile(result.bytes, result.file);
                        }
                    } else {
                        task.notifyError(result.error);
                    }
                } catch (Exception e) {
                    if (task != null) {
                        task.notifyError(new VivoAdError(decrypt_string.decrypt(new int[]{41030, 122214, 116502, 127718, 77627, 77251, 116144}), 402110));
                    }
                } finally {
                    // The map entry is removed on every path, through the handler thread rather
                    // than directly, so the removal runs after any addCallback runnables already
                    // posted there.
                    imageLoader.handler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            ImageLoader2.tasks.remove(url);
                        }
                    });
                }
            }
        }
    }
}
