/*
 * Keeps one process-wide pair of persistent disk caches, a primary and a secondary, each built
 * from its own config snapshot, and nearly every call takes a boolean that picks one of them. Ad
 * models are encoded to JSON strings on write; getReward decodes them, checks them again and tags
 * them as cached, and getRewardJson adds a per-slot throttle and an age check that deletes stale
 * entries. Slot descriptions go to a separate preference-backed RewardInfoStore. clearCaches wipes
 * both caches plus matching files in the app cache directory. Most cache calls are synchronized on
 * the singleton, but deleteCache and clearCaches take no lock, and lastCheckTimes is guarded by
 * its own monitor.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.loader.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.StringCodec;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.cache2.DiskCache;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ConfigStore;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.device.AdTypes;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.helper.StorageStateHelper;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖励广告的缓存管理器
 * 负责管理奖励广告相关的本地缓存操作，包括：
 * - 广告数据的缓存
 * - 缓存过期的处理
 * - 缓存文件和磁盘缓存的清理
 * - 奖励广告信息的持久化存储
 * - 主磁盘缓存和备份磁盘缓存的管理
 */
public class RewardCacheManager {

    /** 单例实例，使用volatile确保多线程环境下的可见性 */
    private static volatile RewardCacheManager instance;
    
    /** 应用上下文，用于访问系统服务和资源 */
    private final Context context;
    
    /** 主磁盘缓存实例 */
    private final DiskCache primaryCache;
    
    /** 备份磁盘缓存实例 */
    private final DiskCache secondaryCache;
    
    /** 每个广告位最后一次成功返回奖励信息的时间戳，访问时需在其自身上同步 */
    private final Map<String, Long> lastCheckTimes = new HashMap<>();

