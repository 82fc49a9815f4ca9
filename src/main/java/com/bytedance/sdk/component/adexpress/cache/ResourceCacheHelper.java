/*
 * Static helper over the ad-express template resource cache that answers WebView resource requests
 * from local files and keeps the access times of cache entries up to date. It reads the current
 * AdTemplate from the ResourceCacheManager singleton. buildResponse searches three places in a
 * fixed order: child-template resources, style entries, then top-level resources. It labels the
 * outcome with a type code and wraps any file it finds in a WebResourceResponse. The TemplateInfo
 * lookups refresh timestamps and write entries back through TemplateCache2, mostly on background
 * tasks, while the JSON helpers check that required keys hold non-empty values.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceResponse;

import com.bytedance.sdk.component.adexpress.dynamic.model2.AdTemplate;
import com.bytedance.sdk.component.adexpress.template.model.TemplateBundle;
import com.bytedance.sdk.component.adexpress.dynamic.model2.TemplateInfo;
import com.bytedance.sdk.component.adexpress.util.AdExpressUtils;
import com.bytedance.sdk.component.adexpress.util.ResourceTypes;
import com.bytedance.sdk.component.task.NamedRunnable;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceCacheHelper {

    /**
     * Shared monitor that serializes the background saves queued by saveEntryAsync.
     */
    static Object lock = new Object();


    /**
     * Touching the singleton is enough, because its constructor queues the background preload;
     * only the first call ever starts loading.
     */
    public static void initCache() {
        ResourceCacheManager.getInstance();
    }

    /**
     * Drops the in-memory template before deleting files. ensureCacheDir nests the cache two
     * folders below the root, so deleting its parent removes that whole subtree. Any error is
     * swallowed, so a partial delete goes unreported.
     */
    public static void clearCache() {
        try {
            TemplateCache.clearTemplate();
            File cacheDir = ResourceCacheManager.ensureCacheDir();
            if (cacheDir != null && cacheDir.exists()) {
                if (cacheDir.getParentFile() != null) {
                    // 如果父文件夹不为空，则删除父文件夹
                    FileUtils.deleteFile(cacheDir.getParentFile());
                } else {
                    // 如果父文件夹为空，则只删除缓存目录
                    FileUtils.deleteFile(cacheDir);
                }
            }
        } catch (Throwable t) {

        }

    }

    public static String getTemplateVersion() {
        return TemplateCache2.joinParts();
    }

    /**
     * Hands the bundle to the TemplateCache3 singleton, keyed by the bundle's own key field.
     */
    public static void storeTemplate(TemplateBundle model) {
        TemplateCache3.getInstance().preload(model, model.key);


    }

    /**
     * 更新访问时间
     */
    public static Set<TemplateInfo> loadResourceSet(final String templateId, boolean async) {
        // Returns the set at once. With async true, the timestamp refresh runs later on a task
        // submitted with 5 as the second argument, so callers may still see the old timestamps. A
        // null or empty set is returned without touching anything.
        Set<TemplateInfo> resources = TemplateCache3.getInstance().getEntries(templateId);
        if (resources != null && resources.size() > 0) {
            if (async) {
                // 异步
                AdExpressUtils.submit(new NamedRunnable(decrypt_string.decrypt(new int[]{34251, 190, 187, 175, 170, 191, 174, 159, 166, 187, 167, 159, 162, 166, 174 })) {
                    @Override
                    public void run() {
                        touchResources(resources);
                    }
                }, 5);
            } else {
                touchResources(resources);
            }
        }
        return resources;
    }

    /**
     * Stamps each entry with the current time and saves it. The try wraps the whole loop, so an
     * exception on one entry skips all the entries after it.
     */
    private static void touchResources(Set<TemplateInfo> resources) {
        try {
            for (TemplateInfo info : resources) {
                info.setTimestamp(System.currentTimeMillis());
                TemplateCache2.getInstance().saveTemplate(info, true);
            }
        } catch (Throwable t) {

        }
    }

    /**
     * A null or empty hash yields null. On a hit the in-memory timestamp is updated immediately,
     * while the write-back happens later on a background task.
     */
    public static TemplateInfo getResource(String hash) {
        if (TextUtils.isEmpty(hash)) {
            return null;
        }

        TemplateInfo info = TemplateCache3.getInstance().getEntry(hash);
        if (info != null) {
            info.setTimestamp(System.currentTimeMillis());
            saveEntryAsync(info);
        }

        return info;
    }

    /**
     * Behaves the same as getResource: the same lookup, the same timestamp update and the same
     * queued save.
     */
    public static TemplateInfo fetchResource(String hash) {
        if (TextUtils.isEmpty(hash)) {
            return null;
        }

        TemplateInfo info = TemplateCache3.getInstance().getEntry(hash);
        if (info != null) {
            info.setTimestamp(System.currentTimeMillis());
            saveEntryAsync(info);
        }

        return info;
    }

    /**
     * The save runs while holding lock, so saves queued through this path run one at a time.
     */
    private static void saveEntryAsync(TemplateInfo info) {
        // 异步
        AdExpressUtils.submit(new NamedRunnable(decrypt_string.decrypt(new int[]{57468, 9, 12, 24, 29, 8, 25, 40, 17, 12, 16, 40, 21, 17, 25 })) {
            @Override
            public void run() {
                synchronized (lock) {
                    TemplateCache2.getInstance().saveTemplate(info, true);
                }
            }
        }, 10);
    }

    public static AdTemplate getTemplate() {
        return ResourceCacheManager.getInstance().getCurrentTemplate();
    }

    /**
     * Returns the root template's name, or null when no template is cached.
     */
    @Deprecated
    private static String getDefaultTemplateId() {
        AdTemplate template = getTemplate();

        String id = null;

        if (template == null) {
            return null;
        }

        id = template.getName();

        return id;
    }

    /**
     * An empty subTag selects the root template's name; otherwise it returns the name of the child
     * stored under subTag. A missing template, an empty child map or an unknown child gives null;
     * for example, subTag "x" with children {"a"} returns null.
     */
    public static String getTemplateId(String subTag) {
        AdTemplate template = getTemplate();

        String id = null;

        if (template == null) {
            return null;
        }

        if (TextUtils.isEmpty(subTag)) {
            id = getDefaultTemplateId();
        } else {
            Map<String, AdTemplate> children = template.getChildren();
            if (children == null || children.size() <= 0) {
                return null;
            }

            AdTemplate child = children.get(subTag);
            if (child == null) {
                return null;
            }
            id = child.getName();
        }

        return id;
    }

    public static boolean hasTemplate() {
        return ResourceCacheManager.getInstance().isTemplateLoaded();
    }

    /**
     * The search order decides the type. A verified file in the child named by templateId gives 1;
     * otherwise a style entry mapped to the url gives 3; otherwise a verified top-level resource
     * gives 2. The mismatch codes 4 and 6 are applied afterwards and overwrite any earlier type,
     * yet the found file is still served. For example, a style hit (3) for a url absent from child
     * templateId's list ends as type 4 with a response attached.
     */
    public static ResourceResult buildResponse(String url, ResourceTypes.Type response, String tag, String templateId) {
        ResourceResult result = new ResourceResult();

        File localFile = null;
        // 优先1
        if (!TextUtils.isEmpty(templateId)) {
            localFile = findResourceFileFor(templateId, url);
            if (localFile != null) {
                result.setType(1);
            }
        }

        // 优先2
        if (localFile == null) {
            localFile = findFileByName(url);
            if (localFile != null) {
                result.setType(3);
            }
        }

        // 优先3
        if (localFile == null) {
            localFile = findCachedFile(url);
            if (localFile != null) {
                result.setType(2);
            }
        }

        // 子模板不匹配标识
        if (!TextUtils.isEmpty(templateId)) {
            if (!isResourceInTemplate(url, templateId)) {
                result.setType(4);
            }
        } else {
            // 全局不匹配标识
            if (!hasResource(url)) {
                result.setType(6);
            }
        }

        Logger.log(decrypt_string.decrypt(new int[]{8192, 84, 84, 68, 121, 110, 97, 109, 105, 99 }), decrypt_string.decrypt(new int[]{59211, 45, 34, 37, 42, 39, 107, 63, 50, 59, 46, 113 }) + result.getType());

        // Opening the stream throws if the file is absent. The error is logged and the result is
        // returned without a response.
        if (localFile != null) {
            try {
                result.setResponse(new WebResourceResponse(response.getType(), decrypt_string.decrypt(new int[]{16577, 180, 181, 167, 236, 249 }), new FileInputStream(localFile)));
            } catch (Throwable t) {
                Logger.logException(decrypt_string.decrypt(new int[]{8192, 84, 84, 68, 121, 110, 97, 109, 105, 99 }), decrypt_string.decrypt(new int[]{12597, 82, 80, 65, 21, 93, 65, 88, 89, 21, 98, 80, 87, 103, 80, 70, 90, 64, 71, 86, 80, 103, 80, 70, 69, 90, 91, 70, 80, 21, 80, 71, 71, 90, 71 }), t);
            }
        }
        return result;
    }

    /**
     * True only when the template is loaded and the child keyed by templateId lists a resource
     * whose url exactly equals this one.
     */
    private static boolean isResourceInTemplate(String url, String templateId) {
        if (hasTemplate()) {
            AdTemplate template = getTemplate();
            if (template == null) {
                return false;
            }

            Map<String, AdTemplate> map = template.getChildren();
            if (map.size() != 0) {
                // 单模板
                AdTemplate mapping = map.get(templateId);
                if (mapping != null) {
                    for (AdTemplate.ResourceItem item : mapping.getResources()) {
                        if (item != null && TextUtils.equals(url, item.getUrl())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Applies the same exact-url membership test to the root template's resource list; it is used
     * when no child template id is given.
     */
    private static boolean hasResource(String url) {
        if (hasTemplate()) {

            AdTemplate template = getTemplate();
            if (template == null) {
                return false;
            }

            List<AdTemplate.ResourceItem> items = template.getResources();
            if (items != null) {
                for (AdTemplate.ResourceItem item : items) {
                    if (item != null && TextUtils.equals(url, item.getUrl())) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    // webview请求命中资源缓存
    private static File findCachedFile(String url) {
        File localFile = null;

        String hashedUrl;

        AdTemplate template = getTemplate();
        if (hasTemplate() && template != null) {
            List<AdTemplate.ResourceItem> entries = template.getResources();
            for (AdTemplate.ResourceItem entry : entries) {
                if (entry.getUrl() != null && entry.getUrl().equals(url)) {
                    hashedUrl = HashUtils.hash(entry.getUrl());
                    // 本地资源file
                    File file = new File(ResourceCacheManager.ensureCacheDir(), hashedUrl);
                    String md5 = HashUtils.hashFile(file);

                    // 只检查第一个匹配项，校验通过才返回
                    if (entry.getName() != null && entry.getName().equals(md5)) {
                        localFile = file;
                    }
                    break;
                }
            }
        }
        return localFile;
    }

    // webview请求命中style
    private static File findFileByName(String url) {
        File localFile = null;

        AdTemplate template = getTemplate();
        if (template == null) {
            return null;
        }
        AdTemplate.Attributes style = template.getStyle();
        if (style == null) {
            return null;
        }
        List<Pair<String, String>> entries = style.getEntries();
        if (entries != null && entries.size() > 0) {
            for (Pair<String, String> entry : entries) {
                if (entry.second != null && entry.second.equals(url)) {
                    localFile = new File(ResourceCacheManager.ensureCacheDir(), entry.first);
                    return localFile;
                }
            }
        }
        return localFile;
    }

    // webview请求命中子模板资源
    private static File findResourceFileFor(String templateId, String url) {
        File localFile = null;
        String hashedUrl;
        AdTemplate template = getTemplate();
        if (template == null || !hasTemplate()) {
            Logger.log(decrypt_string.decrypt(new int[]{25671, 19, 19, 3, 62, 41, 38, 42, 46, 36 }), decrypt_string.decrypt(new int[]{54591, 86, 76, 31, 81, 74, 83, 83 }));
            return null;
        }

        Map<String, AdTemplate> map = template.getChildren();
        if (map.size() == 0) {
            Logger.log(decrypt_string.decrypt(new int[]{25671, 19, 19, 3, 62, 41, 38, 42, 46, 36 }), decrypt_string.decrypt(new int[]{28385, 140, 128, 145, 193, 136, 146, 193, 132, 140, 145, 149, 152 }));
            return localFile;
        }
        // 单模板
        AdTemplate mapping = map.get(templateId);
        if (mapping != null) {
            for (AdTemplate.ResourceItem entry : mapping.getResources()) {
                if (entry.getUrl() != null && entry.getUrl().equals(url)) {
                    hashedUrl = HashUtils.hash(entry.getUrl());
                    // 本地资源file
                    File file = new File(ResourceCacheManager.ensureCacheDir(), hashedUrl);
                    String md5 = HashUtils.hashFile(file);

                    // 只检查第一个匹配项，校验通过才返回
                    if (entry.getName() != null && entry.getName().equals(md5)) {
                        localFile = file;
                    }
                    break;
                }
            }
        }
        return localFile;
    }

    /**
     * 结构是否有效
     */
    public static boolean hasMainValue(JSONObject mainObj) {
        if (mainObj == null) {
            return false;
        }

        Object value = mainObj.opt(decrypt_string.decrypt(new int[]{47216, 4, 21, 29, 0, 28, 17, 4, 21, 47, 32, 28, 5, 23, 25, 30 }));
        if (value == null || TextUtils.isEmpty(value.toString())) {
            return false;
        }

        return true;
    }

    /**
     * 结构是否有效
     */
    public static boolean hasAltValue(JSONObject mainObj) {
        if (mainObj == null) {
            return false;
        }

        Object value = mainObj.opt(decrypt_string.decrypt(new int[]{1143, 15, 35, 18, 26, 7, 27, 22, 3, 18 }));
        if (value == null || TextUtils.isEmpty(value.toString())) {
            return false;
        }

        return true;
    }

    /**
     * Needs a non-empty array under the first key in which every element is a JSON object with a
     * non-empty value under the second key. The first failing element, or any exception, returns
     * false; an empty array is also rejected.
     */
    public static boolean hasValidItemArray(JSONObject mainObj) {
        if (mainObj == null) {
            return false;
        }

        try {
            JSONArray itemArray = mainObj.optJSONArray(decrypt_string.decrypt(new int[]{1244, 191, 174, 185, 189, 168, 181, 170, 185, 175 }));
            if (itemArray == null || itemArray.length() <= 0) {
                return false;
            }
            // 需要判断每个item是否为有效值
            JSONObject itemJson = null;
            for (int i = 0; i < itemArray.length(); i++) {
                itemJson = itemArray.optJSONObject(i);
                if (itemJson == null) {
                    return false;
                }
                Object itemObj = itemJson.opt(decrypt_string.decrypt(new int[]{28081, 197, 212, 220, 193, 221, 208, 197, 212, 238, 225, 221, 196, 214, 216, 223 }));
                if (itemObj == null || TextUtils.isEmpty(itemObj.toString())) {
                    return false;
                }
            }
        } catch (Throwable t) {
            return false;
        }

        return true;
    }


}
