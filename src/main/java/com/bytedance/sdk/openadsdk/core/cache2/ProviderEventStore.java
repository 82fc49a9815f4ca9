/*
 * Keeps event cache entries in a shared table reached through MultiProcessResolver, using the
 * application context from AppContextHolder on every call instead of holding a database handle.
 * Reads (get, contains) run a query whose arguments begin with the current time in milliseconds
 * and a cache name, plus the constant 6466 when the options are version-limited. Writes (put,
 * setPersistent, resetPersistent) build ContentValues, while deletions (remove, removeExpired and
 * both clear overloads) pass their filter values as selection arguments. Nothing is kept between
 * calls except the stored rows, and each cursor opened here is closed before any normal return.
 */
package com.bytedance.sdk.openadsdk.core.cache2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.multipro.provider.MultiProcessResolver;
import com.common.decrypt_string;

/**
 * Has no fields, so calls interact only through the stored rows; for example, put writes a
 * persistence flag that setPersistent and resetPersistent later overwrite.
 */
public class ProviderEventStore implements AdCache {
    /**
     * Returns the first row of a query for cacheName, or null when the resolver gives no cursor or
     * an empty one. The sort mode only chooses the final query argument: BY_TIME and BY_RANK each
     * pass their own string there, and any other mode passes null.
     */
    @Override
    public EventCache.Entry get(String cacheName, EventCache.Options cs) {
        Cursor cursor = null;
        // Sampled once so that whichever branch runs binds the same instant as its first argument.
        long currentTime = System.currentTimeMillis();
        switch (cs.getSortMode()) {
            case BY_TIME:
                // 开启版本限制时多带一个版本参数
                if (cs.isVersionLimited()) {
                    Context context = AppContextHolder.getContext();
                    // Arguments are bound positionally in this order: now, cacheName, then 6466;
                    // the clause string in this branch must take three values, so reordering them
                    // would break the match.
                    String[] args = {String.valueOf(currentTime), cacheName, String.valueOf(6466)};
                    cursor = MultiProcessResolver.query(context,
                            decrypt_string.decrypt(new int[]{7120, 189, 181, 164, 177, 143, 179, 177, 179, 184, 181}),
                            null,
                            decrypt_string.decrypt(new int[]{64560, 85, 72, 64, 89, 66, 85, 111, 68, 89, 93, 85, 16,
                            14, 15, 16, 113, 126, 116, 16, 66, 89, 68, 16, 13, 15, 16, 113, 126, 116, 16, 67, 81,
                            70, 85, 111, 70, 85, 66, 67, 89, 95, 94, 16, 13, 15, 16, 113, 126, 116, 16, 89, 67, 111,
                            69, 67, 89, 94, 87, 16, 13, 16, 0}), args, null, null,
                            decrypt_string.decrypt(new int[]{17212, 95, 78, 89, 93, 72, 89, 99, 72, 85, 81, 89, 28,
                            120, 121, 111, 127}));
                } else {
                    Context context = AppContextHolder.getContext();
                    // Without the version limit only two values are bound, so this branch pairs
                    // them with its own clause string; swapping clauses between branches would
                    // mismatch the argument count.
                    String[] args = {String.valueOf(currentTime), cacheName};
                    cursor = MultiProcessResolver.query(context,
                            decrypt_string.decrypt(new int[]{41732, 105, 97, 112, 101, 91, 103, 101, 103, 108, 97}),
                            null,
                            decrypt_string.decrypt(new int[]{12027, 158, 131, 139, 146, 137, 158, 164, 143, 146, 150,
                            158, 219, 197, 196, 219, 186, 181, 191, 219, 137, 146, 143, 219, 198, 196, 219, 186, 181,
                            191, 219, 146, 136, 164, 142, 136, 146, 149, 156, 219, 198, 219, 203}), args, null, null,
                            decrypt_string.decrypt(new int[]{19611, 248, 233, 254, 250, 239, 254, 196, 239, 242, 246,
                            254, 187, 223, 222, 200, 216}));
                }
                break;
            // Same two query shapes as BY_TIME, differing only in the string passed as the final
            // argument.
            case BY_RANK:
                if (cs.isVersionLimited()) {
                    Context context = AppContextHolder.getContext();
                    String[] args = {String.valueOf(currentTime), cacheName, String.valueOf(6466)};
                    cursor = MultiProcessResolver.query(context,
                            decrypt_string.decrypt(new int[]{41078, 27, 19, 2, 23, 41, 21, 23, 21, 30, 19}), null,
                            decrypt_string.decrypt(new int[]{39328, 197, 216, 208, 201, 210, 197, 255, 212, 201,
                            205, 197, 128, 158, 159, 128, 225, 238, 228, 128, 210, 201, 212, 128, 157, 159, 128,
                            225, 238, 228, 128, 211, 193, 214, 197, 255, 214, 197, 210, 211, 201, 207, 206, 128,
                            157, 159, 128, 225, 238, 228, 128, 201, 211, 255, 213, 211, 201, 206, 199, 128, 157,
                            128, 144}), args, null, null,
                            decrypt_string.decrypt(new int[]{4973, 29, 31, 4, 2, 31, 4, 25, 20, 77, 41, 40, 62, 46}));
                } else {
                    Context context = AppContextHolder.getContext();
                    String[] args = {String.valueOf(currentTime), cacheName};
                    cursor = MultiProcessResolver.query(context,
                            decrypt_string.decrypt(new int[]{15892, 121, 113, 96, 117, 75, 119, 117, 119, 124, 113}),
                            null,
                            decrypt_string.decrypt(new int[]{12635, 62, 35, 43, 50, 41, 62, 4, 47, 50, 54, 62, 123, 101,
                            100, 123, 26, 21, 31, 123, 41, 50, 47, 123, 102, 100, 123, 26, 21, 31, 123, 50, 40, 4, 46,
                            40, 50, 53, 60, 123, 102, 123, 107}), args, null, null,
                            decrypt_string.decrypt(new int[]{888, 8, 10, 17, 23, 10, 17, 12, 1, 88, 60, 61, 43, 59}));
                }

                break;
            // Reached by any sort mode other than BY_TIME and BY_RANK; the null final argument is
            // the only difference from the branches above.
            default:
                // 不指定排序
                if (cs.isVersionLimited()) {
                    Context context = AppContextHolder.getContext();
                    String[] args = {String.valueOf(currentTime), cacheName, String.valueOf(6466)};
                    cursor = MultiProcessResolver.query(context,
                            decrypt_string.decrypt(new int[]{57589, 152, 144, 129, 148, 170, 150, 148, 150, 157,
                            144}), null,
                            decrypt_string.decrypt(new int[]{59917, 104, 117, 125, 100, 127, 104, 82, 121, 100, 96,
                            104, 45, 51, 50, 45, 76, 67, 73, 45, 127, 100, 121, 45, 48, 50, 45, 76, 67, 73, 45, 126,
                            108, 123, 104, 82, 123, 104, 127, 126, 100, 98, 99, 45, 48, 50, 45, 76, 67, 73, 45, 100,
                            126, 82, 120, 126, 100, 99, 106, 45, 48, 45, 61}), args, null, null, null);
                } else {
                    Context context = AppContextHolder.getContext();
                    String[] args = {String.valueOf(currentTime), cacheName};
                    cursor = MultiProcessResolver.query(context,
                            decrypt_string.decrypt(new int[]{49979, 86, 94, 79, 90, 100, 88, 90, 88, 83, 94}), null,
                            decrypt_string.decrypt(new int[]{1974, 211, 206, 198, 223, 196, 211, 233, 194, 223, 219,
                            211, 150, 136, 137, 150, 247, 248, 242, 150, 196, 223, 194, 150, 139, 137, 150, 247, 248,
                            242, 150, 223, 197, 233, 195, 197, 223, 216, 209, 150, 139, 150, 134}), args, null, null,
                            null);
                }
                break;
        }

        // A null cursor and an empty cursor both fall through to the null return at the end.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // Only the first row is read even when several match; the rest are dropped when
                // the cursor closes.
                cursor.moveToFirst();
                String eventData = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{26514, 255, 247,
                        230, 243, 205, 246, 243, 230, 243})));
                long timeStamp = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{30408, 171, 186, 173,
                        169, 188, 173, 151, 188, 161, 165, 173})));
                long expires = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{19012, 33, 60, 52, 45,
                        54, 33, 27, 48, 45, 41, 33})));
                String eventTag = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{41726, 139,
                        139, 151, 154})));
                String message = decrypt_string.decrypt(new int[]{48766, 26, 28, 94, 25, 27, 10, 68, 94}) + eventTag;
                Logger2.debug(decrypt_string.decrypt(new int[]{26360, 170, 157, 143, 153, 138, 156, 190, 141, 148, 148, 180, 151,
                        153, 156, 181, 153, 150, 153, 159, 157, 138, 213, 188, 186}), message);
                // Safe to close here because data, timestamp, expiry and tag have already been
                // copied into locals.
                cursor.close();
                return new EventCache.Entry(eventData, timeStamp, expires, eventTag);
            }

            // Closes the empty cursor so it is not left open on the null return.
            cursor.close();
        }
        return null;
    }

    /**
     * Inserts entry nativeHtmlEventTag under eventTag, first evicting one row if the rows found
     * for eventTag have reached cs.getMaxCount(). For example, with a limit of 3 and 3 matching
     * rows, the first row's tag is read, a delete runs, then the insert follows; with 2 matching
     * rows no delete is issued.
     */
    @Override
    public void put(String eventTag, EventCache.Entry nativeHtmlEventTag, boolean isPersistent, long timeStamp, EventCache.Options cs) {
        // Returning here also skips the insert, so a limit of zero or below disables storing
        // entirely, not just eviction.
        if (cs.getMaxCount() <= 0)
            return;

        // 记录数达到上限时，先删除查询结果中的第一条
        Cursor cursor = MultiProcessResolver.query(AppContextHolder.getContext(),
                decrypt_string.decrypt(new int[]{29677, 128, 136, 153, 140, 178, 142, 140, 142, 133, 136}), null,
                decrypt_string.decrypt(new int[]{49743, 61, 38, 59, 111, 114, 112}), new String[]{eventTag}, null, null,
                decrypt_string.decrypt(new int[]{4909, 78, 95, 72, 76, 89, 72, 114, 89, 68, 64, 72, 13, 108, 126, 110}));
        String tableName = decrypt_string.decrypt(new int[]{11155, 254, 246, 231, 242, 204, 240, 242, 240, 251, 246});
        String logTag = decrypt_string.decrypt(new int[]{30637, 255, 200, 218, 204, 223, 201, 235, 216, 193, 193, 225, 194,
                204, 201, 224, 204, 195, 204, 202, 200, 223, 128, 233, 239});
        String tagColumn = decrypt_string.decrypt(new int[]{41524, 65, 65, 93, 80});
        // With no cursor, eviction is skipped but the insert below still runs.
        if (cursor != null) {
            // The count is taken before the new row is added, so eviction starts once the stored
            // rows equal the limit.
            if (cs.getMaxCount() > 0 && cursor.getCount() >= cs.getMaxCount()) {
                cursor.moveToFirst();
                String deleteTag = cursor.getString(cursor.getColumnIndex(tagColumn));
                Logger2.debug(logTag, decrypt_string.decrypt(new int[]{1581, 73, 79, 13, 13, 95, 72, 93, 65, 76, 78, 72, 23, 13})
                        + deleteTag);
                // Binds eventTag first and the first row's tag second; only one tag is read per
                // call, even when the count is well past the limit.
                MultiProcessResolver.delete(AppContextHolder.getContext(), tableName,
                        decrypt_string.decrypt(new int[]{52422, 180, 175, 178, 251, 249, 230, 135, 136, 130, 230, 179,
                        179, 175, 162, 251, 249}), new String[]{eventTag, deleteTag});
            }
            cursor.close();

        }
        // Nine values are written: eventTag, the entry's tag, timestamp, data, version and expiry,
        // the options' name, the persistence flag as 1 or 0, and the caller's timeStamp, which is
        // stored apart from the entry's own timestamp.
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{31534, 92, 71, 90}), eventTag);
        values.put(tagColumn, nativeHtmlEventTag.tag);
        values.put(decrypt_string.decrypt(new int[]{32317, 94, 79, 88, 92, 73, 88, 98, 73, 84, 80, 88}), nativeHtmlEventTag.timestamp);
        values.put(decrypt_string.decrypt(new int[]{13225, 196, 204, 221, 200, 246, 205, 200, 221, 200}), nativeHtmlEventTag.data);
        values.put(decrypt_string.decrypt(new int[]{12149, 6, 20, 3, 16, 42, 3, 16, 7, 6, 28, 26, 27}), nativeHtmlEventTag.version);
        values.put(decrypt_string.decrypt(new int[]{43771, 158, 131, 139, 146, 137, 158, 164, 143, 146, 150, 158}), nativeHtmlEventTag.expiry);
        values.put(decrypt_string.decrypt(new int[]{36890, 105, 118, 117, 110, 69, 110, 99, 106, 127}), cs.getName());
        values.put(decrypt_string.decrypt(new int[]{28320, 201, 211, 255, 213, 211, 201, 206, 199}), isPersistent ? 1 : 0);
        values.put(decrypt_string.decrypt(new int[]{27663, 127, 125, 102, 96, 125, 102, 123, 118}), timeStamp);

        Logger2.debug(logTag, decrypt_string.decrypt(new int[]{3736, 252, 250, 184, 235, 249, 238, 253, 184, 162, 184}) + nativeHtmlEventTag.tag);
        // Inserting after the lookup and delete means the new row can never be the one chosen for
        // eviction.
        MultiProcessResolver.insert(AppContextHolder.getContext(), tableName, values);

    }

    /**
     * Sets the persistence column to 0 on the rows matched by cacheName; the row count the update
     * returns is only logged, not returned.
     */
    @Override
    public void resetPersistent(String cacheName) {
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{44751, 166, 188, 144, 186, 188, 166, 161, 168}), 0);
        int updated = MultiProcessResolver.update(AppContextHolder.getContext(),
                decrypt_string.decrypt(new int[]{16675, 78, 70, 87, 66, 124, 64, 66, 64, 75, 70}), values,
                decrypt_string.decrypt(new int[]{28987, 73, 82, 79, 27, 6, 4}), new String[]{cacheName});
        String message = decrypt_string.decrypt(new int[]{41050, 62, 56, 122, 40, 63, 57, 53, 44, 63, 40, 35, 122, 57, 53,
                47, 52, 46, 96}) + updated;
        Logger2.debug(decrypt_string.decrypt(new int[]{57261, 255, 200, 218, 204, 223, 201, 235, 216, 193, 193, 225, 194, 204,
                201, 224, 204, 195, 204, 202, 200, 223, 128, 233, 239}), message);
    }

    /**
     * Deletes rows for eventTag with the current time as a bound value. The version-limited form
     * binds eventTag, 6466, then the time; the other binds eventTag, then the time. Here the time
     * comes last, whereas get and contains bind it first.
     */
    @Override
    public void removeExpired(String eventTag, EventCache.Options cs) {
        long time = System.currentTimeMillis();
        boolean versionLimited = cs.isVersionLimited();
        String tableName = decrypt_string.decrypt(new int[]{25109, 120, 112, 97, 116, 74, 118, 116, 118, 125, 112});
        if (versionLimited) {
            MultiProcessResolver.delete(AppContextHolder.getContext(), tableName,
                    decrypt_string.decrypt(new int[]{45137, 35, 56, 37, 113, 108, 110, 113, 16, 31, 21, 113, 121, 34,
                    48, 39, 52, 14, 39, 52, 35, 34, 56, 62, 63, 112, 108, 110, 113, 30, 3, 113, 52, 41, 33, 56, 35, 52,
                    14, 37, 56, 60, 52, 113, 109, 110, 120}), new String[]{eventTag, String.valueOf(6466), String.valueOf(time)});
        } else {
            MultiProcessResolver.delete(AppContextHolder.getContext(), tableName,
                    decrypt_string.decrypt(new int[]{61817, 11, 16, 13, 89, 68, 70, 89, 56, 55, 61, 89, 28, 1, 9, 16,
                    11, 28, 38, 13, 16, 20, 28, 89, 69, 70}), new String[]{eventTag, String.valueOf(time)});
        }
    }

    /**
     * Deletes using cacheName as the single bound value.
     */
    @Override
    public void clear(String cacheName) {
        MultiProcessResolver.delete(AppContextHolder.getContext(),
                decrypt_string.decrypt(new int[]{28291, 238, 230, 247, 226, 220, 224, 226, 224, 235, 230}),
                decrypt_string.decrypt(new int[]{36770, 208, 203, 214, 130, 159, 157}), new String[]{cacheName});
    }

    /**
     * Binds cs.getName(), the same value put writes into each new row, as the single argument.
     */
    @Override
    public void clear(EventCache.Options cs) {
        MultiProcessResolver.delete(AppContextHolder.getContext(),
                decrypt_string.decrypt(new int[]{33529, 148, 156, 141, 152, 166, 154, 152, 154, 145, 156}),
                decrypt_string.decrypt(new int[]{4542, 205, 210, 209, 202, 225, 202, 199, 206, 219, 158, 131, 129}), new String[]{cs.getName()});
    }

    /**
     * Rows are selected by cacheName and tag, bound in that order. Here the boolean itself goes
     * into ContentValues, while put and resetPersistent store the integers 1 or 0.
     */
    @Override
    public void setPersistent(String cacheName, String tag, boolean isPersist) {

        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{46220, 229, 255, 211, 249, 255, 229, 226, 235}), isPersist);
        Logger2.debug(decrypt_string.decrypt(new int[]{7500, 30, 41, 59, 45, 62, 40, 10, 57, 32, 32, 0, 35, 45, 40, 1, 45, 34,
                45, 43, 41, 62, 97, 8, 14}), decrypt_string.decrypt(new int[]{55236, 160, 166, 228, 183, 176, 165, 176, 177, 183, 228, 254, 228})
                + isPersist + decrypt_string.decrypt(new int[]{16084, 248, 244, 161, 161, 189, 176, 244, 238, 244}) + tag);

        MultiProcessResolver.update(AppContextHolder.getContext(),
                decrypt_string.decrypt(new int[]{10587, 54, 62, 47, 58, 4, 56, 58, 56, 51, 62}), values,
                decrypt_string.decrypt(new int[]{21714, 160, 187, 166, 242, 239, 237, 242, 147, 156, 150, 242, 167, 167,
                187, 182, 242, 239, 237}), new String[]{cacheName, tag});

    }

    /**
     * The debug line is written before the delete, whether or not any row matches; cacheName and
     * eventTag are bound in that order.
     */
    @Override
    public void remove(String cacheName, String eventTag) {
        Logger2.debug(decrypt_string.decrypt(new int[]{5083, 137, 190, 172, 186, 169, 191, 157, 174, 183, 183, 151, 180, 186,
                191, 150, 186, 181, 186, 188, 190, 169, 246, 159, 153}), decrypt_string.decrypt(new int[]{50854, 194, 196, 134, 212, 195, 203, 201, 208, 195, 134, 156, 134})
                + eventTag);
        MultiProcessResolver.delete(AppContextHolder.getContext(),
                decrypt_string.decrypt(new int[]{14680, 53, 61, 44, 57, 7, 59, 57, 59, 48, 61}),
                decrypt_string.decrypt(new int[]{30788, 54, 45, 48, 100, 121, 123, 100, 5, 10, 0, 100, 49, 49, 45, 32,
                100, 121, 123}), new String[]{cacheName, eventTag});
    }

    /**
     * Reports whether a query shaped like the ones in get would find at least one row for
     * cacheName. It uses the same time, cacheName and optional 6466 arguments, but passes no final
     * argument and reads no column.
     */
    @Override
    public boolean contains(String cacheName, EventCache.Options cs) {
        long currentTime = System.currentTimeMillis();
        Cursor cursor = null;
        // Stays false when the resolver returns no cursor, so a failed query reads as "not
        // present".
        boolean simpleEvent = false;

        if (cs.isVersionLimited()) {
            cursor = MultiProcessResolver.query(AppContextHolder.getContext(),
                    decrypt_string.decrypt(new int[]{22990, 163, 171, 186, 175, 145, 173, 175, 173, 166, 171}), null,
                    decrypt_string.decrypt(new int[]{54691, 198, 219, 211, 202, 209, 198, 252, 215, 202, 206, 198, 131,
                    157, 156, 131, 226, 237, 231, 131, 209, 202, 215, 131, 158, 156, 131, 226, 237, 231, 131, 208, 194,
                    213, 198, 252, 213, 198, 209, 208, 202, 204, 205, 131, 158, 156, 131, 226, 237, 231, 131, 202, 208,
                    252, 214, 208, 202, 205, 196, 131, 158, 131, 147}),
                    new String[]{String.valueOf(currentTime), cacheName, String.valueOf(6466)}, null, null, null);
        } else {

            cursor = MultiProcessResolver.query(AppContextHolder.getContext(),
                    decrypt_string.decrypt(new int[]{34330, 119, 127, 110, 123, 69, 121, 123, 121, 114, 127}), null,
                    decrypt_string.decrypt(new int[]{7538, 23, 10, 2, 27, 0, 23, 45, 6, 27, 31, 23, 82, 76, 77, 82, 51,
                    60, 54, 82, 0, 27, 6, 82, 79, 77, 82, 51, 60, 54, 82, 27, 1, 45, 7, 1, 27, 28, 21, 82, 79, 82, 66}),
                    new String[]{String.valueOf(currentTime), cacheName}, null, null, null);
        }
        if (cursor != null) {
            // Only the row count matters here, and the cursor is closed straight after reading it.
            simpleEvent = cursor.getCount() > 0;
            cursor.close();
        }
        return simpleEvent;
    }
}
