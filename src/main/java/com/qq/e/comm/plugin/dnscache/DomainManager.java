/*
 * Keeps one shared set of alternate domains taken from the plugin store, decides whether a domain
 * type may be used, and rewrites request URLs to point at the configured domains. loadDomains
 * parses the stored JSON into the shared config field, and getConfigValue, getDomainUrl,
 * isSupportedUrl and replaceHost all read that field, so until loadDomains succeeds they fall back
 * to defaults. A failure counter, raised by recordFailure and cleared by resetFailures, is checked
 * against a stored threshold before a type is allowed. parseHosts puts resolved IP lists into
 * CacheManager2 with a TTL, and refresh and fetch work is passed to gdtadv.getVresult.
 */
package com.qq.e.comm.plugin.dnscache;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

/**
 * 域名管理器
 */
public class DomainManager {

    /**
     * Log entries are tagged with NetworkProbe's simple name, so they share one tag with the other
     * classes in this package that do the same.
     */
    private static final String TAG = NetworkProbe.class.getSimpleName();
    /**
     * The flag starts false.
     */
    private final AtomicBoolean fetching = new AtomicBoolean(false);
    // 允许的失败阈值
    private final int failureThreshold = PluginManager.getInstance().getStore()
            .getInt(decrypt_string.decrypt(new int[] { 58301, 212, 216, 213, 217, 222 }), 2);
    // 当前累计失败次数
    private final AtomicInteger failureCount = new AtomicInteger(0);

    /**
     * Fields are volatile because the singleton is read and written from different threads without
     * locking.
     */
    private volatile List<String> domainList;
    // 本地存储的域名配置
    private volatile JSONObject config;
    // 分割域名列表
    private volatile List<String> splitDomains;
    // 最近一次获取域名配置的时间戳
    private volatile long lastFetchTime;

    // 获取域名配置的任务
    private final Runnable fetchTask = new Runnable() {
        // Each run calls requestHosts, so scheduling this task is how a host fetch is deferred.
        @Override
        public void run() {
            requestHosts();
        }
    };
    private static volatile DomainManager instance;

    private DomainManager() {
    }

    /**
     * 单例模式
     */
    public static DomainManager getInstance() {
        // Double-checked locking: the unlocked check skips the monitor once the instance exists,
        // the second check inside the lock stops two racing threads from both constructing, and
        // the volatile field makes the finished object visible to other threads.
        if (instance == null) {
            synchronized (DomainManager.class) {
                if (instance == null) {
                    instance = new DomainManager();
                }
            }
        }
        return instance;
    }

    /**
     * 重置失败次数
     */
    public void resetFailures() {
        Logger2.debugMessage(TAG,
                decrypt_string.decrypt(new int[] { 7885, 174, 161, 168, 172, 191, 237, 132, 140, 158, 237, 168, 181,
                        189, 237, 165, 162, 190, 185, 237, 169, 162, 186, 163, 170, 191, 172, 169, 168 }));
        // Setting the counter to 0 makes isFailureLimitReached return false again until more than
        // failureThreshold new failures are recorded.
        failureCount.set(0);
    }

    /**
     * 记录失败次数
     */
    public void recordFailure() {
        Logger2.debugMessage(TAG,
                decrypt_string.decrypt(new int[] { 4767, 214, 222, 204, 191, 250, 231, 239, 191, 247, 240, 236, 235,
                        191, 251, 240, 232, 241, 248, 237, 254, 251, 250 }));
        // Atomic increment so concurrent callers never lose a count.
        failureCount.incrementAndGet();
    }

