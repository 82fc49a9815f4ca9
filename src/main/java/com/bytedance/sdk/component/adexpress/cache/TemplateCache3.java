/*
 * Keeps template records in the TemplateCache2 store: lookups go straight to it, and saves either
 * build a record from the fields they are given or fetch a JSON descriptor from the template URL
 * to fill in version, md5 and uuid. preload runs the save without a callback on a background task,
 * while the public saveTemplate overload reports its result through Callback2. Every stored record
 * then runs trimCache, which drops the records with the oldest update times once their count is
 * above the configured limit. After a save, the template resources are reloaded when
 * ResourceCacheHelper reports none or when the md5 names a known template.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.template.config.AdManagerConfig;
import com.bytedance.sdk.component.adexpress.template.config.AdManagerHolder;
import com.bytedance.sdk.component.adexpress.dynamic.model2.TemplateInfo;
import com.bytedance.sdk.component.adexpress.template.model.TemplateBundle;
import com.bytedance.sdk.component.adexpress.util.AdExpressUtils;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.lb.download.QueryRequest;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 模板缓存管理类
 * 负责模板的存储、查询、删除及网络下载
 */
public class TemplateCache3 {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile TemplateCache3 instance;
    private AtomicBoolean cleaning = new AtomicBoolean(false);

    public static TemplateCache3 getInstance() {
        if (instance == null) {
            synchronized (TemplateCache3.class) {
                if (instance == null) {
                    instance = new TemplateCache3();
                }
            }
        }
        return instance;
    }

    private TemplateCache3() {
    }

    /**
     * The key is checked only for emptiness, so an empty or null key returns null without querying
     * the store. The save methods pass the ad union id here to test whether a record already
     * exists.
     */
    public TemplateInfo getEntry(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        return TemplateCache2.getInstance().getTemplate(uuid);
    }

    public Set<TemplateInfo> getEntries(String adId) {
        return TemplateCache2.getInstance().getTemplatesByKey(adId);
    }

    /**
     * 缓存超出上限时按时间删除最旧的条目
     */
    private void trimCache() {
        // Without a config nothing is trimmed, whatever the cache size.
        AdManagerConfig managerConfig = AdManagerHolder.getInstance().getConfig();
        if (managerConfig == null) {
            return;
        }

        int configuredLimit = managerConfig.getCacheLimit();
        // A limit of zero or less falls back to 100.
        int maxSize = configuredLimit > 0 ? configuredLimit : 100;

        List<TemplateInfo> allInfo = TemplateCache2.getInstance().getAllTemplates();

        // Returns early when the store is empty or holds no more records than the limit. Before
        // returning it logs the limit and the record count, with 0 standing for a null list.
        if (allInfo == null || allInfo.isEmpty() || maxSize >= allInfo.size()) {
            int cachedCount = allInfo != null ? allInfo.size() : 0;
            Logger2.debug(decrypt_string.decrypt(new int[]{65277, 169, 144, 141, 145, 185, 148, 155, 155, 176, 156, 147, 156, 154, 152, 143}),
                    decrypt_string.decrypt(new int[]{2718, 251, 240, 250, 190, 250, 241, 221, 246, 251, 253, 245, 223, 240, 250, 218, 251, 242, 251, 234, 251, 202, 255, 237, 245, 190, 243, 255, 230, 202, 238, 242, 221, 240, 234, 178, 242, 241, 253, 255, 242, 190, 237, 247, 228, 251}) + maxSize
                    + decrypt_string.decrypt(new int[]{8499, 31, 19, 125, 70, 94, 81, 86, 65, 19, 92, 85, 19, 71, 86, 94, 67, 95, 82, 71, 86, 64, 19, 80, 70, 65, 65, 86, 93, 71, 95, 74, 19, 64, 71, 92, 65, 86, 87}) + cachedCount);
            return;
        }

        // The list is sorted in ascending update time, so the oldest entries are removed first.
        // Entries that share an update time are all kept.
        List<TemplateInfo> sortedInfos = new ArrayList<>(allInfo);
        // Sorts a copy so the list returned by the store is never reordered.
        Collections.sort(sortedInfos, new Comparator<TemplateInfo>() {
            @Override
            public int compare(TemplateInfo a, TemplateInfo b) {
                return Long.compare(a.getUpdateTime(), b.getUpdateTime());
            }
        });

        Set<String> needDelete = new HashSet<>();
        // The float result is truncated toward zero, which trims the cache to about three quarters
        // of the limit rather than to the limit itself. For example, a limit of 100 and 130
        // records gives (int)(130 - 75.0f) = 55 deletions, leaving 75.
        int needDeleteCount = (int) (allInfo.size() - maxSize * 0.75f);
        int deletedCount = 0;

        // The walk goes through the whole sorted list but collects ids only until the count is
        // reached. A null entry still uses up one of the deletions.
        for (TemplateInfo entry : sortedInfos) {
            if (deletedCount < needDeleteCount) {
                deletedCount++;
                TemplateInfo info = entry;

                if (info == null) {
                    continue;
                }

                // Records are removed by ad union id, so each id removes whatever the store keeps
                // under that key.
                needDelete.add(info.getAdUnionId());
            }
        }

        deleteEntries(needDelete);
        cleaning.set(false);
    }

