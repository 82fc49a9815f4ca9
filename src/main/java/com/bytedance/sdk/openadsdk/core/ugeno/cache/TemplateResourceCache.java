/*
 * Keeps a disk cache of template resources and serves them to WebViews in place of network loads.
 * A process-wide singleton holds the current template description in a static reference, plus two
 * flags: loading guards an update in progress, and ready says the cached files were checked. init
 * runs on a worker thread and does three things in order. It restores the description from a local
 * config file, checks it, then compares it with fresh configuration and, if newer, saves it and
 * deletes stale files. interceptRequest then answers only for URLs whose stored file passes a hash
 * check.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.cache;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.adexpress.webpool.WebViewPool;
import com.bytedance.sdk.component.adexpress.web.WebResourceHelper;
import com.bytedance.sdk.component.adexpress.cache.CacheDirProvider;
import com.bytedance.sdk.component.adexpress.cache.ResourceCache;
import com.bytedance.sdk.component.executor.TaskExecutor;
import com.bytedance.sdk.component.executor.AsyncTask2;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.ExpressTemplateData;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * UGEN模板资源缓存
 */
public class TemplateResourceCache extends ResourceCache {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile TemplateResourceCache instance;

    /**
     * Static and atomic, so every thread sees the same description; null means nothing has been
     * loaded yet or the cache was cleared.
     */
    private static AtomicReference<ExpressTemplateData> templateInfo = new AtomicReference<>(null);
    /**
     * Set while updateResources runs so a second call returns early instead of updating at the
     * same time.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Only verifyTemplate sets this. findLocalFile serves nothing until it is true.
     */
    private AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Filled lazily by getResourceDir and then reused; it stays null if creating it threw.
     */
    private static volatile File cacheDir;

    public static TemplateResourceCache getInstance() {
        if (instance == null) {
            synchronized (TemplateResourceCache.class) {
                if (instance == null) {
                    instance = new TemplateResourceCache();
                }
            }
        }
        return instance;
    }