    /**
     * 从本地加载配置
     */
    public List<String> loadDomains() {
        String defaultHost = decrypt_string.decrypt(new int[] { 5209 });
        List<String> result = new ArrayList<String>();
        // The stored config string is read with a built-in default, so the JSON parse below has
        // input even when nothing was saved.
        String configStr = PluginManager.getInstance().getStore().getString(
                decrypt_string.decrypt(new int[] { 20257, 72, 81, 83, 73 }),
                decrypt_string.decrypt(new int[] { 39548, 7, 94, 17, 21, 94, 70, 94, 94, 80, 94, 31, 94, 70, 94, 31, 79,
                        82, 27, 24, 8, 82, 13, 13, 82, 31, 19, 17, 94, 80, 94, 10, 94, 70, 94, 10, 79, 82, 27, 24, 8,
                        82, 13, 13, 82, 31, 19, 17, 94, 1 }));

        try {
            // The field is assigned only if parsing succeeds; on a parse error the earlier config,
            // possibly null, is kept.
            config = new JSONObject(configStr);

            // A missing key yields defaultHost and an empty value is skipped, so the result holds
            // at most three entries from this object, in fixed key order.
            String firstHost = config.optString(decrypt_string.decrypt(new int[] { 64125, 16, 20 }), defaultHost);
            if (!TextUtils.isEmpty(firstHost)) {
                result.add(firstHost);
            }
            String secondHost = config.optString(decrypt_string.decrypt(new int[] { 23536, 147 }), defaultHost);
            if (!TextUtils.isEmpty(secondHost)) {
                result.add(secondHost);
            }
            String thirdHost = config.optString(decrypt_string.decrypt(new int[] { 1718, 192 }), defaultHost);
            if (!TextUtils.isEmpty(thirdHost)) {
                result.add(thirdHost);
            }
        } catch (Exception e) {
            // Any parse or lookup error is ignored, leaving result with whatever hosts were added
            // before the failure.
            ;
        }

        // 加载并拆分域名列表
        String domainStr = PluginManager.getInstance().getStore().getString(
                decrypt_string.decrypt(new int[] { 58205, 52, 56, 45, 47, 53 }),
                decrypt_string.decrypt(new int[] { 26853, 149, 130, 129, 145, 203, 144, 130, 129, 145, 140, 136, 130,
                        203, 134, 138, 136, 201, 132, 129, 150, 136, 140, 139, 129, 203, 144, 130, 129, 145, 140, 136,
                        130, 203, 134, 138, 136, 201, 148, 159, 150, 203, 130, 129, 145, 140, 136, 130, 203, 134, 138,
                        136 }));
        if (!TextUtils.isEmpty(domainStr)) {
            // Arrays.asList gives a fixed-size list backed by the split array, so splitDomains
            // cannot be added to or removed from. Its entries are appended after the config hosts,
            // and duplicates are not removed.
            splitDomains = Arrays.asList(domainStr.split(decrypt_string.decrypt(new int[] { 48662, 58 })));
            result.addAll(splitDomains);
        }

        return result;

    }

    /**
     * 检测某个域名类型是否可用
     * 
     * @param url
     *            域名类型
     * @return 是否可用
     */
    public boolean isUrlAvailable(String url, int type) {
        // The type is passed on as the report code, and an over-threshold counter blocks every
        // type at once, whatever url is.
        if (isFailureLimitReached(type)) {
            return false;
        }
        return isSupportedUrl(url);
    }

    /**
     * 刷新域名配置
     */
    public void refreshHosts(List<String> replaceDomain, boolean force) {
        // The replacement list and the force flag are handed to gdtadv.getVresult under code 296.
        gdtadv.getVresult(296, 0, this, replaceDomain, force);
    }

