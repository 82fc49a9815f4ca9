/*
 * Keeps in-memory registries, keyed by id, of download models, event configs, controllers and ad
 * download records, and finds ad records by package name, URL, download id or a DownloadInfo. Ad
 * records are mirrored to AdInfoStore: loadAdInfos pulls the stored records into the map once,
 * addAdInfo writes through to storage, and removeAdInfos drops both the map entries and their
 * stored keys. The other three maps live only in memory. buildBindInfo assembles all three for one
 * id and fills in a default config and controller when none was registered.
 */
package com.ss.android.downloadlib.addownload.cache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DownloadModelManager {

    private static class InstanceHolder {
        private static DownloadModelManager instance = new DownloadModelManager();
    }

    public static DownloadModelManager getInstance() {
        return InstanceHolder.instance;
    }

    private final ConcurrentHashMap<Long, DownloadModel> models = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, DownloadEventConfig> eventConfigs = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, DownloadController> controllers = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, AdDownloadInfo> adInfos = new ConcurrentHashMap<>();
    /**
     * Set once the stored records have been merged into adInfos; it is volatile so the
     * unsynchronised first check in loadAdInfos sees the write.
     */
    private volatile boolean loaded = false;

    private DownloadModelManager() {
    }

    /**
     * The double check on the class lock merges the stored records only once, even when several
     * threads call this. putAll merges rather than replaces, so records added earlier through
     * addAdInfo stay, but a stored record with the same id overwrites them.
     */
    public void loadAdInfos() {
        DownloadExecutors.getInstance().executeMaybeSync(new Runnable() {
            @Override public void run() {
                if (!loaded) { synchronized (DownloadModelManager.class) { if (!loaded) { adInfos.putAll(AdInfoStore.getInstance().loadAll()); loaded = true; } } }
            }
        }, true);
    }

    /**
     * Keys the model by getId(), and if it has a deep link, stamps the link with the same id and
     * package name so it ties back to this model. A null model is ignored.
     */
    public void addModel(DownloadModel model) {
        if (model != null) {
            models.put(model.getId(), model);
            if (model.getDeepLink() != null) {
                model.getDeepLink().setId(model.getId());
                model.getDeepLink().setPackageName(model.getPackageName());
            }
        }
    }

    public void addEventConfig(long id, DownloadEventConfig eventConfig) {
        if (eventConfig != null) {
            eventConfigs.put(id, eventConfig);
        }
    }

    public void addController(long id, DownloadController controller) {
        if (controller != null) {
            controllers.put(id, controller);
        }
    }

    /**
     * Updates the map and queues a persistent write; a record whose id is already present replaces
     * the old one in both places.
     */
    public synchronized void addAdInfo(AdDownloadInfo info) {
        if (info == null) return;
        adInfos.put(info.getModelId(), info);
        AdInfoStore.getInstance().save(info);
    }

    public DownloadModel getModel(long id) {
        return models.get(id);
    }

    public DownloadEventConfig getEventConfig(long id) {
        return eventConfigs.get(id);
    }

    public DownloadController getController(long id) {
        return controllers.get(id);
    }

    public AdDownloadInfo getAdInfo(long id) {
        return adInfos.get(id);
    }

    /**
     * Returns the live map, not a copy, so a caller's changes affect every lookup here but are not
     * persisted.
     */
    public ConcurrentHashMap<Long, AdDownloadInfo> getAllAdInfos(){
        return adInfos;
    }

    /**
     * A linear scan; when several records share the package name, which one is returned depends on
     * the map's iteration order.
     */
    public AdDownloadInfo getAdInfoByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        for (AdDownloadInfo downloadInfo : adInfos.values()) {
            if (downloadInfo == null) continue;
            if (packageName.equals(downloadInfo.getPackageName())) {
                return downloadInfo;
            }
        }
        return null;
    }

    public AdDownloadInfo getAdInfoByUrl(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        for (AdDownloadInfo downloadInfo : adInfos.values()) {
            if (downloadInfo == null) continue;
            if (downloadUrl.equals(downloadInfo.getDownloadUrl())) {
                return downloadInfo;
            }
        }
        return null;
    }

    /**
     * Tries three matches in turn. First a record whose getSourceType equals the download id, then
     * a record whose model id equals a number read from the DownloadInfo's extra JSON, then a
     * record with the same download URL. The first hit at any stage is returned.
     */
    public AdDownloadInfo getAdInfoByDownloadInfo(DownloadInfo info) {
        if (info == null) {
            return null;
        }
        for (AdDownloadInfo adDownloadInfo : adInfos.values()) {
            if (adDownloadInfo == null) continue;
            if (adDownloadInfo.getSourceType() == info.getId()) {
                return adDownloadInfo;
            }
        }
        if (!TextUtils.isEmpty(info.getExtra())) {
            try {
                JSONObject extraJson = new JSONObject(info.getExtra());
                long modelId = JsonUtils2.optLong(extraJson, decrypt_string.decrypt(new int[]{3351, 114, 111, 99, 101, 118}));
                // A value of 0 skips the model-id stage. A non-zero id with no matching record is
                // reported through ErrorReporter, and the search then falls back to the URL match.
                if (modelId != 0) {
                    for (AdDownloadInfo adDownloadInfo : adInfos.values()) {
                        if (adDownloadInfo == null) continue;
                        if (adDownloadInfo.getModelId() == modelId) {
                            return adDownloadInfo;
                        }
                    }
                    ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{35500, 203, 201, 216, 226, 205, 216, 197, 218, 201, 225, 195, 200, 201, 192, 238, 213, 229, 194, 202, 195}));
                }
            } catch (Exception e) {
                // Malformed extra JSON only skips the model-id stage; the URL stage still runs.
                e.printStackTrace();
            }
        }
        for (AdDownloadInfo adDownloadInfo : adInfos.values()) {
            if (adDownloadInfo == null) continue;
            // TextUtils.equals treats two nulls as equal, so a record without a URL matches a
            // DownloadInfo whose URL is null.
            if (TextUtils.equals(adDownloadInfo.getDownloadUrl(), info.getUrl())) {
                return adDownloadInfo;
            }
        }
        return null;
    }

    /**
     * Uses the same rule as the first stage of getAdInfoByDownloadInfo: getSourceType is compared
     * against the download id.
     */
    public AdDownloadInfo getAdInfoByDownloadId(int downloadId) {
        for (AdDownloadInfo adDownloadInfo : adInfos.values()) {
            if (adDownloadInfo == null) continue;
            if (adDownloadInfo.getSourceType() == downloadId) {
                return adDownloadInfo;
            }
        }
        return null;
    }

    /**
     * eventConfig and controller are never left null, but model is null when nothing was
     * registered for the id.
     */
    public AdBindInfo buildBindInfo(long id) {
        AdBindInfo adBindInfo = new AdBindInfo();
        adBindInfo.id = id;
        adBindInfo.model = getModel(id);
        adBindInfo.eventConfig = getEventConfig(id);
        if (adBindInfo.eventConfig == null) {
            adBindInfo.eventConfig = new DefaultDownloadEventConfig();
        }
        adBindInfo.controller = getController(id);
        if (adBindInfo.controller == null) {
            adBindInfo.controller = new DefaultDownloadController();
        }
        return adBindInfo;
    }

    /**
     * Clears only the in-memory model, config and controller; ad records, both in adInfos and in
     * storage, are removed only by removeAdInfos.
     */
    public void removeById(long id) {
        models.remove(id);
        eventConfigs.remove(id);
        controllers.remove(id);
    }

    /**
     * 将指定 url 对应的 adInfo 的 packageName 更新为目标值，并返回所有更新过的实例
     *
     * @param urlKey      要匹配的下载 url
     * @param newPackage  要设置的新包名
     * @return 被更新包名的数据集合，<ModelId, AdDownloadInfo>
     */
    public Map<Long, AdDownloadInfo> updatePackageByUrl(String urlKey, String newPackage) {
        // The live records are changed but not written to AdInfoStore here; the returned map,
        // keyed by model id, lets the caller persist them. An empty url or package gives an empty
        // map.
        Map<Long, AdDownloadInfo> updateInfos = new HashMap<>();
        if (!TextUtils.isEmpty(urlKey) && !TextUtils.isEmpty(newPackage)) {
            for (AdDownloadInfo adInfo : adInfos.values()) {
                if (adInfo == null) continue;
                if (TextUtils.equals(adInfo.getDownloadUrl(), urlKey)) {
                    adInfo.setPackageName2(newPackage);
                    updateInfos.put(adInfo.getModelId(), adInfo);
                }
            }
        }
        return updateInfos;
    }

    /**
     * 将指定 url 对应的 AdModel 的 packageName 更新为目标值
     * @param urlKey     要匹配的下载 url
     * @param newPackage 目标包名
     */
    public void setPackageByUrl(String urlKey, String newPackage) {
        if (!TextUtils.isEmpty(urlKey)) {
            if (!TextUtils.isEmpty(newPackage)) {
                // 更新缓存中的 AdDownloadModel
                for (DownloadModel model : models.values()) {
                    // Only AdDownloadModel instances take the new package name; other
                    // DownloadModel types with the same URL keep theirs.
                    if (model instanceof AdDownloadModel && TextUtils.equals(model.getDownloadUrl(), urlKey)) {
                        ((AdDownloadModel) model).setPackageName(newPackage);
                    }
                }
            }
        }
    }

    /**
     * 从 adInfos 和 SharedPreferences 中移除指定的项
     */
    public synchronized void removeAdInfos(List<Long> modelIds) {
        // Map entries are removed at once, while the stored keys are removed through AdInfoStore's
        // executor. modelIds must not be null, since the loop iterates it directly.
        List<String> keys = new ArrayList<>();
        for (long modelId : modelIds) {
            String key = String.valueOf(modelId);
            keys.add(key);
            adInfos.remove(modelId);
        }
        AdInfoStore.getInstance().removeAll(keys);
    }
}