    /**
     * Loading touches the disk and the config, so it runs through TaskExecutor; any Throwable is
     * logged and swallowed, leaving ready false.
     */
    public void init() {
        // 放到子线程加载
        TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{6934, 115, 120, 113, 127, 120, 115, 117, 119, 117, 126, 115, 59, 127, 120, 127, 98})) {
            @Override
            public void run() {
                String TAG = decrypt_string.decrypt(new int[]{16235, 59, 7, 10, 18, 40, 4, 6, 27, 4, 5, 14, 5, 31, 46, 5, 12, 2, 5, 14, 40, 10, 8, 3, 14, 38, 10, 5, 10, 12, 14, 25});
                try {
                    // The local description must be restored first, so that updateResources
                    // compares the new version against what is already on disk.
                    loadLocalConfig();
                    verifyTemplate();
                    updateResources();
                    Logger2.d(TAG, decrypt_string.decrypt(new int[]{47092, 129, 151, 217, 157, 146}));
                } catch (Throwable t) {
                    Logger2.d(TAG, decrypt_string.decrypt(new int[]{25062, 147, 133, 203, 143, 131}));
                }
            }
        });
    }

    /**
     * Reads the saved description only when none is held yet, so a description set by an update is
     * never overwritten by the older file.
     */
    private void loadLocalConfig() {
        String TAG = decrypt_string.decrypt(new int[]{28663, 167, 155, 150, 142, 180, 152, 154, 135, 152, 153, 146, 153, 131, 178, 153, 144, 158, 153, 146, 180, 150, 148, 159, 146, 186, 150, 153, 150, 144, 146, 133});
        InputStream in = null;
        try {
            if (templateInfo.get() != null) {
                return;
            }
            File dir = getResourceDir();
            String configFileName = decrypt_string.decrypt(new int[]{49412, 116, 101, 103, 111, 101, 99, 97, 91, 113, 99, 97, 106, 91, 112, 97, 105, 116, 42, 110, 119, 107, 106});
            File infoFile = new File(dir, configFileName);
            Long size = infoFile.length();
            // length() returns 0 for a missing file, so an absent or empty file takes the else
            // branch and leaves templateInfo null.
            if (size > 0 && infoFile.exists() && infoFile.isFile()) {
                String formatStr = decrypt_string.decrypt(new int[]{60921, 140, 141, 159, 212, 193});
                // The buffer is sized from the file length, so a file longer than an int can hold
                // would not fit.
                byte[] buff = new byte[size.intValue()];
                in = new FileInputStream(infoFile);
                // A single read call fills the buffer; the bytes are decoded with the named
                // charset and parsed as JSON.
                in.read(buff);
                String infoStr = new String(buff, formatStr);
                templateInfo.set(ExpressTemplateData.fromJsonObject(new JSONObject(infoStr)));
            } else {
                Logger2.d(TAG, decrypt_string.decrypt(new int[]{8262, 32, 40, 35}));
            }
        } catch (Throwable t) {
            Logger2.e(TAG, decrypt_string.decrypt(new int[]{56376, 78, 93, 74, 75, 81, 87, 86, 24, 81, 86, 81, 76, 24, 93, 74, 74, 87, 74}), t);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces the held description only when the fresh config is valid and isVersionOutdated
     * reports the held one as older. It then saves the new description and removes the files that
     * getNewResources lists.
     */
    public void updateResources() {
        String TAG = decrypt_string.decrypt(new int[]{40008, 24, 36, 41, 49, 11, 39, 37, 56, 39, 38, 45, 38, 60, 13, 38, 47, 33, 38, 45, 11, 41, 43, 32, 45, 5, 41, 38, 41, 47, 45, 58});
        try {
            if (loading.get()) {
                Logger2.d(TAG, decrypt_string.decrypt(new int[]{12121, 53, 54, 56, 61, 13, 60, 52, 41, 53, 56, 45, 60, 121, 60, 43, 43, 54, 43, 107, 99, 121}));
                return;
            }
            loading.set(true);
            ExpressTemplateData newTemp = new ExpressTemplateData(AppContextHolder.getInstance().getConfig(2));
            ExpressTemplateData oldTemp = templateInfo.get();
            // Each early return clears loading first, so a later call is not blocked.
            if (!newTemp.isValid()) {
                loading.set(false);
                Logger2.d(TAG, decrypt_string.decrypt(new int[]{28992, 44, 47, 33, 36, 20, 37, 45, 48, 44, 33, 52, 37, 96, 37, 50, 50, 47, 50, 115}));
                return;
            }
            if (!isVersionOutdated(oldTemp, newTemp.getVersion())) {
                loading.set(false);
                Logger2.d(TAG, decrypt_string.decrypt(new int[]{19748, 72, 75, 69, 64, 112, 65, 73, 84, 72, 69, 80, 65, 4, 65, 86, 86, 75, 86, 16}));
                return;
            }
            // WebView pools must be touched on the main thread, so clearing cached pages is posted
            // there rather than run on this worker thread.
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // 版本更新，清除网页缓存
                    WebViewPool.getInstance().clearAll();
                }
            });

            List<ExpressTemplateData.ResourceItem> needDeleteItems = getNewResources(newTemp, oldTemp);
            // A null list from getNewResources means nothing to replace, so loading is released
            // here and the save and delete steps are skipped.
            boolean delete = needDeleteItems != null;
            if (!delete) {
                loading.set(false);
            }
            // The new description is stored and written to disk only when its resources pass
            // areResourcesValid; otherwise the old one stays.
            if (delete && areResourcesValid(newTemp.getResources())) {
                templateInfo.set(newTemp);
                writeLocalInfo(getResourceDir(), templateInfo.get(), decrypt_string.decrypt(new int[]{22020, 116, 101, 103, 111, 101, 99, 97, 91, 113, 99, 97, 106, 91, 112, 97, 105, 116, 42, 110, 119, 107, 106}));
                removeResourceFiles(needDeleteItems);
            }

            // This runs again so ready reflects whichever description is held now, whether it
            // changed or not.
            verifyTemplate();
            this.loading.set(false);
        } catch (Throwable t) {
            Logger2.w(TAG, decrypt_string.decrypt(new int[]{52940, 160, 163, 173, 168, 152, 169, 161, 188, 160, 173, 184, 169, 236, 169, 190, 190, 163, 190, 246, 236}), t);
        }
    }

    /**
     * Removes the resource files of the held description from the resource directory, then drops
     * the description from memory.
     */
    public void clearTemplateInfo() {
        clearResources(getResourceDir(), templateInfo.get(), decrypt_string.decrypt(new int[]{36191, 47, 62, 60, 52, 62, 56, 58, 0, 42, 56, 58, 49, 0, 43, 58, 50, 47, 113, 53, 44, 48, 49}));
        templateInfo.set(null);
    }

    /**
     * Deletes the parent of the resource directory when there is one, so sibling folders under the
     * same root are removed too.
     */
    public void clearCache() {
        try {
            clearTemplateInfo();
            File dir = getResourceDir();
            if (dir != null && dir.exists()) {
                if (dir.getParentFile() != null) {
                    // 删除上一级目录
                    dir = dir.getParentFile();
                }
                FileUtils.delete(dir);
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Sets ready to the result of areResourcesValid, and clears the held description when that
     * check fails. With no description, or an invalid one, it returns early and leaves ready as it
     * was.
     */
    public void verifyTemplate() {
        String TAG = decrypt_string.decrypt(new int[]{18086, 246, 202, 199, 223, 229, 201, 203, 214, 201, 200, 195, 200, 210, 227, 200, 193, 207, 200, 195, 229, 199, 197, 206, 195, 235, 199, 200, 199, 193, 195, 212});
        Logger2.d(TAG, decrypt_string.decrypt(new int[]{5356, 143, 132, 137, 143, 135, 204, 152, 137, 129, 156, 128, 141, 152, 137, 204, 153, 159, 141, 142, 128, 137, 221}));
        ExpressTemplateData templateData = templateInfo.get();
        if (templateData == null || !templateData.isValid()) {
            Logger2.d(TAG, decrypt_string.decrypt(new int[]{22171, 248, 243, 254, 248, 240, 187, 239, 254, 246, 235, 247, 250, 239, 254, 187, 238, 232, 250, 249, 247, 254, 169}));
            return;
        }
        boolean validResources = areResourcesValid(templateData.getResources());
        if (!validResources) {
            clearTemplateInfo();
        }
        ready.set(validResources);
    }

    public boolean isReady() {
        return ready != null && ready.get();
    }

    /**
     * Builds the directory two levels below CacheDirProvider's root. The check-then-assign is not
     * locked, so two threads may both build it, but both get the same path.
     */
    @Override
    public File getResourceDir() {
        if (cacheDir == null) {
            try {
                File root = CacheDirProvider.getCacheDir();
                File dir = new File(new File(root, decrypt_string.decrypt(new int[]{52572, 40, 40, 3, 41, 59, 57, 50, 3, 44, 55, 59})), decrypt_string.decrypt(new int[]{6864, 181, 190, 183, 185, 190, 181}));
                // The return value of mkdirs is ignored; a directory that already exists is fine.
                dir.mkdirs();
                cacheDir = dir;
            } catch (Throwable t) {
                Logger2.e(decrypt_string.decrypt(new int[]{18415, 191, 131, 142, 150, 172, 128, 130, 159, 128, 129, 138, 129, 155, 170, 129, 136, 134, 129, 138, 172, 142, 140, 135, 138, 162, 142, 129, 142, 136, 138, 157}), decrypt_string.decrypt(new int[]{54924, 235, 233}), t);
            }
        }
        return cacheDir;
    }

    /**
     * Returns null for an empty URL, an unsupported type, an uncached resource, or any error,
     * which tells the caller there is no local copy.
     */
    public WebResourceResponse interceptRequest(WebView view, WebResourceHelper.ResourceType type, String url) {
        try {
            if (TextUtils.isEmpty(url) || type == WebResourceHelper.ResourceType.UNSUPPORTED) {
                return null;
            }
            File f = findLocalFile(url);
            if(f == null) {
                return null;
            }
            String mimeType = type.getType();
            String encoding = decrypt_string.decrypt(new int[]{4966, 19, 18, 0, 75, 94});
            // The stream is handed to the WebResourceResponse open, so its reader owns it.
            FileInputStream fis = new FileInputStream(f);
            return new WebResourceResponse(mimeType, encoding, fis);
        } catch (Throwable t) {
            Logger2.e(decrypt_string.decrypt(new int[]{43845, 21, 41, 36, 60, 6, 42, 40, 53, 42, 43, 32, 43, 49, 0, 43, 34, 44, 43, 32, 6, 36, 38, 45, 32, 8, 36, 43, 36, 34, 32, 55}), decrypt_string.decrypt(new int[]{46091, 108, 121, 124, 110}), t);
        }
        return null;
    }

    /**
     * The lookup has two checks. A file is stored under the md5 of its URL, and is returned only
     * if the md5 of its contents equals the item's name. For example, an item with URL U is looked
     * up at dir/md5(U). If the content hash differs from getName(), it returns null and the
     * request goes to the network.
     */
    private File findLocalFile(String url) {
        if (isReady()) {
            ExpressTemplateData templateData = templateInfo.get();
            if(templateData == null) {
                return null;
            }
            for (ExpressTemplateData.ResourceItem item : templateData.getResources()) {
                if (item.getUrl() != null && item.getUrl().equals(url)) {
                    String name = HashUtils.md5(item.getUrl());
                    File file = new File(getResourceDir(), name);
                    String fileHashName = HashUtils.fileMd5(file);
                    if (item.getName() != null && item.getName().equals(fileHashName)) {
                        return file;
                    }
                    // 只校验第一个匹配的资源
                    break;
                }
            }
        }
        return null;
    }
}