    /**
     * 替换url中的域名
     * 
     * @param url
     *            原始url
     * @param host
     *            域名类型
     * @return 是否替换成功及替换后的url
     */
    public Pair<Boolean, String> replaceHost(String url, String host) {
        // Unless a branch below succeeds, the result is (false, url unchanged).
        boolean success = false;
        String formatUrl = url;
        String domainUrl; // 目标域名
        String firstKey = decrypt_string.decrypt(new int[] { 21689, 212, 208 });
        String secondKey = decrypt_string.decrypt(new int[] { 49982, 72 });
        String thirdKey = decrypt_string.decrypt(new int[] { 40750, 77 });

        // host must be non-null, because equals is called on it. A host that matches none of the
        // three keys also returns (false, url).
        if (host.equals(thirdKey)) {
            domainUrl = getDomainUrl(thirdKey);
            String thirdHead = decrypt_string.decrypt(new int[] { 63755, 99, 127, 127, 123, 120, 49, 36, 36, 104, 57,
                    37, 108, 111, 127, 37, 122, 122, 37, 104, 100, 102, 36 });
            // Rewriting needs three things: the url starts with the built-in head, a configured
            // prefix exists, and the url is not already on that prefix, so a rewritten url is
            // never rewritten again. String.replace swaps every occurrence of the head, not only
            // the leading one.
            if (url.startsWith(thirdHead) && !TextUtils.isEmpty(domainUrl) && !url.startsWith(domainUrl)) {
                formatUrl = url.replace(thirdHead, domainUrl);
                success = true;
            }
        } else if (host.equals(secondKey)) {
            domainUrl = getDomainUrl(secondKey);
            String secondHead = decrypt_string.decrypt(new int[] { 54710, 222, 194, 194, 198, 197, 140, 153, 153, 192,
                    132, 152, 209, 210, 194, 152, 199, 199, 152, 213, 217, 219, 153 });
            if (url.startsWith(secondHead) && !TextUtils.isEmpty(domainUrl) && !url.startsWith(domainUrl)) {
                formatUrl = url.replace(secondHead, domainUrl);
                success = true;
            }
        } else if (host.equals(firstKey)) {
            domainUrl = getDomainUrl(firstKey);
            String firstHead = decrypt_string.decrypt(new int[] { 19276, 36, 56, 56, 60, 63, 118, 99, 99, 33, 37,
                    98, 43, 40, 56, 98, 61, 61, 98, 47, 35, 33, 99 });
            if (url.startsWith(firstHead) && !TextUtils.isEmpty(domainUrl) && !url.startsWith(domainUrl)) {
                formatUrl = url.replace(firstHead, domainUrl);
                success = true;
            }
        }

        return new Pair<Boolean, String>(success, formatUrl);
    }

    /**
     * 将配置中的域名拼接为url前缀
     */
    private String getDomainUrl(String key) {
        // The value comes from the shared config, so before loadDomains succeeds this receives
        // getConfigValue's fallback.
        String domain = getConfigValue(key);
        if (!TextUtils.isEmpty(domain)) {
            // A fixed prefix and suffix wrap the configured domain, which makes the result
            // comparable with the built-in heads used by startsWith in replaceHost and
            // isSupportedUrl.
            return decrypt_string.decrypt(new int[] { 13146, 50, 46, 46, 42, 41, 96, 117, 117 }) + domain
                    + decrypt_string.decrypt(new int[] { 13717, 186 });
        }
        // An empty value is returned as is, so callers can test it with TextUtils.isEmpty.
        return domain;
    }

    /**
     * 获取配置值
     */
    private String getConfigValue(String configKey) {
        String result = decrypt_string.decrypt(new int[] { 44613 });
        // A null config means loadDomains has not yet parsed a config, and an empty key cannot be
        // looked up, so both cases return the fallback.
        if (TextUtils.isEmpty(configKey) || config == null) {
            return result;
        }
        return config.optString(configKey, result);
    }

    /**
     * 判断该域名类型配置的域名是否不同于默认域名
     */
    private boolean isSupportedUrl(String key) {
        // Returns false for an empty key, a type with no configured domain, or a key outside the
        // three known types.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        String domain = getDomainUrl(key);
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String defaultHead;
        if (key.equals(decrypt_string.decrypt(new int[] { 42921, 202 }))) {
            defaultHead = decrypt_string.decrypt(new int[] { 57329, 153, 133, 133, 129, 130, 203, 222, 222, 146, 195,
                    223, 150, 149, 133, 223, 128, 128, 223, 146, 158, 156, 222 });
        } else if (key.equals(decrypt_string.decrypt(new int[] { 12503, 161 }))) {
            defaultHead = decrypt_string.decrypt(new int[] { 64919, 255, 227, 227, 231, 228, 173, 184, 184, 225, 165,
                    185, 240, 243, 227, 185, 230, 230, 185, 244, 248, 250, 184 });
        } else if (key.equals(decrypt_string.decrypt(new int[] { 9591, 26, 30 }))) {
            defaultHead = decrypt_string.decrypt(new int[] { 6292, 252, 224, 224, 228, 231, 174, 187, 187, 249, 253,
                    186, 243, 240, 224, 186, 229, 229, 186, 247, 251, 249, 187 });
        } else {
            return false;
        }
        // True only when the configured prefix differs from the built-in head for that type,
        // meaning an alternate domain is actually set.
        return !domain.startsWith(defaultHead);
    }

