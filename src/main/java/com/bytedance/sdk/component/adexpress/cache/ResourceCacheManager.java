/*
 * Singleton that owns the template load lifecycle. On creation it restores the cached template on
 * a background task, then asks the AdManagerHolder delegate for the current template. When that
 * template differs from the cached one, it downloads the style bundle and resources before
 * persisting it. Atomic flags keep a load from starting before the first restore finishes or while
 * another load runs, and fallback requests that arrive mid-load are counted for a later reload.
 * templateLoaded records whether the cached template's files are present, and the cache directory
 * is resolved once and memoized in a static field.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.template.manager.AdManagerHolder;
import com.bytedance.sdk.component.adexpress.dynamic.model2.AdTemplate;
import com.bytedance.sdk.component.adexpress.util.AdExpressUtils;
import com.bytedance.sdk.component.adexpress.webpool.WebViewPool;
import com.bytedance.sdk.component.task.NamedRunnable;
import com.bytedance.sdk.component.utils.ContextUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.common.decrypt_string;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ResourceCacheManager extends ResourceCache {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile ResourceCacheManager instance;
    /**
     * Memoized by ensureCacheDir; it stays null while resolving the directory keeps failing.
     */
    private static File cacheDir;
    /**
     * True until preload's first restore finishes; loadTemplate refuses to run before then.
     */
    private AtomicBoolean pendingFirstLoad = new AtomicBoolean(true);
    /**
     * Set while loadTemplate works, so a second call returns early instead of loading twice.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Holds the result of the last updateLoadState call that found a valid cached template.
     */
    private boolean templateLoaded = false;
    private AtomicBoolean released = new AtomicBoolean(false);
    /**
     * Counts fallback loads rejected while busy; flushPendingUpdate resets it to zero.
     */
    private AtomicInteger pendingUpdates = new AtomicInteger(0);
    /**
     * Time of the last finished load; it is also refreshed when the template turned out unchanged.
     */
    private AtomicLong lastUpdateTime = new AtomicLong();

    /**
     * Construction starts the background restore, so creating the singleton has a side effect.
     */
    private ResourceCacheManager() {
        preload();
    }

    public static ResourceCacheManager getInstance() {
        ResourceCacheManager localRef = instance;
        if (localRef == null) {
            synchronized (ResourceCacheManager.class) {
                localRef = instance;
                if (localRef == null) {
                    localRef = new ResourceCacheManager();
                    instance = localRef;
                }
            }
        }
        return localRef;
    }



    /**
     * The order matters. The disk restore runs first, and pendingFirstLoad is cleared before
     * reloadTemplate so that call is not rejected. The ready callback is posted to the delegate's
     * handler only if the delegate exists and its context passes ContextUtils.check. The delegate
     * is null-checked again on the handler thread before onTemplateReady is called.
     */
    private void preload() {
        // 异步
        AdExpressUtils.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{22408, 225, 230, 225, 252 })) {
            @Override
            public void run() {
                TemplateCache.loadCachedTemplate();

                pendingFirstLoad.set(false);
                updateLoadState();
                reloadTemplate();

                // 模版加载完成后回调
                if (AdManagerHolder.getInstance().getDelegate() != null && ContextUtils.check(AdManagerHolder.getInstance().getDelegate().getContext())) {
                    AdManagerHolder.getInstance().getDelegate().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (AdManagerHolder.getInstance().getDelegate() != null) {
                                AdManagerHolder.getInstance().getDelegate().onTemplateReady();
                            }
                        }
                    });
                }

            }
        }, 10);

    }



    /**
     * Leaves templateLoaded untouched when there is no cached template or it is invalid.
     * Otherwise, a template whose files fail isTemplateValid is removed from the cache and
     * templateLoaded becomes false.
     */
    public void updateLoadState() {
        AdTemplate template = TemplateCache.getCachedTemplate();

        if (template == null) {
            return;
        }

        if (!template.isValid()) {
            return;
        }

        boolean existsOfAll = isTemplateValid(template);

        if (!existsOfAll) {
            TemplateCache.clearTemplate();
        }

        templateLoaded = existsOfAll;
    }

    /**
     * Passing any one of the three inherited checks is enough. They are tried in order:
     * child-template resources, style files, then top-level resources.
     */
    public boolean isTemplateValid(AdTemplate template) {
        if (template == null) {
            return false;
        }

        if (isAllResourcesReady(template.getChildren())) {
            return true;
        }
        if (areFilesPresent(template.getStyle())) {
            return true;
        }
        if (areResourcesValid(template.getResources())) {
            return true;
        }
        return false;
    }

    public boolean isTemplateLoaded() {
        return templateLoaded;
    }

    public AdTemplate getCurrentTemplate() {
        return TemplateCache.getCachedTemplate();
    }

    @Override
    public File getResourceDir() {
        return ensureCacheDir();
    }

    public void reloadTemplate() {
        loadTemplate(false);
    }

    /**
     * fallback matters only when a load is already running: a rejected fallback call is counted
     * for a later retry, while a plain call is simply dropped. Each normal return path clears
     * loading, and any throwable is logged.
     */
    public void loadTemplate(boolean fallback) {
        if (pendingFirstLoad.get()) {
            Logger.log(decrypt_string.decrypt(new int[]{58451, 7, 54, 62, 35, 63, 50, 39, 54, 30, 50, 61, 50, 52, 54, 33 }), decrypt_string.decrypt(new int[]{30019, 47, 44, 34, 39, 23, 38, 46, 51, 47, 34, 55, 38, 99, 38, 49, 49, 44, 49, 114 }));
            return;
        }
        try {
            if (loading.get()) {
                if (fallback) {
                    pendingUpdates.getAndIncrement();
                }

                Logger.log(decrypt_string.decrypt(new int[]{58451, 7, 54, 62, 35, 63, 50, 39, 54, 30, 50, 61, 50, 52, 54, 33 }), decrypt_string.decrypt(new int[]{65185, 205, 206, 192, 197, 245, 196, 204, 209, 205, 192, 213, 196, 129, 196, 211, 211, 206, 211, 147, 155, 129 }) + fallback);
                return;
            } else {
                loading.set(true);
            }

            AdTemplate newTemplate = AdManagerHolder.getInstance().getDelegate().getTemplate();
            AdTemplate cached = TemplateCache.getCachedTemplate();

            if (newTemplate == null || !newTemplate.isValid()) {
                loading.set(false);
                // The loading flag is cleared before logging, so later calls are not blocked.
                reportError(109);
                return;
            }

            boolean templateDiff = TemplateCache.isDifferentTemplate(newTemplate);
            if (templateDiff) {
                if (AdManagerHolder.getInstance().getDelegate() != null) {
                    AdManagerHolder.getInstance().getDelegate().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The pool is cleared on the delegate's handler thread rather than on
                            // this background thread.
                            WebViewPool.getInstance().clearAll();
                        }
                    });
                }

                // The in-memory cache is replaced before any download, so readers see the new
                // template at once. It is written to disk only further down, when something was
                // downloaded and isTemplateValid passes.
                TemplateCache.setCachedTemplate(newTemplate);


                List<AdTemplate.ResourceItem> diffAssets = null;
                boolean isStyleDownload = false;

                if (newTemplate.getStyle() != null && !TextUtils.isEmpty(newTemplate.getStyle().getKey())) {
                    isStyleDownload = downloadAndUnzip(newTemplate.getStyle().getKey());
                }
                // isDownload starts as the style result and may be overwritten twice: first by the
                // child diff, then, when the style was not downloaded, by the resource check. For
                // example, a downloaded style with children present but a null getUpdatedResources
                // gives false, so nothing is saved.
                boolean isDownload = isStyleDownload;

                // 子模板信息
                if (newTemplate.getChildren().size() != 0) {
                    diffAssets = getUpdatedResources(newTemplate, cached);
                    isDownload = (diffAssets != null);
                }

                // style未下载时检查资源
                if (!isStyleDownload) {
                    // New resources are merged into the child diff list, so removeResourceFiles
                    // receives both.
                    List<AdTemplate.ResourceItem> newAssets = getNewResources(newTemplate, cached);
                    if (diffAssets != null && newAssets != null) {
                        diffAssets.addAll(newAssets);
                    } else {
                        diffAssets = newAssets;
                    }
                    isDownload = (newAssets != null);

                    if (newAssets == null) {
                        loading.set(false);
                    }
                }

                if (isDownload && isTemplateValid(newTemplate)) {
                    TemplateCache.setCachedTemplate(newTemplate);
                    TemplateCache.saveTemplate();
                    removeResourceFiles(diffAssets);
                }
                updateLoadState();
                loading.set(false);
                lastUpdateTime.set(System.currentTimeMillis());
                flushPendingUpdate();
            } else {
                loading.set(false);
                // 版本一致的情况下也要更新时间
                lastUpdateTime.set(System.currentTimeMillis());
                Logger.log(decrypt_string.decrypt(new int[]{58451, 7, 54, 62, 35, 63, 50, 39, 54, 30, 50, 61, 50, 52, 54, 33 }), decrypt_string.decrypt(new int[]{45653, 57, 58, 52, 49, 1, 48, 56, 37, 57, 52, 33, 48, 117, 48, 39, 39, 58, 39, 97 }));
            }

        } catch (Throwable t) {
            Logger.logError(decrypt_string.decrypt(new int[]{58451, 7, 54, 62, 35, 63, 50, 39, 54, 30, 50, 61, 50, 52, 54, 33 }), decrypt_string.decrypt(new int[]{13790, 178, 177, 191, 186, 138, 187, 179, 174, 178, 191, 170, 187, 254, 187, 172, 172, 177, 172, 228, 254 }), t);
        }

    }

    /**
     * A template that could not be loaded is logged with its error code.
     */
    private void reportError(int code) {
        Logger.log(decrypt_string.decrypt(new int[]{58451, 7, 54, 62, 35, 63, 50, 39, 54, 30, 50, 61, 50, 52, 54, 33 }), String.valueOf(code));
    }

    /**
     * Clears the counter in every case, but reloads only if some requests were pending and more
     * than 10 minutes (600000 ms) have passed since lastUpdateTime. For example, 2 pending with
     * the last update 11 minutes ago trigger one reload, while 2 pending after 3 minutes are
     * discarded.
     */
    private void flushPendingUpdate() {
        if (pendingUpdates.getAndSet(0) > 0 && System.currentTimeMillis() - lastUpdateTime.get() > 10 * 60 * 1000) {
            reloadTemplate();
        }
    }

    /**
     * Builds the directory from CacheDirProvider's root plus two nested folders, creates them and
     * caches the result. If anything throws, the error is logged, the field stays null and the
     * next call tries again.
     */
    public static File ensureCacheDir() {
        if (cacheDir == null) {
            try {
                File base = CacheDirProvider.getRootDir();
                base = new File(base, decrypt_string.decrypt(new int[]{45856, 84, 84, 127, 84, 77, 80, 76, 127, 80, 75, 71 }));
                base = new File(base, decrypt_string.decrypt(new int[]{42488, 140, 157, 149, 136, 148, 153, 140, 157 }));

                base.mkdirs();
                cacheDir = base;
            } catch (Throwable t) {
                Logger.logException(decrypt_string.decrypt(new int[]{17528, 44, 29, 21, 8, 20, 25, 12, 29, 53, 25, 22, 25, 31, 29, 10 }), decrypt_string.decrypt(new int[]{6006, 17, 19, 2, 34, 19, 27, 6, 26, 23, 2, 19, 50, 31, 4, 86, 19, 4, 4, 25, 4 }), t);
            }
        }
        return cacheDir;
    }
}