    /**
     * 获取RewardCacheManager的单例实例
     * 使用双重检查锁定确保线程安全和性能
     *
     * @return RewardCacheManager的单例实例
     */
    public static RewardCacheManager getInstance() {
        // The first check skips the lock once the instance exists, and the volatile field ensures
        // a thread that sees it non-null also sees it fully constructed.
        if (instance == null) {
            synchronized (RewardCacheManager.class) {
                if (instance == null) {
                    instance = new RewardCacheManager(AppContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    /** 奖励信息存储管理器，用于持久化奖励相关信息 */
    private final RewardInfoStore store;

    /**
     * 私有构造函数，初始化缓存管理器
     * 根据配置快照创建主缓存和备份缓存实例
     * @param ctx 应用上下文，如果为null则使用全局上下文
     */
    private RewardCacheManager(Context ctx) {
        // Keeping the application context rather than the passed one stops this long-lived
        // singleton from holding a shorter-lived context.
        context = ctx != null ? ctx.getApplicationContext() : AppContextHolder.getContext();
        store = new RewardInfoStore();

        ConfigStore.ConfigSnapshot primary = ConfigStore.getPrimaryConfig();
        DiskCache.Config.Mode primaryMode = DiskCache.Config.Mode.of(primary.getMode());
        DiskCache.Config.Level primaryLevel = DiskCache.Config.Level.of(primary.getEnabledLevel());
        // A daily limit of zero or less becomes a max size of 1, so the cache never gets a
        // non-positive size; for example, a limit of 0 gives 1 and a limit of 5 gives 5.
        int primarySize = primary.getDailyLimit() > 0 ? primary.getDailyLimit() : 1;
        primaryCache = new DiskCache(new DiskCache.Config.Builder()
                .setName(decrypt_string.decrypt(new int[]{16682, 120, 79, 93, 75, 88, 78}))
                .setPersistent(true)
                .setMode(primaryMode)
                .setLevel(primaryLevel)
                .setMaxSize(primarySize)
                .build());

        // The secondary cache is built the same way from the fallback snapshot, under a different
        // name.
        ConfigStore.ConfigSnapshot fallback = ConfigStore.getFallbackConfig();
        DiskCache.Config.Mode fallbackMode = DiskCache.Config.Mode.of(fallback.getMode());
        DiskCache.Config.Level fallbackLevel = DiskCache.Config.Level.of(fallback.getEnabledLevel());
        int fallbackSize = fallback.getDailyLimit() > 0 ? fallback.getDailyLimit() : 1;
        secondaryCache = new DiskCache(new DiskCache.Config.Builder()
                .setName(decrypt_string.decrypt(new int[]{54346, 12, 63, 38, 38}))
                .setPersistent(true)
                .setMode(fallbackMode)
                .setLevel(fallbackLevel)
                .setMaxSize(fallbackSize)
                .build());
    }

    /**
     * 根据缓存类型获取对应的缓存实例
     * @param useDefault true返回主缓存，false返回备份缓存
     * @return 对应的DiskCache实例
     */
    private DiskCache getCache(boolean useDefault) {
        return useDefault ? primaryCache : secondaryCache;
    }

    /**
     * 保存奖励广告信息到缓存
     * @param useDefault 是否使用主缓存
     * @param slot 广告位信息
     * @param adModel 广告模型
     * @param immediateCommit 取反后传给缓存的标志
     */
    synchronized public void saveRewardInfo(boolean useDefault, AdSlot slot, AdModel adModel, boolean immediateCommit) {
        if (adModel == null) return;
        try {
            // A null slot throws here and the catch below swallows it, so nothing is written.
            String id = slot.getSlotId();
            String json = StringCodec.encode(adModel.toJson().toString());

            // 以三小时为单位的时间分组，加上广告自身的偏移量
            long timestamp = System.currentTimeMillis() / 1000 / 60 / 60 / 3
                    + AppLaunchUtils.getRetryCount(adModel);

            // 创建DiskCache实体并保存到缓存
            DiskCache.Entry entry = new DiskCache.Entry(json, adModel.getRequestId(),
                    adModel.getExpireSeconds() * 1000L, adModel.getExtraKey());
            // The bucket is whole hours since the epoch divided by 3: 10,800,000,000 ms is 3000 h,
            // which gives bucket 1000, plus the model's retry count. The expiry is converted to
            // milliseconds with a long multiply, so large second counts do not overflow int.
            getCache(useDefault).put(id, entry, !immediateCommit, timestamp);
        } catch (Throwable t) {
            // Silently ignore cache write failures
        }
    }

    /**
     * 删除指定ID的奖励缓存
     * @param useDefault 是否使用主缓存
     * @param id 缓存ID
     */
    public void deleteCache(boolean useDefault, String id) {
        // Unlike its neighbours this takes no manager lock; getRewardJson calls it after getReward
        // has already released that lock.
        getCache(useDefault).remove(id);
    }

    /**
     * 移除缓存条目
     * @param useDefault 是否使用主缓存
     * @param key 缓存键
     */
    synchronized public void removeEntry(boolean useDefault, String key) {
        getCache(useDefault).removeEntry(key);
    }

    /**
     * 删除缓存文件
     * @param useDefault 是否使用主缓存
     * @param key 缓存键
     */
    synchronized public void removeFile(boolean useDefault, String key) {
        getCache(useDefault).deleteFile(key);
    }

    /**
     * 存储持久化字符串数据
     * @param useDefault 是否使用主缓存
     * @param key 缓存键
     * @param value 要存储的字符串值
     */
    synchronized public void putString(boolean useDefault, String key, String value) {
        // TextUtils.isEmpty treats null as empty, so a null or empty key or value is silently
        // skipped.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            getCache(useDefault).putString(key, value);
        }
    }

    /**
     * 检查指定键的缓存是否存在
     * @param useDefault 是否使用主缓存
     * @param key 缓存键
     * @return 如果缓存存在返回true，否则返回false
     */
    synchronized public boolean hasEntry(boolean useDefault, String key) {
        return getCache(useDefault).contains(key);
    }

    /**
     * 带标志存储持久化字符串数据
     * @param useDefault 是否使用主缓存
     * @param key 缓存键
     * @param value 要存储的字符串值
     * @param immediateSync 传给缓存的标志
     */
    synchronized public void putStringWithFlag(boolean useDefault, String key, String value, boolean immediateSync) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            getCache(useDefault).putString(key, value, immediateSync);
        }
    }

    /**
     * 清理两个磁盘缓存以及缓存目录中匹配的文件
     */
    public void clearCaches() {
        // Both caches are cleared before the directory lookup, so they are emptied even when the
        // method returns early below.
        primaryCache.clear();
        secondaryCache.clear();

        File cacheDir = null;
        String storageState = StorageStateHelper.getExternalStorageState();
        // Because && binds tighter than ||, the internal cache dir is used when the storage state
        // differs from the constant and external storage is removable, or whenever there is no
        // external cache dir.
        if (!decrypt_string.decrypt(new int[]{13967, 226, 224, 250, 225, 251, 234, 235}).equals(storageState) && Environment.isExternalStorageRemovable() || context.getExternalCacheDir() == null) {
            cacheDir = context.getCacheDir();
        } else {
            cacheDir = context.getExternalCacheDir();
        }
        // When the directory is missing or not a directory, only the two disk caches end up
        // cleared.
        if (cacheDir == null || !cacheDir.exists() || !cacheDir.isDirectory()) {
            return;
        }
        // Keeps files whose names contain the constant fragment; listFiles can return null, which
        // the check below handles.
        File[] files = cacheDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname != null && pathname.getName().contains(decrypt_string.decrypt(new int[]{53952, 178, 165, 183, 161, 178, 164, 159, 182, 169, 164, 165, 175, 159, 163, 161, 163, 168, 165}));
            }
        });
        if (files != null && files.length > 0) {
            for (File file : files) {
                try {
                    // Each failed delete is swallowed, so the remaining files are still tried.
                    FileUtils.delete(file);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * 获取指定广告位的奖励信息JSON格式
     * @param useDefaultCache 是否使用主缓存
     * @param slotId 广告位ID
     * @return 奖励信息的JSON字符串，如果不存在或过期则返回默认值
     */
    public String getRewardJson(boolean useDefaultCache, String slotId) {
        // While fewer than validDuration ms have passed since the last successful return for this
        // slot, the default string comes back without reading the cache. A duration of zero or
        // less disables this throttle.
        long validDuration = AppContextHolder.getSettings().getValidDuration(slotId);
        // This default comes back for throttled and expired slots; a missing entry or a failed
        // JSON build falls through to the different constant at the end.
        final String default_result = decrypt_string.decrypt(new int[]{16383, 206});

        Long slotCheckTime;
        // The map is read and written only inside blocks synchronized on itself.
        synchronized (lastCheckTimes) {
            slotCheckTime = lastCheckTimes.get(slotId);
        }
        // For example, with validDuration 5000, a last success at 100000 and now at 103000, 3000 <
        // 5000 returns the default; at 106000 the cache is read again.
        if (validDuration > 0 && slotCheckTime != null && System.currentTimeMillis() - slotCheckTime < validDuration) {
            return default_result;
        }
        AdModel adModel = getReward(useDefaultCache, slotId);
        if (adModel != null) {
            long timestamp = adModel.getTimestamp();
            // The model's timestamp plus max age is compared directly with currentTimeMillis:
            // timestamp 1,000,000, max age 60,000 and now 1,070,000 give 1,060,000 < 1,070,000, so
            // the entry is deleted.
            if (timestamp + adModel.getMaxAge() < System.currentTimeMillis()) {
                deleteCache(useDefaultCache, slotId);
                return default_result;
            }

            JSONObject json = buildRewardJson(adModel);
            if (json != null) {
                // Only a successful build records the time, so missing or expired reads never
                // start the throttle.
                synchronized (lastCheckTimes) {
                    lastCheckTimes.put(slotId, System.currentTimeMillis());
                }
                return json.toString();
            }
        }

        return decrypt_string.decrypt(new int[]{47261, 173});
    }

    /**
     * 构建奖励信息的JSON对象
     * 
     * @param adModel 广告模型
     * @return 构建的JSON对象，如果构建失败则返回null
     */
    private JSONObject buildRewardJson(AdModel adModel) {
        // Copies eight model fields into a fresh object; a JSONException is printed and yields
        // null, which getRewardJson treats like a missing entry.
        try {
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{17254, 20, 3, 23, 57, 15, 2}), adModel.getAdId());
            json.put(decrypt_string.decrypt(new int[]{24160, 1, 9, 4}), Long.valueOf(adModel.getLoadTime()));
            json.put(decrypt_string.decrypt(new int[]{32802, 65, 75, 70}), Long.valueOf(adModel.getValidUntil()));
            json.put(decrypt_string.decrypt(new int[]{23212, 220, 222, 197, 207, 201}), adModel.getRewardName());
            json.put(decrypt_string.decrypt(new int[]{55616, 45, 33, 52, 37, 50, 41, 33, 44, 31, 43, 37, 57}), adModel.getRewardType());
            json.put(decrypt_string.decrypt(new int[]{44682, 249, 213, 249, 239, 228, 238, 213, 254, 249}), adModel.getMaxAge());
            json.put(decrypt_string.decrypt(new int[]{43594, 41, 43, 41, 34, 47, 21, 62, 35, 39, 47}), adModel.getTimestamp());
            json.put(decrypt_string.decrypt(new int[]{57159, 34, 63, 51}), adModel.getPayload());
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存奖励信息到持久化存储
     * @param slotId 广告位ID
     * @param slot 广告位信息
     */
    public void putRewardInfo(AdSlot slot, String slotId) {
        // The store itself ignores a null slot or empty id and swallows serialization failures.
        store.saveRewardInfo(slotId, slot);
    }

    /**
     * 从持久化存储获取奖励信息
     * @param slotId 广告位ID
     * @return 广告位信息，如果不存在返回null
     */
    public AdSlot getRewardInfo(String slotId) {
        // Null when nothing is stored for the id or when reading it fails.
        return store.loadRewardInfo(slotId);
    }

    /**
     * 保存有效的奖励信息到持久化存储
     * 只有当slotId不为空时才执行保存操作
     * @param slot 广告位信息
     * @param slotId 广告位ID
     */
    public void putRewardInfoIfValid(AdSlot slot, String slotId) {
        if (!TextUtils.isEmpty(slotId)) {
            putRewardInfo(slot, slotId);
        }
    }

    /**
     * 根据广告位ID获取奖励广告缓存
     * 
     * @param useDefaultCache 是否使用主缓存
     * @param slotId 广告位ID
     * @return 广告模型对象，如果不存在或不可用则返回null
     */
    synchronized public AdModel getReward(boolean useDefaultCache, String slotId) {
        // A missing entry returns null; from here on, any throw while decoding, parsing or
        // checking also ends in null.
        DiskCache.Entry entry = getCache(useDefaultCache).get(slotId);
        if (entry == null) {
            return null;
        }

        String json = StringCodec.decode(entry.data);

        try {
            JSONObject obj = new JSONObject(json);
            AdModel adModel = AdModelFactory.fromJson(obj);
            if (adModel == null) {
                return null;
            }
            // requestId and extraKey were stored beside the data in the entry, not inside the
            // JSON, so they are restored here along with the cached flag and source type 101.
            adModel.setCached(true);
            adModel.setSourceType(101);
            adModel.setRequestId(entry.requestId);
            adModel.setExtraKey(entry.extraKey);

            // A non-downloadable model is returned if it is a live ad, or otherwise only if main
            // video info can be obtained for it.
            if (!AdTypes.isDownloadable(adModel)) {
                if (com.bytedance.sdk.openadsdk.core.live.AdDispatcher.getInstance().isLiveAd(adModel)) {
                    return adModel;
                }
                VideoInfo videoInfo = VideoModelHolder.getOrCreateMainVideoInfo(adModel);
                if (videoInfo == null) {
                    return null;
                }
                return adModel;
            }

            // A downloadable model is withheld for slot ids ending in the constant suffix; a null
            // or empty slot id skips this check.
            if (!TextUtils.isEmpty(slotId) && slotId.endsWith(decrypt_string.decrypt(new int[]{3800, 185, 191, 185, 177, 182}))) {
                return null;
            }

            return adModel;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Records which ad id a code id's load left behind, with the flag passed to the cache (a
     * preloaded ad that lost is recorded with false).
     */
    public void cacheReward(boolean useDefault, String codeId, String adId, boolean immediateSync) {
        // Goes through putStringWithFlag, so an empty code id or ad id writes nothing and the flag
        // is passed unchanged.
        putStringWithFlag(useDefault, codeId, adId, immediateSync);
    }

    /**
     * 返回固定的缓存时长
     * 
     * @return 时长（毫秒）
     */
    public long getExpireMillis() {
        // 10,500,000 ms is 175 minutes, or 2 h 55 min.
        return 10500000L;
    }
}
