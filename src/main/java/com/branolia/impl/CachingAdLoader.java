package com.branolia.impl;

import android.net.Uri;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.ad.AppLovinAdImpl;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinAdLoadListener;
import com.branolia.sdk.AppLovinSdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the tasks that cache an ad's resources before the ad is handed out. It reports one
 * outcome to its listener: the ad once received, or the error that failed caching (-202 a file
 * that could not be cached, -203 HTML that could not be rewritten). A finished task caches
 * nothing more.
 */
public abstract class CachingAdLoader extends BaseTask {

    /** Receives the HTML once its resources were cached. */
    public interface ResultCallback {
        void onResult(String html);
    }

    protected final Ad ad;
    /** The id this task's downloads are reported under. */
    protected final String requestId = UUID.randomUUID().toString();
    private AppLovinAdLoadListener listener;
    private volatile boolean finished;
    private final List<BaseCallableTask> pendingTasks = new ArrayList<>();
    /** Runs the downloads of an HTML rewrite; made on first use, shut down by destroy. */
    private ExecutorService executor;

    CachingAdLoader(String tag, Ad ad, SdkCore sdk, AppLovinAdLoadListener listener) {
        super(tag, sdk);
        if (ad == null) throw new IllegalArgumentException("No ad specified");
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (Logger2.isDebugEnabled()) logger.logDebugMessage(tag, "Caching ad #" + ad.getAdIdNumber());
    }

    protected boolean isFinished() {
        return finished;
    }

    /** Caches the HTML's resources on this thread; the HTML as given when caching fails. */
    protected String cacheHtmlResources(String html, List prefixes, Ad target) {
        final String[] result = {html};
        HtmlResourceCacheTask task = new HtmlResourceCacheTask(html, target, prefixes, executor(), null, sdk, (cached, failed) -> {
            if (!failed && cached != null) result[0] = cached;
        });
        try {
            task.call();
        } catch (Throwable e) {
            logger.logErrorWithThrowable(tag, "Failed to cache HTML resources", e);
        }
        return result[0];
    }

    /** A task that caches the HTML's resources; an error fails the load with -203. */
    protected HtmlResourceCacheTask createHtmlCacheTask(String html, List prefixes, final ResultCallback callback) {
        return new HtmlResourceCacheTask(html, ad, prefixes, executor(), null, sdk, (cached, failed) -> {
            if (failed) {
                failLoad(-203);
            } else if (callback != null) {
                callback.onResult(cached);
            }
        });
    }

    private synchronized ExecutorService executor() {
        if (executor == null) executor = Executors.newFixedThreadPool(2);
        return executor;
    }

    /** Told when the HTML was cached on this thread. */
    protected void onHtmlCached(Ad cachedAd) {
        if (Logger2.isDebugEnabled()) logger.logDebugMessage(tag, "HTML cached for ad #" + cachedAd.getAdIdNumber());
    }

    /** Caches a URL to a file on this thread; a URL that fails to cache fails the load with -202. */
    protected Uri cacheWithDefaults(String url) {
        if (!StringUtils.isValidString(url)) return null;
        Map params = AdParamsUtils.buildAdParams((AppLovinAdImpl) ad);
        String cached = sdk.getSettingsService().cacheResource(SdkCore.getAppContext(), url, ad.getCachePrefix(), ad.getCacheResources(), true, true,
                sdk.getSettingsService().getCacheType(url, ad), requestId, params);
        if (StringUtils.isValidString(cached)) return Uri.parse(cached);
        trackAdEvent(url, "cache_failed", params);
        failLoad(-202);
        return null;
    }

    /** A task that caches a URL to a file; none for an empty URL. */
    protected VideoCacheTask createDefaultLoader(String url, VideoCacheTask.Callback2 callback) {
        if (!StringUtils.isValidString(url)) return null;
        return new VideoCacheTask(url, ad, requestId, sdk, callback);
    }

    /** Tasks caching the resources the server listed for the ad; each cached file is kept on the ad. */
    protected List<BaseCallableTask> createResourceTasks() {
        List<BaseCallableTask> tasks = new ArrayList<>();
        for (String url : ad.R()) {
            VideoCacheTask task = createDefaultLoader(url, uri -> {
                if (uri != null) ad.addCachedFileUri(uri);
            });
            if (task != null) tasks.add(task);
        }
        return tasks;
    }

    /** Caches the resources the server listed for the ad, on this thread. */
    protected void cacheResources() {
        for (String url : ad.R()) {
            if (isFinished()) return;
            Uri uri = cacheWithDefaults(url);
            if (uri != null) ad.addCachedFileUri(uri);
        }
    }

    /** Runs the tasks one after another on this thread; a finished task runs none. */
    protected void scheduleTasks(List tasks) {
        synchronized (pendingTasks) {
            pendingTasks.addAll(tasks);
        }
        for (Object task : tasks) {
            if (isFinished()) return;
            try {
                ((BaseCallableTask) task).call();
            } catch (Throwable e) {
                logger.logErrorWithThrowable(tag, "Caching task failed", e);
            }
        }
    }

    /** Reports a caching failure of the ad, with its URL, as an ad event. */
    protected void trackAdEvent(String url, String eventName, Map params) {
        Map eventParams = new HashMap(params);
        CollectionUtils.putStringIfValid("url", url, eventParams);
        sdk.getEventTracker().trackEvent(EventType.AD_CACHE_FAILED, eventName, eventParams);
    }

    /** Hands the ad to the listener on the main thread, once. */
    protected void notifyAdReceived() {
        AppLovinSdkUtils.runOnUiThread(() -> {
            if (listener != null) {
                listener.adReceived(ad);
                listener = null;
            }
        });
    }

    /** Tells the listener the load failed, once, and stops caching. */
    protected void failLoad(int errorCode) {
        if (listener != null) {
            if (Logger2.isDebugEnabled()) logger.logErrorMessage(tag, "Caching failed with " + errorCode);
            listener.failedToReceiveAd(errorCode);
            listener = null;
        }
        destroy();
    }

    /** Stops caching: later steps do nothing and pending tasks are cancelled. */
    protected void destroy() {
        finished = true;
        synchronized (pendingTasks) {
            for (BaseCallableTask task : pendingTasks) {
                task.setCancelled(true);
            }
            pendingTasks.clear();
        }
        synchronized (this) {
            if (executor != null) {
                executor.shutdown();
                executor = null;
            }
        }
    }
}