    /**
     * Every failure calls onFailure before null is returned: a missing config, a null or
     * unsuccessful response, a null body, or a body that is not valid JSON. Callers therefore must
     * not report the failure a second time.
     */
    private JSONObject loadJsonWithCallback(String requestUrl, Callback2 callBack) {
        if (AdManagerHolder.getInstance().getConfig() == null) {
            callBack.onFailure();
            return null;
        }
        QueryRequest queryRequest = AdManagerHolder.getInstance().getConfig().newQuery();
        queryRequest.setUrl(requestUrl);
        Response2 response = queryRequest.execute();
        try {
            if (response != null) {
                if (response.isSuccessful()) {
                    if (response.getBody() != null) {
                        return new JSONObject(response.getBody());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        callBack.onFailure();
        return null;
    }

    /**
     * Same request as loadJsonWithCallback, but failures are reported only by the null return
     * value.
     */
    private JSONObject loadJson(String requestUrl) {
        AdManagerConfig managerData = AdManagerHolder.getInstance().getConfig();
        if (managerData == null) {
            return null;
        }

        QueryRequest queryRequest = managerData.newQuery();
        queryRequest.setUrl(requestUrl);
        Response2 response = queryRequest.execute();

        try {
            if (response != null && response.isSuccessful()) {
                if (response.getBody() != null) {
                    return new JSONObject(response.getBody());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 预加载模板到缓存
     */
    public void preload(final TemplateBundle param, String resFolder) {
        // Used as the log tag for both early-exit errors below.
        final String  tag = decrypt_string.decrypt(new int[]{60056, 204, 245, 232, 244, 220, 241, 254, 254, 213, 249, 246, 249, 255, 253, 234});

        if (param == null) {
            Logger2.error(tag, decrypt_string.decrypt(new int[]{18455, 100, 118, 97, 114, 67, 114, 122, 103, 123, 118, 99, 114, 55, 114, 101, 101, 120, 101, 45, 55, 99, 103, 123, 94, 121, 113, 120, 55, 42, 42, 55, 121, 98, 123, 123}));
            return;
        }

        // Maps the bundle fields onto record fields: id to ad union id, path to URL, tag to
        // version, type to uuid and hash to md5.
        final String adUnionId = param.id;
        final String url = param.path;
        final String version = param.tag;
        final String uuid = param.type;
        final String md5 = param.hash;

        String defaultResDir;
        if (AdManagerHolder.getInstance().getConfig() != null) {
            defaultResDir = AdManagerHolder.getInstance().getConfig().getDefaultTemplateId();
        } else {
            // A fixed fallback folder name, used when no config is available.
            defaultResDir = decrypt_string.decrypt(new int[]{8441});
        }

        // An empty caller folder is replaced by the config's default template id, or by the fixed
        // fallback above.
        if (TextUtils.isEmpty(resFolder)) {
            resFolder = defaultResDir;
        }

        final String finalResFolder = resFolder;

        if (TextUtils.isEmpty(adUnionId)) {
            Logger2.error(tag, decrypt_string.decrypt(new int[]{57322, 153, 139, 156, 143, 190, 143, 135, 154, 134, 139, 158, 143, 202, 143, 152, 152, 133, 152, 208, 158, 135, 154, 163, 142, 202, 131, 153, 202, 143, 135, 154, 158, 147}));
            return;
        }

        // The save runs on this task rather than on the caller's thread, because it may make a
        // network request.
        AsyncTask2 preloadTask = new AsyncTask2(decrypt_string.decrypt(new int[]{52899, 208, 194, 213, 198, 247, 198, 206, 211, 207, 194, 215, 198})) {
            @Override
            public void run() {
                saveTemplate(adUnionId, url, version, uuid, md5, finalResFolder);
            }
        };
        AdExpressUtils.execute(preloadTask, 10);
    }

    /**
     * 保存模板到缓存
     */
    private synchronized void saveTemplate(String adUnionId, String url, String version, String uuid, String md5, String resFolder) {
        // A record that already exists is replaced only when both uuid and version are supplied,
        // and otherwise is left untouched. A new record with either value missing is filled in
        // from the JSON at the URL.
        if (getEntry(adUnionId) != null) {
            if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(version)) {
                return;
            }
            insertEntry(resFolder, adUnionId, version, url, uuid, md5);

        } else {
            if (TextUtils.isEmpty(uuid)) {
                saveFromJson(url, resFolder, adUnionId);
            } else if (TextUtils.isEmpty(version)) {
                saveFromJson(url, resFolder, adUnionId);
            } else {
                insertEntry(resFolder, adUnionId, version, url, uuid, md5);
            }
        }

        // This check runs on every path, including the early return above, so a save that stores
        // nothing can still trigger a reload.
        boolean isDefault = TemplateCache.hasTemplateNamed(md5);
        if (!ResourceCacheHelper.hasTemplate() || isDefault) {
            ResourceCacheManager.getInstance().loadTemplate(true);
        }
    }

    /**
     * All three fields must be present in the response, or nothing is stored. The URL that was
     * fetched is stored as the record's URL.
     */
    private void saveFromJson(String requestUrl, String resFolder, String adUnionId) {
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }

        JSONObject response = loadJson(requestUrl);
        if (response == null) {
            return;
        }

        String version = response.optString(decrypt_string.decrypt(new int[]{12328, 69, 76, 29}));
        String md5 = response.optString(decrypt_string.decrypt(new int[]{48716, 58, 41, 62, 63, 37, 35, 34}));
        String uuid = response.optString(decrypt_string.decrypt(new int[]{34404, 0, 5, 16, 5}));

        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(md5) || TextUtils.isEmpty(uuid)) {
            return;
        }

        TemplateInfo info = new TemplateInfo()
                .setResFolder(resFolder)
                .setAdUnionId(adUnionId)
                .setVersion(version)
                .setUrl(requestUrl)
                .setUuid(uuid)
                .setMd5(md5)
                .setUpdateTime(Long.valueOf(System.currentTimeMillis()));

        TemplateCache2.getInstance().saveTemplate(info, false);
        trimCache();

        if (TemplateCache.hasTemplateNamed(md5)) {
            info.setMd5(md5);
            ResourceCacheManager.getInstance().loadTemplate(true);
        }
    }

    /**
     * Follows the same branches as the private saveTemplate, but each branch reports through
     * callback2. When an existing record lacks a uuid or version, nothing is stored and the
     * outcome is still reported as success.
     */
    public synchronized void saveTemplate(String adUnionId, String url, String version, String uuid, String md5, String resFolder, final Callback2 callback2) {
        if (getEntry(adUnionId) != null) {
            if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(version)) {
                callback2.onSuccess();
                return;
            }
            insertEntry(resFolder, adUnionId, version, url, uuid, md5);
            callback2.onSuccess();

        } else {
            if (TextUtils.isEmpty(uuid)) {
                saveFromJsonWithCallback(url, resFolder, adUnionId, callback2);
            } else if (TextUtils.isEmpty(version)) {
                saveFromJsonWithCallback(url, resFolder, adUnionId, callback2);
            } else {
                insertEntry(resFolder, adUnionId, version, url, uuid, md5);
                callback2.onSuccess();
            }
        }

        // As in the private overload, the reload check runs after the callback has already been
        // invoked.
        boolean isDefault = TemplateCache.hasTemplateNamed(md5);
        if (!ResourceCacheHelper.hasTemplate() || isDefault) {
            ResourceCacheManager.getInstance().loadTemplate(true);
        }
    }

    /**
     * 插入缓存条目并触发清理
     */
    private void insertEntry(String resFolder, String adUnionId, String version, String url, String key, String md5) {
        // The record is stamped with the current time, which is the value trimCache sorts on, so a
        // newly written record is the last one to be trimmed.
        TemplateInfo info = new TemplateInfo()
                .setResFolder(resFolder)
                .setAdUnionId(adUnionId)
                .setVersion(version)
                .setUrl(url)
                .setUuid(key)
                .setMd5(md5)
                .setUpdateTime(Long.valueOf(System.currentTimeMillis()));

        TemplateCache2.getInstance().saveTemplate(info, false);
        trimCache();
    }

    /**
     * Each early exit calls onFailure exactly once, except when the response is null, because
     * loadJsonWithCallback has already reported that failure.
     */
    private void saveFromJsonWithCallback(String requestUrl, String resFolder, String adUnionId, final Callback2 callback2) {
        if (TextUtils.isEmpty(requestUrl)) {
            callback2.onFailure();
            return;
        }

        JSONObject response = loadJsonWithCallback(requestUrl, callback2);
        if (response == null) {
            return;
        }

        String version = response.optString(decrypt_string.decrypt(new int[]{5958, 43, 34, 115}));
        String md5 = response.optString(decrypt_string.decrypt(new int[]{7591, 209, 194, 213, 212, 206, 200, 201}));
        String uuid = response.optString(decrypt_string.decrypt(new int[]{13607, 67, 70, 83, 70}));

        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(md5) || TextUtils.isEmpty(uuid)) {
            callback2.onFailure();
            return;
        }

        TemplateInfo info = new TemplateInfo()
                .setResFolder(resFolder)
                .setAdUnionId(adUnionId)
                .setVersion(version)
                .setUrl(requestUrl)
                .setUuid(uuid)
                .setMd5(md5)
                .setUpdateTime(Long.valueOf(System.currentTimeMillis()));

        // The descriptor has already been fetched at this point, but without a configured
        // downloader the save still fails and nothing is stored.
        if (info == null || AdManagerHolder.getInstance().getDownloader() == null) {
            callback2.onFailure();
            return;
        }

        if (TextUtils.isEmpty(info.getAdUnionId())) {
            callback2.onFailure();
            return;
        }

        TemplateCache2.getInstance().saveTemplate(info, false);
        trimCache();

        if (TemplateCache.hasTemplateNamed(md5)) {
            info.setMd5(md5);
            ResourceCacheManager.getInstance().loadTemplate(true);
        }

        // Success is reported only after the record is stored and the cache has been trimmed.
        callback2.onSuccess();
    }

    /**
     * Despite the parameter name, trimCache passes ad union ids here. Any Throwable from the store
     * is logged with its message and swallowed, so a failed delete never aborts the save that
     * triggered it.
     */
    public void deleteEntries(Set<String> uuidList) {
        try {
            TemplateCache2.getInstance().deleteTemplates(uuidList);
        } catch (Throwable e) {
            String msg = e.getMessage();
            Logger2.debug(decrypt_string.decrypt(new int[]{35655, 19, 42, 55, 43, 3, 46, 33, 33, 10, 38, 41, 38, 32, 34, 53}), msg);
        }
    }

    /**
     * Receives the outcome of the callback overload of saveTemplate. On every return path shown
     * here, exactly one of the two methods is called.
     */
    public interface Callback2 {
        void onSuccess();

        void onFailure();
    }
}