    /**
     * 获取域名配置
     */
    private void requestHosts() {
        // Passes this manager to gdtadv.getVresult under code 295.
        gdtadv.getVresult(295, 0, this);
    }

    /**
     * 解析域名
     * 
     * @param data
     *            单个域名配置
     * @param key
     *            域名类型
     * @param cacheTTL
     *            缓存过期时间
     */
    private boolean parseHosts(JSONObject data, String key, long cacheTTL, int count) {
        // A missing key, missing array or empty array skips straight to the failure path below.
        JSONObject dataObj = data.optJSONObject(key);
        JSONArray resolvedHosts = null;
        if (dataObj != null && (resolvedHosts = dataObj.optJSONArray(decrypt_string.decrypt(
                new int[] { 36810, 175, 164, 174, 186, 165, 163, 164, 190, 185 }))) != null && resolvedHosts.length() > 0) {
            List<String> ipList = new ArrayList<String>();
            // Array entries that are not JSON objects are skipped without logging, while objects
            // whose field is empty or fails DnsCache.isIpAddress are logged and dropped.
            for (int i = 0; i < resolvedHosts.length(); i++) {
                JSONObject item = resolvedHosts.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                String ip = item.optString(decrypt_string.decrypt(new int[] { 4952, 49, 40 }));
                if (!TextUtils.isEmpty(ip) && DnsCache.isIpAddress(ip)) {
                    ipList.add(ip);
                } else {
                    Logger2.debugMessage(TAG, key + decrypt_string
                            .decrypt(new int[] { 600, 120, 42, 61, 43, 45, 52, 44, 120, 49, 43, 120, 54, 55, 44, 120, 17, 8 }));
                }
            }
            if (!ipList.isEmpty()) {
                Logger2.debugMessage(TAG,
                        key + decrypt_string.decrypt(new int[] { 64349, 125, 45, 60, 47, 46, 56, 125, 46, 40, 62, 62,
                                56, 46, 46 }));
                // Saved only when at least one valid IP remains. For example, entries with one
                // valid and one invalid address store a one-element list under key for cacheTTL.
                CacheManager2.getInstance().put(key, ipList, cacheTTL, 1);
                return true;
            }
        }
        Logger2.debugMessage(TAG,
                key + decrypt_string.decrypt(
                        new int[] { 32673, 129, 209, 192, 211, 210, 196, 129, 196, 211, 211, 206, 211 }));
        // Every failed parse is recorded with the caller's count and code 4.
        DomainStats.record(count, 4, null);
        return false;
    }

    /**
     * 检测失败次数是否超过阈值，超过时上报
     */
    private boolean isFailureLimitReached(int count) {
        // Strict comparison: with the default threshold of 2, counts 0 to 2 pass and the third
        // recorded failure, count 3, blocks and reports.
        boolean overThreshold = failureCount.get() > failureThreshold;
        if (overThreshold) {
            StatusReporter.report(count, 0, null);
        }
        return overThreshold;
    }

    /**
     * 检测配置的间隔内是否拉取过配置
     */
    private boolean isRecentlyFetched() {
        // The limit is in seconds (default 60) and is compared against wall-clock milliseconds.
        int limit = PluginManager.getInstance().getStore()
                .getInt(decrypt_string.decrypt(new int[] { 5984, 9, 5, 8, 3, 4, 20 }), 60);
        long interval = System.currentTimeMillis() - lastFetchTime;
        // For example, with a limit of 60 and a fetch 30 s ago, 30000 < 60000 returns true. While
        // lastFetchTime is still 0 the interval is huge, so the result is false.
        if (interval < limit * 1000L) {
            return true;
        }
        return false;
    }
}
