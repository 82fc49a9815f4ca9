/*
 * Keeps template records in a database table reached through AdManagerHolder and mirrors them in a
 * bounded in-memory LruCache keyed by template name. Reads check memory first where they can and
 * cache every row they build; saveTemplate writes through to both the database and the cache, and
 * deleteTemplates removes from both. A lazily created name-to-ExpressCacheEntry map tracks
 * metadata that is also pushed to the holder's meta store. It is filled by the first
 * getAllTemplates call or by local saves, and cleared by removeMeta. Each method that queries the
 * database returns early when the holder has none.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.component.adexpress.dynamic.model2.ExpressCacheEntry;
import com.bytedance.sdk.component.adexpress.dynamic.model2.TemplateInfo;
import com.bytedance.sdk.component.adexpress.dynamic.storage.AdManagerHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 模板缓存：数据库存储 + 内存 LRU 缓存
 */
public class TemplateCache2 {
    /**
     * Volatile so a thread passing the unsynchronized first check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile TemplateCache2 instance;

    /**
     * Monitor held around every memCache get, put and remove; cachedNames and metas rely on their
     * own concurrent collections instead.
     */
    private final Object lock = new Object();

    /**
     * Set to true by the first getAllTemplates call and never reset here; that call reads the old
     * value first, so only the first run fills metas.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    // 元数据映射（name -> 元数据条目）
    private volatile ConcurrentHashMap<String, ExpressCacheEntry> metas;

    /**
     * Read once, when the singleton's LruCache is built, so changing it later does not resize an
     * existing cache. Each entry weighs 1, so this caps the count: the 2001st template evicts the
     * least recently used one.
     */
    public static int maxSize = 2_000;
    private LruCache<String, TemplateInfo> memCache = new LruCache<String, TemplateInfo>(maxSize) {

        @Override
        protected int sizeOf(String id, TemplateInfo template) {
            return weigh(id, template);
        }

        // A fixed weight of 1 makes the cache size a count of entries, not of content length.
        protected int weigh(String id, TemplateInfo template) {
            return 1;
        }
    };

    //缓存中的key
    private Set<String> cachedNames = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Double-checked locking: the synchronized block is entered only while instance is still null,
     * and the second check stops two racing threads from both constructing.
     */
    public static TemplateCache2 getInstance() {
        if (instance == null) {
            synchronized (TemplateCache2.class) {
                if (instance == null) {
                    instance = new TemplateCache2();
                }
            }
        }
        return instance;
    }

    /**
     * Private so getInstance is the only way to obtain the shared cache.
     */
    private TemplateCache2() {
    }

