/*
 * Builds and runs one image load: ImageRequestBuilder collects options, and each of
 * loadWithListener, loadWithPriority and into creates an ImageRequestImpl and calls execute at
 * once. The request holds a queue of ImageAction steps that starts with a CacheKeyHandler; a
 * runnable polls and handles them in turn. It runs inline when sync is set, otherwise on the
 * builder's executor or the loader's, and steps may add further steps to this same request.
 * Cancellation sets a volatile flag checked between steps and cancels the submitted future.
 * Results and errors pass through the inner ResultListener, which binds bitmaps to the target
 * ImageView on the main thread, applies the optional transformation and forwards to the caller's
 * listener.
 */
package com.bytedance.sdk.component.ci.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bytedance.sdk.component.cache.lru.DiskCacheConfig;
import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.imageloader.ImageListener;
import com.bytedance.sdk.component.imageloader.ImageObserver;
import com.bytedance.sdk.component.imageloader.ImageRequest;
import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.component.imageloader.ImageStrategy;
import com.bytedance.sdk.component.imageloader.ImageTransformation;
import com.bytedance.sdk.component.imageloader.MemoryCache;
import com.bytedance.sdk.component.imageloader.RequestBuilder;
import com.bytedance.sdk.component.ci.action.CacheKeyHandler;
import com.bytedance.sdk.component.ci.action.ErrorHandler;
import com.bytedance.sdk.component.ci.action.ImageAction;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.common.decrypt_string;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

public class ImageRequestImpl implements ImageRequest {
    /**
     * Handler bound to the main looper, so ResultListener can run ImageView updates and priority-5
     * callbacks on the UI thread whatever thread finished the load.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageListener listener;
    private ImageObserver observer;
    private String key;
    private String url;
    private ImageView.ScaleType scaleType;
    /**
     * Steps still to run. A LinkedBlockingQueue lets steps running on a worker thread add
     * follow-up steps through enqueue while the runner polls the same queue.
     */
    private Queue<ImageAction> pendingActions = new LinkedBlockingQueue<>();
    private Bitmap.Config config;
    private String tag;
    private int width;
    private int height;
    private int priority;
    private int errorResId;
    private int placeholderResId;
    private int displayMode;
    private boolean skipMemory;
    private boolean skipDisk;
    private boolean cacheEnabled = true;
    private int retryCount;
    private MemoryCache memoryCache;
    /**
     * Held weakly so a pending request does not keep the target view alive; onResult skips binding
     * once the view has been collected.
     */
    private WeakReference<ImageView> imageRef;
    private ErrorResult callback;
    private ImageLoader2 loader;
    private CacheConfig diskCache;
    private ImageTransformation transformation;
    private ExecutorService executor;
    /**
     * Volatile because cancel is called from other threads while the runner loop reads the flag
     * between steps.
     */
    private volatile boolean cancelled;
    /**
     * When true, execute runs every step on the calling thread and no future is created, so cancel
     * can only stop the loop between steps.
     */
    private boolean sync;
    private boolean keepAlive;
    private ImageStrategy strategy;
    private Object response;

    /**
     * Copies the builder's values into the request, so changes made to the builder later do not
     * affect a request already built.
     */
    private ImageRequestImpl(ImageRequestBuilder builder) {
        this.key = builder.url;
        // The caller's listener is always wrapped, even when builder.listener is null, so every
        // result passes through ResultListener; the wrapper checks for a null delegate before
        // forwarding.
        this.listener = new ResultListener(builder.listener);
        this.imageRef = new WeakReference<>(builder.target);
        this.scaleType = builder.scaleType;
        this.config = builder.config;
        this.width = builder.width;
        this.height = builder.height;
        this.displayMode = builder.displayMode;
        this.priority = builder.priority;
        this.observer = builder.observer;
        this.diskCache = createDiskCache(builder);

        // setTag2 needs imageRef assigned above so it can write the tag onto the view. A non-empty
        // tag also becomes the url returned by getUrl and getRequestUrl, while key keeps the
        // builder url; with an empty tag, url stays null.
        if (!TextUtils.isEmpty(builder.tag)) {
            setTag2(builder.tag);
            setUrl(builder.tag);
        }

        this.skipMemory = builder.skipMemory;
        this.skipDisk = builder.skipDisk;
        this.loader = builder.loader;
        this.transformation = builder.transformation;
        this.placeholderResId = builder.placeholderResId;
        this.errorResId = builder.errorResId;
        this.executor = builder.executor;
        this.keepAlive = builder.keepAlive;
        this.sync = builder.sync;
        this.strategy = builder.strategy;
        // The cache-key step is the first action the runner polls.
        pendingActions.add(new CacheKeyHandler());
    }

