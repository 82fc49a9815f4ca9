/*
 * Reads cached records from a content-provider table through ProviderHelper and turns each
 * readable row into a JsonCacheItem. Rows whose payload is empty are deleted as they are found.
 * queryItems clamps the row count, reads the id, data and encoding columns, and decodes flagged
 * rows with the storage codec. After the cursor closes, it removes the empty rows and, for modes 1
 * and 2, marks the returned items and deletes old rows. delete, updateStatus and removeEmptyIds
 * build their removal strings with buildListClause, which splits id lists into batches of at most
 * 1000. emptyIds is instance state that is cleared before each query and again once its rows are
 * removed.
 */
package com.bytedance.sdk.component.cache.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.x.range.IntRange;
import com.bytedance.sdk.component.x.model.item.JsonCacheItem;
import com.bytedance.sdk.component.log.NetReportUtils;
import com.bytedance.sdk.component.log.SdkLogger;
import com.bytedance.sdk.component.log.Statistics;
import com.bytedance.sdk.component.cache.provider.ProviderHelper;
import com.bytedance.sdk.component.cache.core.util.CacheTimeHelper;
import com.bytedance.sdk.component.cache.core.util.CacheTypeUtil;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class RecordStore extends AbstractCacheStore {
    /**
     * Never null after construction, because a null range passed to the constructor is replaced by
     * IntRange.defaultRange().
     */
    private IntRange settings;

    protected AppConfig storage;

    /**
     * Ids of rows read with empty or null data during the current queryItems call, collected so
     * they can be removed together after the cursor is closed.
     */
    protected List<String> emptyIds = new ArrayList<String>();

    /**
     * A null intRange is replaced by the default range both for the superclass and for settings,
     * so later code can call settings.getMax() without a null check.
     */
    public RecordStore(Context context, IntRange intRange, AppConfig storage) {
        super(context, storage, intRange == null ? IntRange.defaultRange() : intRange);
        this.settings = intRange;
        this.storage = storage;
        if (intRange == null) {
            this.settings = IntRange.defaultRange();
        }
    }

    @Override
    public boolean isValid(CacheItem cacheItem) {
        // Validity is decided entirely by NetReportUtils.isType1Code2, not by anything this store
        // holds.
        return NetReportUtils.isType1Code2(cacheItem);
    }

    @Override
    public String getTableName() {
        return storage.getTableConfig().getTableName();
    }

    @Override
    public List<CacheItem> queryItems(int serviceId, String where, int mode) {
        // The per-service limit is clamped into 1..100: a value of 0 or less becomes 1, 250
        // becomes 100, and 40 stays 40. The clamped value is then appended to the caller's where
        // text after a decoded suffix.
        long limit = CacheTimeHelper.getQueryLimit(serviceId, getContext(), storage);
        if (limit <= 0) {
            limit = 1;
        } else if (limit > 100) {
            limit = 100;
        }
        where = where + decrypt_string.decrypt(new int[]{57942, 118, 18, 19, 5, 21, 118, 58, 63, 59, 63, 34, 118}) + limit;

        List<CacheItem> cacheItems = new ArrayList<CacheItem>();
        // Cleared up front so that ids left from an earlier query that threw before its cleanup
        // are not deleted again.
        emptyIds.clear();
        // Three columns are requested and the combined where text is passed as the final selection
        // argument, with no selection args.
        Cursor cursor = ProviderHelper.query(getContext(), getTableName(), new String[]{decrypt_string.decrypt(new int[]{44092, 85, 88}), decrypt_string.decrypt(new int[]{49128, 158, 137, 132, 157, 141}), decrypt_string.decrypt(new int[]{1306, 127, 116, 121, 104, 99, 106, 110})}, null, null, null, null, where, storage);

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Any failure inside one row, such as invalid JSON or a codec error, skips
                    // only that row. Its id is not added to emptyIds, so the row stays in the
                    // table.
                    try {
                        String id = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{44092, 85, 88})));
                        String data = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{49128, 158, 137, 132, 157, 141})));
                        // An encoding flag of exactly 1 means the stored text must go through
                        // storage.getCodec().decode. Any other value is used as stored.
                        int encoded = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{1306, 127, 116, 121, 104, 99, 106, 110})));
                        if (encoded == 1) {
                            data = storage.getCodec().decode(data);
                        }

                        if (!TextUtils.isEmpty(data)) {
                            // The size check runs before add, so the list can reach 101 items. The
                            // break happens only when a further non-empty row arrives while 101
                            // are already held.
                            if (cacheItems.size() > 100) {
                                break;
                            }
                            JSONObject jsonObject = new JSONObject(data);
                            JsonCacheItem jsonCacheItem = new JsonCacheItem(id, jsonObject);
                            jsonCacheItem.setPriority(getSubType());
                            jsonCacheItem.setType(scheduleFlush());
                            cacheItems.add(jsonCacheItem);
                        } else {
                            // TextUtils.isEmpty is true for null as well as "", so rows with null
                            // data are also queued for removal.
                            emptyIds.add(id);
                        }
                    } catch (Throwable th) {
                        // a row that cannot be read is skipped
                    }
                }
            } finally {
                try {
                    cursor.close();
                    // Empty rows are removed only after the cursor is closed. The cleanup is
                    // wrapped in a catch, so a failure here still lets the collected items be
                    // returned.
                    if (!emptyIds.isEmpty()) {
                        removeEmptyIds(emptyIds);
                        emptyIds.clear();
                    }
                    // Only modes 1 and 2 trigger cleanup, using service id 5 and a maximum age of
                    // 7 days, which is 7 × 24 × 3600 × 1000 = 604,800,000 ms.
                    if (mode == 2 || mode == 1) {
                        removeItems(cacheItems, 5, 7 * 24 * 3600 * 1000L);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        return cacheItems;
    }

    /**
     * Removes the rows whose data was empty.
     */
    protected void removeEmptyIds(List<String> ids) {
        // A debug line with the table name and the count is logged before the removal string is
        // built.
        String ex = getTableName() + decrypt_string.decrypt(new int[]{22899, 83, 0, 7, 18, 7, 0, 83, 1, 22, 3, 28, 83, 23, 22, 31, 22, 7, 22, 73, 83}) + ids.size();
        SdkLogger.debug(decrypt_string.decrypt(new int[]{41211, 171, 186, 191, 183, 175}), ex, storage);

        // The removal string is a decoded prefix, the table name, a decoded joiner and a batched
        // list clause over the ids. It is passed to ProviderHelper.removeByUri.
        ex = decrypt_string.decrypt(new int[]{27444, 112, 113, 120, 113, 96, 113, 20, 114, 102, 123, 121, 20}) + getTableName() +
                decrypt_string.decrypt(new int[]{27239, 71, 48, 47, 34, 53, 34, 71}) +
                buildListClause(decrypt_string.decrypt(new int[]{16316, 213, 216}), ids, 1000, true);
        ProviderHelper.removeByUri(getContext(), ex, storage);

        // The count is reported as an empty-data event, and then the same ids are dropped from the
        // cache through removeCached.
        Statistics.report(CacheTypeUtil.EventType.emptyData(), ids.size(), storage);
        removeCached(ids);
    }

    @Override
    public List<CacheItem> loadItems(String where, int mode) {
        if (this.settings == null) {
            return new ArrayList<>();
        }

        // The range's maximum is passed as the serviceId argument, which queryItems only uses to
        // look up the row limit.
        return this.queryItems(this.settings.getMax(), where, mode);
    }

    @Override
    public String delete(List<CacheItem> seq) {
        // A null or empty list returns a fixed decoded message without calling the provider or
        // touching the cache.
        if (seq == null || seq.size() == 0) {
            return decrypt_string.decrypt(new int[]{62300, 48, 53, 47, 40, 124, 53, 47, 124, 57, 49, 44, 40, 37});
        }
        List<String> items = new LinkedList<String>();
        // Every item's id is collected, and NetReportUtils.logSummary is called for each item
        // before anything is deleted.
        for (CacheItem item : seq) {
            items.add(item.getId());
            NetReportUtils.logSummary(item, storage);
        }

        String s = getTableName() + decrypt_string.decrypt(new int[]{47415, 23, 68, 67, 86, 67, 68, 23, 69, 82, 71, 88, 23, 83, 82, 91, 82, 67, 82, 13, 23}) + items.size();
        SdkLogger.debug(decrypt_string.decrypt(new int[]{5159, 119, 102, 99, 107, 115}), s, storage);

        s = decrypt_string.decrypt(new int[]{15276, 232, 233, 224, 233, 248, 233, 140, 234, 254, 227, 225, 140}) + getTableName() +
                decrypt_string.decrypt(new int[]{34301, 221, 170, 181, 184, 175, 184, 221}) +
                buildListClause(decrypt_string.decrypt(new int[]{28607, 214, 219}), items, 1000, true);
        // The provider's result is returned to the caller, but the cache entries are removed only
        // after the provider call returns.
        String result = ProviderHelper.removeByUri(getContext(), s, storage);
        removeCached(items);
        return result;
    }

    /**
     * Deletes rows using a cutoff of the current time minus the given age.
     */
    private void deleteExpired(int serviceId, long maxAge) {
        // The cutoff is now minus maxAge. For example, with now at 1,000,000,000 ms and maxAge at
        // 604,800,000 ms, the cutoff is 395,200,000. Both selection arguments are stringified with
        // a decoded suffix.
        long expired = System.currentTimeMillis() - maxAge;
        ProviderHelper.delete(getContext(), getTableName(), decrypt_string.decrypt(new int[]{39689, 110, 108, 103, 86, 125, 96, 100, 108, 41, 53, 54, 41, 70, 91, 41, 123, 108, 125, 123, 112, 41, 55, 54}),
                new String[]{expired + decrypt_string.decrypt(new int[]{3268}), serviceId + decrypt_string.decrypt(new int[]{3268})}, storage);
    }

    /**
     * Constant value that queryItems assigns as the priority of every item it builds.
     */
    public byte getSubType() {
        return 2;
    }

    /**
     * Constant value that queryItems assigns as the type of every item it builds.
     */
    public byte scheduleFlush() {
        return 1;
    }

    /**
     * numbers is forwarded as the service id of deleteExpired. A null or empty list does nothing,
     * so old rows are purged only when a query returned items. Exceptions are swallowed.
     */
    public void removeItems(List<CacheItem> items, int numbers, long time) {
        if (items == null || items.size() == 0) {
            return;
        }
        try {
            updateStatus(items);
            deleteExpired(numbers, time);
        } catch (Exception ignored) {
        }
    }

    /**
     * Collects the item ids and builds a string from the table name, several decoded segments and
     * a batched list clause. That string is handed to ProviderHelper.removeByUri.
     */
    private void updateStatus(List<CacheItem> list) {
        List<String> items = new LinkedList<String>();
        for (CacheItem item : list) {
            items.add(item.getId());
        }
        String uri = decrypt_string.decrypt(new int[]{48762, 47, 42, 62, 59, 46, 63, 90})
                + getTableName() + decrypt_string.decrypt(new int[]{26724, 68, 55, 33, 48, 68})
                + decrypt_string.decrypt(new int[]{12669, 15, 24, 9, 15, 4}) + decrypt_string.decrypt(new int[]{3901, 29, 0, 29}) + decrypt_string.decrypt(new int[]{12669, 15, 24, 9, 15, 4})
                + decrypt_string.decrypt(new int[]{50140, 247, 237})
                + decrypt_string.decrypt(new int[]{6886, 198, 177, 174, 163, 180, 163, 198})
                + buildListClause(decrypt_string.decrypt(new int[]{42931, 218, 215}), items, 1000, true);
        ProviderHelper.removeByUri(getContext(), uri, storage);
    }

    /**
     * Static builder that joins decoded fragments around tableName. It reads no instance state, so
     * it can be called before any store exists.
     */
    public static String buildSql(String tableName) {
        StringBuilder sql = new StringBuilder();
        sql.append(decrypt_string.decrypt(new int[]{58539, 232, 249, 238, 234, 255, 238, 139, 255, 234, 233, 231, 238, 139, 226, 237, 139, 229, 228, 255, 139, 238, 243, 226, 248, 255, 248, 139}));
        sql.append(tableName);
        sql.append(decrypt_string.decrypt(new int[]{10875, 91, 83, 36, 18, 31, 91, 50, 53, 47, 62, 60, 62, 41, 91, 43, 41, 50, 54, 58, 41, 34, 91, 48, 62, 34, 91, 58, 46, 47, 52, 50, 53, 56, 41, 62, 54, 62, 53, 47, 87}));
        sql.append(decrypt_string.decrypt(new int[]{12519, 142, 131}));
        sql.append(decrypt_string.decrypt(new int[]{10128, 176, 196, 213, 200, 196, 176, 197, 222, 217, 193, 197, 213, 188}));
        sql.append(decrypt_string.decrypt(new int[]{62264, 78, 89, 84, 77, 93}));
        sql.append(decrypt_string.decrypt(new int[]{5929, 9, 125, 108, 113, 125, 9, 5}));
        sql.append(decrypt_string.decrypt(new int[]{45829, 98, 96, 107, 90, 113, 108, 104, 96}));
        sql.append(decrypt_string.decrypt(new int[]{37348, 196, 176, 161, 188, 176, 196, 200, 196}));
        sql.append(decrypt_string.decrypt(new int[]{6855, 181, 162, 179, 181, 190}));
        sql.append(decrypt_string.decrypt(new int[]{28599, 151, 254, 249, 227, 242, 240, 242, 229, 151, 211, 210, 209, 214, 194, 219, 195, 151, 135, 151, 155, 151}));
        sql.append(decrypt_string.decrypt(new int[]{24117, 80, 91, 86, 71, 76, 69, 65}));
        sql.append(decrypt_string.decrypt(new int[]{25574, 198, 175, 168, 178, 163, 161, 163, 180, 198, 130, 131, 128, 135, 147, 138, 146, 198, 214}));
        sql.append(decrypt_string.decrypt(new int[]{52921, 144}));
        return sql.toString();
    }

    /**
     * Like buildSql, but with a different set of decoded fragments around tableName.
     */
    public static String buildSecondarySql(String tableName) {
        StringBuilder sql = new StringBuilder();
        sql.append(decrypt_string.decrypt(new int[]{34453, 212, 217, 193, 208, 199, 181, 193, 212, 215, 217, 208, 181}));
        sql.append(tableName);
        sql.append(decrypt_string.decrypt(new int[]{15496, 168, 201, 204, 204, 168, 203, 199, 196, 221, 197, 198, 168}));
        sql.append(decrypt_string.decrypt(new int[]{37326, 171, 160, 173, 188, 183, 190, 186}));
        sql.append(decrypt_string.decrypt(new int[]{8071, 167, 206, 201, 211, 194, 192, 194, 213, 167, 227, 226, 225, 230, 242, 235, 243, 167, 183}));
        return sql.toString();
    }

    /**
     * flag selects both the operator and the connective used between batches. Every caller here
     * passes true and a maximum of 1000.
     */
    private static String buildListClause(String columnName, List<?> elements, int maxBatchSize, boolean flag) {
        String operator = flag ? decrypt_string.decrypt(new int[]{48404, 52, 93, 90, 52})
                : decrypt_string.decrypt(new int[]{15938, 98, 12, 13, 22, 98, 11, 12, 98});
        String connective = flag ? decrypt_string.decrypt(new int[]{48905, 41, 70, 91, 41})
                : decrypt_string.decrypt(new int[]{42256, 48, 81, 94, 84, 48});

        // The batch size is capped at 1000. maxBatchSize must be positive, or the modulo below
        // throws ArithmeticException.
        int batchSize = Math.min(maxBatchSize, 1000);
        int totalElements = elements.size();

        // Ceiling division: 2500 ids at 1000 per batch gives 2 with a remainder of 500, so 3
        // batches covering ranges 0–1000, 1000–2000 and 2000–2500.
        int numBatches = (totalElements % batchSize == 0) ? (totalElements / batchSize) : (totalElements / batchSize + 1);

        StringBuilder whereClause = new StringBuilder();

        for (int i = 0; i < numBatches; i++) {
            int startIndex = i * batchSize;
            int endIndex = Math.min(startIndex + batchSize, totalElements);
            List<?> batch = elements.subList(startIndex, endIndex);
            String joinedValues = TextUtils.join(decrypt_string.decrypt(new int[]{21517, 42, 33, 42}), batch);
            // A batch that joins to empty text is replaced by a decoded default value.
            joinedValues = orDefault(joinedValues, decrypt_string.decrypt(new int[]{41372}));

            // Batches after the first are joined with the connective
            if (i != 0) {
                whereClause.append(connective);
            }

            whereClause.append(columnName)
                    .append(operator)
                    .append(decrypt_string.decrypt(new int[]{38214, 110, 97}))
                    .append(joinedValues)
                    .append(decrypt_string.decrypt(new int[]{64436, 147, 157}));
        }
        // An empty list produces zero batches and an empty builder. The result then falls back to
        // the column name, the operator and decoded text.
        return orDefault(whereClause.toString(), columnName + operator + decrypt_string.decrypt(new int[]{54427, 179, 188, 188, 178}));
    }

    private static String orDefault(String str, String def) {
        // Treats both null and "" as missing.
        return TextUtils.isEmpty(str) ? def : str;
    }

}