    /**
     * 按 name 获取单个模板：优先内存缓存，其次查询数据库
     */
    TemplateInfo getTemplate(String templateName) {
        // Returns null for an empty name or a missing database before the cache is consulted, so a
        // cached template is unreachable while the database is absent.
        if (TextUtils.isEmpty(templateName) || AdManagerHolder.getInstance().getDatabase() == null)
            return null;

        TemplateInfo saved = null;
        //优先返回内存中的模板
        synchronized (lock) {
            // String.valueOf returns a non-null String unchanged, so the key matches the plain
            // names used by every put.
            saved = memCache.get(String.valueOf(templateName));
        }
        if (saved != null) {
            return saved;
        }

        //查询数据库中的模板
        Cursor cursor = AdManagerHolder.getInstance().getDatabase().query(
                decrypt_string.decrypt(new int[]{26262, 226, 243, 251, 230, 250, 247, 226, 243, 201, 242,
                        255, 240, 240, 201, 248, 243, 225}),
                null,
                decrypt_string.decrypt(new int[]{2517, 188, 177, 232, 234}),
                new String[]{templateName},
                null,
                null,
                null
        );

        // A null cursor skips straight to the final return null.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Every matching row is built and cached under its own name column; saved ends
                    // up as the last row, so with two matching rows the second is the one
                    // returned.
                    do {
                        String id = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{64711, 181, 174, 179})));
                        String name = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{38287, 230, 235})));
                        String tag = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{29813, 24, 17, 64})));
                        String tname = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{22422, 227, 228, 250})));
                        String tcontent = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{43157, 241, 244, 225, 244})));
                        String extra = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{24756, 194, 209, 198, 199, 221, 219, 218})));
                        // The column is read as a primitive long and boxed, so a NULL version
                        // arrives as 0.
                        Long tversion = cursor.getLong(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{18340, 209, 212, 192, 197, 208, 193, 251,
                                        208, 205, 201, 193})));

                        saved = new TemplateInfo().setId(id).setName(name).setTag(tag).setTemplateName(tname)
                                .setContent(tcontent).setExtra(extra).setVersion(tversion);

                        synchronized (lock) {
                            memCache.put(name, saved);
                        }
                        cachedNames.add(name);
                    } while (cursor.moveToNext());
                }

                // Still null here only when the query matched no rows, because a memory hit
                // returned earlier.
                return saved;
            } catch (Throwable e) {
                Logger2.error(decrypt_string.decrypt(new int[]{5767, 211, 234, 247, 235, 195, 229, 207, 226, 235, 247,
                                226, 245}),
                        decrypt_string.decrypt(new int[]{53085, 58, 56, 41, 9, 56, 48, 45, 49, 60, 41, 56, 125,
                                56, 47, 47, 50, 47}), e);
            } finally {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * 按分组键获取模板集合，优先使用内存缓存中的条目
     */
    Set<TemplateInfo> getTemplatesByKey(String groupName) {
        // Returns null for an empty key or a missing database, but an empty set when the query
        // matches nothing.
        if (TextUtils.isEmpty(groupName) || AdManagerHolder.getInstance().getDatabase() == null)
            return null;

        // Reused across rows; it is overwritten by the cache lookup on every row, so a previous
        // row's value never leaks into the next.
        TemplateInfo saved = null;
        // Collects results across rows so that both the normal return and the error path can hand
        // back what was gathered.
        Set<TemplateInfo> templates = new HashSet<>();

        //查询数据库中的模板
        Cursor cursor = AdManagerHolder.getInstance().getDatabase().query(
                decrypt_string.decrypt(new int[]{28749, 57, 40, 32, 61, 33, 44, 57, 40, 18, 41, 36, 43,
                        43, 18, 35, 40, 58}),
                null,
                decrypt_string.decrypt(new int[]{27369, 155, 128, 157, 212, 214}),
                new String[]{groupName},
                null,
                null,
                null
        );

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{11777, 104, 101})));
                        // 没有 name 的行跳过
                        if (TextUtils.isEmpty(name)) {
                            // Inside a do-while, continue jumps to the moveToNext condition, so a
                            // row with no name is skipped without ending the loop.
                            continue;
                        }
                        // 优先从内存缓存中获取
                        synchronized (lock) {
                            // A cached template is returned as-is, so for a name already in memory
                            // the database row's other columns are not read at all.
                            saved = memCache.get(name);
                        }
                        if (saved != null) {
                            templates.add(saved);
                            continue;
                        }

                        String id = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{34671, 2, 11, 90})));
                        String tag = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{29771, 62, 57, 39})));
                        String tname = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{26190, 42, 47, 58, 47})));
                        String tcontent = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{3624, 94, 77, 90, 91, 65, 71, 70})));
                        Long tversion = cursor.getLong(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{4818, 167, 162, 182, 179, 166,
                                        183, 141, 166, 187, 191, 183})));

                        saved = new TemplateInfo().setId(groupName).setName(name).setTag(id).setTemplateName(tag)
                                .setContent(tname).setExtra(tcontent).setVersion(tversion);
                        // Freshly built templates are added to the result and then cached under
                        // the row's name, so a later call for the same key takes the memory path.
                        templates.add(saved);
                        synchronized (lock) {
                            memCache.put(name, saved);
                        }
                        cachedNames.add(name);
                    } while (cursor.moveToNext());
                }

                // Normal exit after all rows are read; the finally block closes the cursor before
                // the set is returned.
                return templates;
            } catch (Exception e) {
                // 出错时返回已读取到的模板
            } finally {
                cursor.close();
            }
        }

        // Reached after an exception (swallowed above) or a null cursor, returning whatever rows
        // were collected before the failure.
        return templates;
    }

    /**
     * 从数据库获取全部模板
     */
    List<TemplateInfo> getAllTemplates() {
        // Returns null only without a database; otherwise a list, empty when the table has no rows
        // or reading fails at once.
        if (AdManagerHolder.getInstance().getDatabase() == null)
            return null;

        // Holds the flag's value before this call, which is false only on the first call; the flag
        // is then set so later calls skip metadata building.
        boolean firstInit = loading.get();
        loading.set(true);
        List<TemplateInfo> templates = new ArrayList<>();

        Cursor cursor = AdManagerHolder.getInstance().getDatabase().query(
                decrypt_string.decrypt(new int[]{40983, 99, 114, 122, 103, 123, 118, 99, 114, 72, 115, 126, 113,
                        113, 72, 121, 114, 96}),
                null, null, null, null, null, null);
        if (cursor != null) {
            try {
                // A fresh cursor sits before the first row, so moveToNext alone visits every row,
                // including the first.
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(
                            decrypt_string.decrypt(new int[]{48330, 184, 163, 190})));
                    String name = cursor.getString(cursor.getColumnIndex(
                            decrypt_string.decrypt(new int[]{18839, 254, 243})));
                    String tag = cursor.getString(cursor.getColumnIndex(
                            decrypt_string.decrypt(new int[]{55742, 211, 218, 139})));
                    String tname = cursor.getString(cursor.getColumnIndex(
                            decrypt_string.decrypt(new int[]{11293, 104, 111, 113})));
                    String tcontent = cursor.getString(cursor.getColumnIndex(
                            decrypt_string.decrypt(new int[]{61875, 215, 210, 199, 210})));
                    String extra = cursor.getString(cursor.getColumnIndex(
                            decrypt_string.decrypt(new int[]{20133, 211, 192, 215, 214, 204, 202, 203})));
                    Long tversion = cursor.getLong(cursor.getColumnIndex(
                            decrypt_string.decrypt(new int[]{11596, 57, 60, 40, 45, 56, 41, 19, 56, 37, 33, 41})));

                    templates.add(new TemplateInfo().setId(id).setName(name).setTag(tag).setTemplateName(tname)
                            .setContent(tcontent).setExtra(extra).setVersion(tversion));

                    synchronized (lock) {
                        // Caches the same object just appended to the list, so the list and the
                        // cache share instances.
                        memCache.put(name, templates.get(templates.size() - 1));
                    }
                    cachedNames.add(name);
                    // Only on the first call and when a meta store exists; existing metas entries
                    // are kept, not overwritten, and rows without a name get no metadata entry.
                    if (!firstInit && AdManagerHolder.getInstance().getMetaStore() != null) {
                        if (metas == null) {
                            metas = new ConcurrentHashMap<>();
                        }
                        if (name != null && !metas.containsKey(name)) {
                            metas.put(name, new ExpressCacheEntry(id, name, tag));
                        }
                    }
                }
            } catch (Throwable e) {
                // Logs and still returns the rows read before the failure, since the list is
                // returned after the finally block.
                Logger2.error(decrypt_string.decrypt(new int[]{38831, 251, 194, 223, 195, 235, 205, 231, 202, 195, 223,
                                202, 221}),
                        decrypt_string.decrypt(new int[]{46038, 177, 179, 162, 130, 179, 187, 166, 186, 183, 162,
                                179, 246, 179, 164, 164, 185, 164}), e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return templates;
    }

    /**
     * 保存模板：按 name 存在则更新，否则插入，并刷新内存缓存
     */
    void saveTemplate(TemplateInfo templateInfo, boolean isRemote) {
        // A template without a name is ignored, because name is both the lookup key in the table
        // and the cache key.
        if (templateInfo == null || AdManagerHolder.getInstance().getDatabase() == null
                || TextUtils.isEmpty(templateInfo.getName()))
            return;

        // 先查后插/更新
        Cursor cursor = AdManagerHolder.getInstance().getDatabase().query(
                decrypt_string.decrypt(new int[]{26695, 51, 34, 42, 55, 43, 38, 51, 34, 24, 35, 46, 33, 33,
                        24, 41, 34, 48}),
                null,
                decrypt_string.decrypt(new int[]{30877, 244, 249, 160, 162}),
                    new String[]{templateInfo.getName()},
                    null,
                    null,
                    null
                );
        // Any matching row means the write below becomes an update by name rather than an insert.
        boolean exist = cursor != null && cursor.getCount() > 0;

        String oldMetaKey = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Reads the stored id of the first matching row before it is overwritten, so
                    // the stale metadata key can be removed after the write.
                    oldMetaKey = cursor.getString(cursor.getColumnIndex(
                            decrypt_string.decrypt(new int[]{46920, 58, 33, 60})));
                }
                // Closed here, before the write, because the cursor is needed only for the
                // existence check and the old key.
                cursor.close();
            } catch (Throwable e) {
            }
        }

        // Stores the same seven columns that getTemplate and getAllTemplates read back.
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{12108, 62, 37, 56}), templateInfo.getId());
        values.put(decrypt_string.decrypt(new int[]{8770, 43, 38}), templateInfo.getName());
        values.put(decrypt_string.decrypt(new int[]{11615, 50, 59, 106}), templateInfo.getTag());
        values.put(decrypt_string.decrypt(new int[]{26137, 108, 107, 117}), templateInfo.getTemplateName());
        values.put(decrypt_string.decrypt(new int[]{14229, 241, 244, 225, 244}), templateInfo.getContent());
        values.put(decrypt_string.decrypt(new int[]{19018, 60, 47, 56, 57, 35, 37, 36}), templateInfo.getExtra());
        values.put(decrypt_string.decrypt(new int[]{21345, 20, 17, 5, 0, 21, 4, 62, 21, 8, 12, 4}),
                templateInfo.getVersion());

        // Both the update and its lookup select rows by name, so every row sharing this name is
        // overwritten with the same values.
        if (exist) {
            AdManagerHolder.getInstance().getDatabase().update(
                    decrypt_string.decrypt(new int[]{21717, 161, 176, 184, 165, 185, 180, 161, 176, 138,
                            177, 188, 179, 179, 138, 187, 176, 162}),
                    values,
                    decrypt_string.decrypt(new int[]{12905, 0, 13, 84, 86}),
                    new String[]{templateInfo.getName()}
            );
        } else {
            AdManagerHolder.getInstance().getDatabase().insert(
                    decrypt_string.decrypt(new int[]{37851, 175, 190, 182, 171, 183, 186, 175, 190, 132,
                            191, 178, 189, 189, 132, 181, 190, 172}),
                    values
            );
        }

        // The cache is refreshed whichever path ran and now holds the caller's object, not a copy
        // read back from the database.
        synchronized (lock) {
            memCache.put(templateInfo.getName(), templateInfo);
        }
        cachedNames.add(templateInfo.getName());

        // Failures in the metadata step are swallowed; the database and cache writes above have
        // already completed.
        try {
            // Remote saves skip metadata entirely; local saves create metas on demand, replace the
            // entry under this name, and update the meta store under the template id.
            if (!isRemote && AdManagerHolder.getInstance().getMetaStore() != null) {
                if (metas == null) {
                    metas = new ConcurrentHashMap<>();
                }
                ExpressCacheEntry newMeta = new ExpressCacheEntry(templateInfo.getId(), templateInfo.getName(),
                        templateInfo.getTag());
                metas.put(templateInfo.getName(), newMeta);

                // 删除/更新元数据（如果更新了才有旧key）
                if (oldMetaKey != null) {
                    // Runs only when a row with this name existed before the save, passing the old
                    // stored id together with the new entry's key.
                    AdManagerHolder.getInstance().getMetaStore().delete(oldMetaKey, newMeta.getKey());
                }
                AdManagerHolder.getInstance().getMetaStore().update(templateInfo.getId(), newMeta);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 删除模版
     */
    void deleteTemplates(Set<String> names) {
        // A null or empty set, or a missing database, leaves the cache, the table and the metadata
        // untouched.
        if (names == null || names.isEmpty() || AdManagerHolder.getInstance().getDatabase() == null)
            return;

        // Copies the names into an array so the loop does not iterate the caller's set while
        // deleting.
        String[] ids = names.toArray(new String[names.size()]);
        if (ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                // Per name the order is memory, then the database row, then metadata, so a failure
                // partway leaves the later stores holding the name.
                removeFromMemory(ids[i]);
                AdManagerHolder.getInstance().getDatabase().delete(
                        decrypt_string.decrypt(new int[]{29946, 142, 159, 151, 138, 150, 155, 142, 159, 165, 158,
                                147, 156, 156, 165, 148, 159, 141}),
                        decrypt_string.decrypt(new int[]{52366, 231, 234, 179, 177}),
                        new String[]{ids[i]}
                );

                removeMeta(ids[i]);
            }
        }
    }

    // 从元数据映射中移除，并同步删除存储中的元数据
    void removeMeta(String name) {
        // Exceptions are swallowed, so a meta store failure never reaches deleteTemplates.
        try {
            // Nothing to do when metas was never created or holds no entries.
            if (metas == null || metas.isEmpty()) {
                return;
            }
            ExpressCacheEntry meta = metas.get(name);
            if (meta == null) {
                return;
            }
            // The store is asked to delete only when the entry has a non-empty group key and a
            // store exists, but the map entry is removed in either case.
            String key = meta.getGroupKey();
            if (!TextUtils.isEmpty(key) && AdManagerHolder.getInstance().getMetaStore() != null) {
                AdManagerHolder.getInstance().getMetaStore().delete(key, name);
            }
            metas.remove(name);
        } catch (Throwable e) {
        }
    }

    /**
     * Skips empty names, and skips taking the lock when the cache is empty; the size check itself
     * runs outside the lock.
     */
    private void removeFromMemory(String name) {
        if (TextUtils.isEmpty(name)) return;
        if (memCache == null || memCache.size() <= 0) return;

        synchronized (lock) {
            memCache.remove(name);
        }
    }

    // 拼接固定片段，其中部分片段会重复使用
    public static String joinParts() {
        // Builds one string by concatenating decoded fragments in a fixed order; part4 appears
        // twice and part9 three times between trailing fragments, so reordering or merging them
        // changes the result. No instance state is used.
        String part0 = decrypt_string.decrypt(new int[]{19774, 125, 108, 123, 127, 106, 123, 30, 106, 127, 124, 114,
                123, 30, 119, 120, 30, 112, 113, 106, 30, 123, 102, 119, 109, 106, 109, 30});
        String part1 = decrypt_string.decrypt(new int[]{31788, 88, 73, 65, 92, 64, 77, 88, 73, 115, 72, 69, 74, 74,
                115, 66, 73, 91});
        String part2 = decrypt_string.decrypt(new int[]{36341, 213, 221, 170, 156, 145, 213, 188, 187, 161, 176, 178,
                176, 167, 213, 165, 167, 188, 184, 180, 167, 172, 213, 190, 176, 172, 213, 180, 160, 161, 186, 188,
                187, 182, 167, 176, 184, 176, 187, 161, 217});
        String part3 = decrypt_string.decrypt(new int[]{1957, 215, 204, 209});
        String part4 = decrypt_string.decrypt(new int[]{807, 7, 115, 98, 127, 115, 7, 11});
        String part5 = decrypt_string.decrypt(new int[]{10158, 199, 202});
        String part6 = decrypt_string.decrypt(new int[]{34656, 64, 52, 37, 56, 52, 64, 53, 46, 41, 49, 53, 37, 76});
        String part7 = decrypt_string.decrypt(new int[]{61167, 130, 139, 218});
        String part8 = decrypt_string.decrypt(new int[]{3689, 28, 27, 5});
        String part9 = decrypt_string.decrypt(new int[]{53206, 246, 130, 147, 142, 130, 246, 250, 246});

        return part0 + part1 + part2 + part3 + part4 + part5 + part6 + part7 + part4 + part8 + part9
                + decrypt_string.decrypt(new int[]{22474, 174, 171, 190, 171}) + part9
                + decrypt_string.decrypt(new int[]{38479, 57, 42, 61, 60, 38, 32, 33}) + part9
                + decrypt_string.decrypt(new int[]{57443, 22, 19, 7, 2, 23, 6, 60, 23, 10, 14, 6})
                + decrypt_string.decrypt(new int[]{27988, 116, 0, 17, 12, 0})
                + decrypt_string.decrypt(new int[]{9848, 81});
    }
}