    /**
     * Chooses the disk cache in order of precedence: an explicit CacheConfig from the builder,
     * else a DiskCacheConfig at builder.diskCachePath when that path is non-empty, else the shared
     * DiskCacheConfig instance.
     */
    private CacheConfig createDiskCache(ImageRequestBuilder builder) {
        if (builder.diskCache != null) {
            return builder.diskCache;
        }

        if (!TextUtils.isEmpty(builder.diskCachePath)) {
            return DiskCacheConfig.create(new File(builder.diskCachePath));
        }

        return DiskCacheConfig.getInstance();
    }

    public int getErrorResId() {
        return errorResId;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    @Override
    @ATSMethod(value = 2)
    public String getKey() {
        return key;
    }

    public ImageListener getListener() {
        return listener;
    }

    @ATSMethod(value = 6)
    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    @ATSMethod(value = 7)
    public String getTag() {
        return tag;
    }

    @Override
    @ATSMethod(value = 8)
    public Bitmap.Config getConfig() {
        return config;
    }

    /**
     * Stores the tag on the target view under the same resource key that
     * ResultListener.isTagMatching reads. A view reused by a later request with another tag
     * therefore no longer matches this request and does not receive its bitmap.
     */
    public void setTag2(String tag) {
        if (imageRef != null && imageRef.get() != null) {
            imageRef.get().setTag(1094453505, tag);
        }

        this.tag = tag;
    }

    @Override
    @ATSMethod(value = 5)
    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public Bitmap.Config getBitmapConfig() {
        return config;
    }

    /**
     * 得到是数据请求宽度
     */
    @Override
    @ATSMethod(value = 3)
    public int getWidth() {
        return width;
    }

    /**
     * 得到是数据请求高度
     */
    @Override
    @ATSMethod(value = 4)
    public int getHeight() {
        return height;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public boolean getSkipMemory() {
        return skipMemory;
    }

    public boolean getSkipDisk() {
        return skipDisk;
    }

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    public void setMemoryCache(MemoryCache memoryCache) {
        this.memoryCache = memoryCache;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public ErrorResult getCallback() {
        return callback;
    }

    public void setCallback(ErrorResult callback) {
        this.callback = callback;
    }

    public ImageLoader2 getLoader() {
        return loader;
    }

    public CacheConfig getDiskCache() {
        return diskCache;
    }

    /**
     * Adds a step that runs after those already queued. Returns false once the request is
     * cancelled, so no new work is queued after cancel.
     */
    public boolean enqueue(ImageAction action) {
        if (cancelled) {
            return false;
        }

        return pendingActions.add(action);
    }

    public boolean getKeepAlive() {
        return keepAlive;
    }

    public ImageStrategy getStrategy() {
        return strategy;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    /**
     * Starts the action loop and returns this request in every case; an exception thrown while
     * setting up or submitting is logged, not rethrown.
     */
    private ImageRequest execute() {
        try {
            if (loader != null) {
                ExecutorService es = null;

                // The loader's executor is looked up only when the builder gave none, so a builder
                // executor always takes precedence.
                if (executor == null) {
                    es = loader.getExecutor();
                }

                // Runs the queued actions one after another until the queue is empty or the request is cancelled
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The loop ends when poll returns null because the queue is empty, or
                            // when the cancel flag is set. An observer, if present, brackets each
                            // handle call with onStart and onFinish using the action's name.
                            while (!cancelled) {
                                ImageAction action = pendingActions.poll();

                                if (action == null) {
                                    break;
                                }

                                if (observer != null) {
                                    observer.onStart(action.getName(), ImageRequestImpl.this);
                                }
                                action.handle(ImageRequestImpl.this);

                                if (observer != null) {
                                    observer.onFinish(action.getName(), ImageRequestImpl.this);
                                }
                            }

                            // Reached when a cancel is seen between steps: reports error code 1003
                            // through notifyError, which also drops any steps left in the queue.
                            if (cancelled) {
                                notifyError(1003, decrypt_string.decrypt(new int[]{55326, 125, 127, 112, 125, 123, 114, 123, 122}), null);
                            }
                        } catch (Throwable e) {
                            // Any throwable from a step becomes error code 2000 with its message;
                            // the observer then gets a final onFinish.
                            notifyError(2000, e.getMessage(), e);

                            if (observer != null) {
                                observer.onFinish(decrypt_string.decrypt(new int[]{25410, 39, 58, 33, 39, 50, 54, 43, 45, 44}), ImageRequestImpl.this);
                            }
                        }
                    }

                };

                // With sync the whole chain runs on the calling thread before execute returns;
                // otherwise the task is submitted and its future kept for cancel.
                if (sync) {
                    r.run();
                } else {
                    if (executor != null) {
                        future = executor.submit(r);
                        return this;
                    }

                    if (es != null) {
                        future = es.submit(r);
                        return this;
                    }
                }

            } else {
                // With no loader nothing runs; the listener gets error 1005 directly rather than
                // through ErrorHandler.
                if (listener != null) {
                    listener.onError(1005, decrypt_string.decrypt(new int[]{64424, 198, 199, 220, 136, 193, 198, 193, 220, 136, 137}), null);
                }
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            Log.e(decrypt_string.decrypt(new int[]{21271, 94, 122, 118, 112, 114, 69, 114, 102, 98, 114, 100, 99}), msg);
        }

        return this;
    }

    /**
     * Runs an ErrorHandler step at once on this request with the given code, message and
     * throwable, then clears the queue so the runner loop finds no further steps.
     */
    private void notifyError(final int code, final String message, final Throwable exception) {
        ErrorHandler eh = new ErrorHandler(code, message, exception);
        eh.handle(ImageRequestImpl.this);
        pendingActions.clear();
    }

    /**
     * Set only on the asynchronous path; cancel uses it to interrupt a task that is queued or
     * running.
     */
    Future<?> future;

    @ATSMethod(value = 1)
    @Override
    public boolean cancel() {
        // The flag is set first, so the loop and enqueue see the cancellation even when there is
        // no future or it has already finished. Returns the future's cancel result, or true when
        // no future exists, as in sync mode.
        this.cancelled = true;

        if (future != null) {
            return future.cancel(true);
        }

        return true;
    }

    public String getRequestUrl() {
        return getUrl();
    }

    /**
     * Wraps the caller's listener: binds Bitmap results to the target view, applies the
     * transformation, then forwards the result or error to the delegate, on the main thread when
     * priority is 5.
     */
    private class ResultListener implements ImageListener {
        private ImageListener delegate;

        public ResultListener(ImageListener listener) {
            this.delegate = listener;
        }

        @ATSMethod(value = 1)
        @Override
        public void onResult(final ImageResult result) {
            // Example: with displayMode 1 and the view's tag equal to this request's tag, a Bitmap
            // result is posted to setImageBitmap. With displayMode 3, a collected view or a tag
            // mismatch, the view is left untouched and only the delegate is told.
            final ImageView view = imageRef.get();

            if (view != null && displayMode != 3 && isTagMatching(view)) {
                if (result.getResult() instanceof Bitmap) {
                    final Bitmap bitmap = (Bitmap) result.getResult();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }

            // A transformation that throws or returns null leaves the original result in place,
            // and the throwable is discarded.
            try {
                if (transformation != null && result.getResult() instanceof Bitmap) {
                    Bitmap newBitmap = transformation.transform((Bitmap) result.getResult());
                    if (newBitmap != null) {
                        result.setResult(newBitmap);
                    }
                }
            } catch (Throwable e) {
            }

            // Priority 5, the builder default, delivers the result through postAtFrontOfQueue on
            // the main thread, ahead of messages already waiting there; any other priority calls
            // the delegate on the current thread.
            if (priority == 5) {
                mainHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {

                        if (delegate != null) {
                            delegate.onResult(result);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onResult(result);
                }
            }
        }

        /**
         * Returns true only when the view carries a non-null tag under the shared key that equals
         * this request's tag. A request built without a tag never matches, so its bitmap is not
         * set on the view here.
         */
        private boolean isTagMatching(ImageView iv) {
            if (iv != null) {
                Object requestTag = iv.getTag(1094453505);
                return requestTag != null && requestTag.equals(tag);
            }
            return false;
        }

        @ATSMethod(value = 2)
        @Override
        public void onError(final int code, final String message, final Throwable exception) {
            // At priority 5, errors are posted to the end of the main queue rather than the front,
            // so they run after messages already waiting there.
            if (priority == 5) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onError(code, message, exception);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onError(code, message, exception);
                }
            }
        }

    }

    /**
     * Mutable collector of request options. Each call to loadWithListener, loadWithPriority or
     * into builds a fresh ImageRequestImpl from the current values and runs it, so one builder can
     * start several requests that share its settings.
     */
    public static class ImageRequestBuilder implements RequestBuilder {
        private ImageLoader2 loader;
        private int width;
        private int height;
        private boolean skipMemory;
        private boolean skipDisk;
        private String url;
        private String tag;
        private ImageView target;
        private ImageObserver observer;
        /**
         * The default priority 5 selects main-thread delivery in ResultListener, and the default
         * displayMode 1 allows binding to the view.
         */
        private int priority = 5;
        private int displayMode = 1;
        private ImageListener listener;
        private ImageView.ScaleType scaleType;
        private CacheConfig diskCache;
        private String diskCachePath;
        private Bitmap.Config config;
        private ImageTransformation transformation;
        private ExecutorService executor;
        private int placeholderResId;
        private int errorResId;
        private boolean sync;
        private boolean keepAlive;
        private ImageStrategy strategy;

        public ImageRequestBuilder(ImageLoader2 loader) {
            this.loader = loader;
        }

        @ATSMethod(value = 4)
        @Override
        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        @ATSMethod(value = 5)
        @Override
        public RequestBuilder setTag3(String tag) {
            this.tag = tag;
            return this;
        }

        @ATSMethod(value = 6)
        @Override
        public RequestBuilder setDiskCache(CacheConfig diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        @ATSMethod(value = 8)
        @Override
        public RequestBuilder setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        @ATSMethod(value = 9)
        @Override
        public RequestBuilder setConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        @ATSMethod(value = 10)
        @Override
        public RequestBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        @ATSMethod(value = 11)
        @Override
        public RequestBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        @ATSMethod(value = 12)
        @Override
        public RequestBuilder setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        @ATSMethod(value = 13)
        @Override
        public RequestBuilder setObserver(ImageObserver observer) {
            this.observer = observer;
            return this;
        }

        @ATSMethod(value = 14)
        @Override
        public RequestBuilder setSkipMemory(boolean skipMemory) {
            this.skipMemory = skipMemory;
            return this;
        }

        @ATSMethod(value = 15)
        @Override
        public RequestBuilder setSkipDisk(boolean skipDisk) {
            this.skipDisk = skipDisk;
            return this;
        }

        @ATSMethod(value = 16)
        @Override
        public RequestBuilder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        @ATSMethod(value = 7)
        @Override
        public RequestBuilder setDiskCachePath(String path) {
            this.diskCachePath = path;
            return this;
        }

        @ATSMethod(value = 1)
        @Override
        public ImageRequest loadWithPriority(ImageListener listener, int priority) {
            // The priority stays set on the builder, so later loads from the same builder inherit
            // it.
            this.priority = priority;
            return loadWithListener(listener);
        }

        @ATSMethod(value = 2)
        @Override
        public ImageRequest loadWithListener(ImageListener listener) {
            this.listener = listener;
            return new ImageRequestImpl(this).execute();
        }

        @ATSMethod(value = 3)
        @Override
        public ImageRequest into(ImageView target) {
            this.target = target;
            // The listener field is left as it is, so a listener set by an earlier
            // loadWithListener call on this builder is used again.
            return new ImageRequestImpl(this).execute();
        }

        @ATSMethod(value = 17)
        @Override
        public RequestBuilder setTransformation(ImageTransformation trans) {
            this.transformation = trans;
            return this;
        }

        @ATSMethod(value = 18)
        @Override
        public RequestBuilder setErrorResId(int errorId) {
            this.errorResId = errorId;
            return this;
        }

        @ATSMethod(value = 19)
        @Override
        public RequestBuilder setPlaceholderResId(int placeholderId) {
            this.placeholderResId = placeholderId;
            return this;
        }

        @ATSMethod(value = 20)
        @Override
        public RequestBuilder setSync(boolean sync) {
            this.sync = sync;
            return this;
        }

        @ATSMethod(value = 21)
        @Override
        public RequestBuilder setStrategy(ImageStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

    }

}
