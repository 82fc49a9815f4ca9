/*
 * Downloads one image into the file cache and hands the outcome to every callback attached to it.
 * call() runs on an executor. If the URL is not in the main cache, it requests the URL once
 * through HttpRequester. It then reads back a decoded Bitmap, or raw bytes plus a File on Android
 * P and later, depending on the URL's suffix. Whoever awaited the LoadResult then calls one notify
 * method. That method posts one runnable per callback through HandlerManager and empties the list.
 * addCallback lets later requests for the same URL join before that happens.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.AdRequest;
import com.vivo.mobilead.net.HttpRequester;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.util.HandlerManager;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.image.loader.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class ImageTask implements Callable<LoadResult> {
    /**
     * Holds the URL and the first callback; the builder itself is kept as the task's request after
     * build().
     */
    Builder request;
    /**
     * A Vector, so addCallback and the synchronized blocks in the notify methods share the same
     * lock; an add that arrives during a notify waits until the list has been cleared.
     */
    List<LoadCallback> callbacks;

    public static class Builder {
        private String url;
        private LoadCallback callback;

        public Builder(String url) {
            this.setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(LoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public ImageTask build() {
            return new ImageTask(this);
        }
    }

    protected ImageTask(Builder request) {
        this.request = request;
        this.callbacks = new Vector<>();
        // A null callback is not stored, so a task built without one starts with an empty list.
        if (request.callback != null){
            callbacks.add(request.callback);
        }
    }

    @Override
    public LoadResult call() {
        String error = decrypt_string.decrypt(new int[]{38226, 121689, 72239, 117549, 114968, 125042, 127490, 117859, 71799, 92766, 73381, 130450, 127671, 125443, 125838, 127869, 115060, 71485, 117807, 92766, 127869, 115060, 115749, 127579, 127189, 121764, 118282, 116218, 127505, 66306});
        String url = request.url;

        // This suffix test matches the one LoadRunnable uses to choose between notifyFile and
        // notifyBitmap; it decides which cache read fills the result.
        boolean isFile = false;
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith(decrypt_string.decrypt(new int[]{41692, 242, 187, 181, 186}))) {
                isFile = true;
            }
        }
        // A cache hit skips the network and goes straight to reading the cached copy.
        boolean contains = FileCache.getInstance().containsInMainCache(url);
        LoadResult loadResult = new LoadResult();
        if (!contains) {
            AdRequest adRequest = new AdRequest(url, null);
            HttpRequester requester = new HttpRequester(adRequest);
            try {
                // Only a Response whose success flag is false becomes error 40214; any other
                // return value falls through to the cache read.
                Object response = requester.requestWithRetry(1);
                if (response instanceof AdRequest.Response) {
                    boolean success = ((AdRequest.Response) response).success;
                    if (!success) {
                        loadResult.error = new VivoAdError(error, 40214);
                        return loadResult;
                    }
                }
            } catch (RequestException e) {
                // The exception message is logged, and the failure is reported with the same code
                // 40214 as an unsuccessful response, so the two cases share one error code.
                String msg = decrypt_string.decrypt(new int[]{3835, 153, 146, 143, 150, 154, 139, 219, 137, 158, 138, 142, 158, 136, 143, 219, 158, 137, 137, 148, 137}) + e.getMessage();
                VADLog.e(decrypt_string.decrypt(new int[]{47143, 110, 74, 70, 64, 66, 117, 66, 86, 82, 66, 84, 83, 100, 70, 75, 75, 70, 69, 75, 66}), msg);
                loadResult.error = new VivoAdError(error, 40214);
                return loadResult;
            }
        }
        if (!isFile) {
            // No error is set when the cache read returns null; the result then carries a null
            // bitmap, or null bytes, which LoadRunnable still passes on to notifyBitmap or
            // notifyFile.
            loadResult.bitmap = FileCache.getInstance().loadBitmap(url);
        } else {
            // The File is only filled on API 28 (P) and later; below that, callers receive bytes
            // with a null file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                loadResult.file = FileCache.getInstance().getMainCacheFile(url);
            }
            loadResult.bytes = FileCache.getInstance().getMainBytes(url);
        }
        return loadResult;
    }

    public void addCallback(LoadCallback callback) {
        callbacks.add(callback);
    }

    public void notifyBitmap(Bitmap bitmap) {
        try {
            synchronized (callbacks) {
                // Each callback gets its own posted runnable; the enhanced-for variable is
                // effectively final per iteration, so each runnable captures its own callback.
                for (LoadCallback callback : callbacks) {
                    if (callback != null) {
                        dispatch(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                callback.onBitmapLoaded(request.url, bitmap);
                            }
                        });
                    }
                }
                // Clearing after dispatch means any later notify on this task reaches no one.
                this.callbacks.clear();
            }
        }catch (Exception e){
            String msg = e.getMessage();
            VADLog.e(decrypt_string.decrypt(new int[]{15371, 66, 102, 106, 108, 110, 89, 110, 122, 126, 110, 120, 127, 72, 106, 103, 103, 106, 105, 103, 110}), msg);
        }
    }

    public void notifyFile(byte[] bytes, File file) {
        try{
            synchronized (callbacks) {
                for (LoadCallback callback : callbacks) {
                    if (callback != null) {
                        dispatch(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                callback.onFileLoaded(request.url, bytes, file);
                            }
                        });
                    }
                }
                this.callbacks.clear();
            }
        }catch (Exception e){
            String msg = e.getMessage();
            VADLog.e(decrypt_string.decrypt(new int[]{65521, 184, 156, 144, 150, 148, 163, 148, 128, 132, 148, 130, 133, 178, 144, 157, 157, 144, 147, 157, 148}), msg);
        }
    }

    /**
     * Same post-then-clear pattern as notifyBitmap, delivering onError with the one shared error
     * object to each callback.
     */
    public void notifyError(final VivoAdError error) {
        synchronized (callbacks) {
            for (LoadCallback callback : callbacks) {
                if (callback != null) {
                    dispatch(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onError(error);
                        }
                    });
                }
            }
            this.callbacks.clear();
        }
    }

    /**
     * Every listener call goes through HandlerManager, so callbacks run wherever that manager
     * posts, not on the worker that ran call().
     */
    private void dispatch(SafeRunnable runnable) {
        HandlerManager.getInstance().post(runnable);
    }
}
