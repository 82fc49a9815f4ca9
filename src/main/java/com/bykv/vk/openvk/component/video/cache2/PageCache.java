/*
 * Keeps CacheEntry records for two types both in memory and in an SQLite table opened through
 * DatabaseHelper, behind one process-wide instance. query checks the per-type ConcurrentHashMap
 * first and falls back to a synchronous database read, caching any row it finds. insert, delete
 * and clearType change memory at once and queue the database work on executor, so a read straight
 * after a write sees the memory copy before the row is stored. removeKeys instead writes the
 * database on the caller's thread.
 */
package com.bykv.vk.openvk.component.video.cache2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.component.executor.PriorityThreadFactory;
import com.bytedance.sdk.component.executor.pool.ManagedThreadPool;
import com.common.decrypt_string;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class PageCache {

    private final DatabaseHelper dbHelper;

    /**
     * Holds two maps, for type 0 and type 1, filled in the constructor; caches.get returns null
     * for any other type, and every method checks for that before touching memory.
     */
    private final SparseArray<Map<String, CacheEntry>> caches = new SparseArray<>(2);

    /**
     * Arguments give core size 0, at most one thread, a 60-second idle keep-alive and a deque with
     * no capacity limit for waiting tasks.
     */
    private final Executor executor = new ManagedThreadPool(
            0,
            1,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>(),
            new PriorityThreadFactory(5, decrypt_string.decrypt(new int[]{42992, 134, 153, 148, 149, 159, 175, 128, 130, 159, 136, 137, 175, 148, 146}))
    );

    private static volatile PageCache instance;

    private PageCache(Context context) {
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        caches.put(0, new ConcurrentHashMap<String, CacheEntry>());
        caches.put(1, new ConcurrentHashMap<String, CacheEntry>());
    }

    /**
     * Double-checked locking on the volatile field builds a single PageCache; only the first
     * caller's context is used and later ones are ignored.
     */
    public static PageCache getInstance(Context context) {
        if (instance == null) {
            synchronized (PageCache.class) {
                if (instance == null) {
                    instance = new PageCache(context);
                }
            }
        }
        return instance;
    }

    public CacheEntry query(String key, int type) {
        if (TextUtils.isEmpty(key)) return null;
        // For a type other than 0 or 1 typeCache is null, so memory is skipped and the database is
        // still queried, but a hit is not cached.
        Map<String, CacheEntry> typeCache = caches.get(type);
        CacheEntry inMemory = typeCache != null ? typeCache.get(key) : null;
        if (inMemory != null) {
            return inMemory;
        }
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String table = decrypt_string.decrypt(new int[]{37240, 14, 17, 28, 29, 23, 39, 16, 12, 12, 8, 39, 16, 29, 25, 28, 29, 10, 39, 12});
            String selection = decrypt_string.decrypt(new int[]{39232, 43, 37, 57, 125, 127, 96, 1, 14, 4, 96, 38, 44, 33, 39, 125, 127});
            String[] args = new String[]{key, String.valueOf(type)};
            String limit = decrypt_string.decrypt(new int[]{65490, 227});
            // The selection args bind the key first and the type as text second, e.g. key "k" with
            // type 1 gives {"k", "1"}.
            Cursor cursor = db.query(table, null, selection, args, null, null, null, limit);
            CacheEntry entry = null;
            if (cursor != null) {
                // Only the first row is read; a cursor with no rows leaves entry null, which is
                // returned.
                if (cursor.getCount() > 0 && cursor.moveToNext()) {
                    String api_version = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{36338, 153, 151, 139})));
                    String host = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{5233, 28, 24, 28, 20})));
                    int port = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{61411, 128, 140, 141, 151, 134, 141, 151, 175, 134, 141, 132, 151, 139})));
                    String expire_time = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{60542, 27, 6, 10, 12, 31})));
                    entry = new CacheEntry(api_version, host, port, type, expire_time);
                }
                cursor.close();
            }
            // A database hit is stored in memory so the next query for the same key and type skips
            // the database.
            if (entry != null && typeCache != null) {
                typeCache.put(key, entry);
            }
            return entry;
        } catch (Throwable ignored) {
            return null;
        }
    }

    public void insert(CacheEntry entry) {
        if (entry == null) return;
        // The memory map is updated before the task is queued, so query returns this entry at
        // once.
        Map<String, CacheEntry> typeCache = caches.get(entry.type);
        if (typeCache != null) {
            typeCache.put(entry.key, entry);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The statement is compiled once and reused; clearBindings drops the previous
                    // entry's values before new ones are bound.
                    if (insertStatement != null) {
                        insertStatement.clearBindings();
                    } else {
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        insertStatement = db.compileStatement(decrypt_string.decrypt(new int[]{45145, 16, 23, 10, 28, 11, 13, 121, 16, 23, 13, 22, 121, 47, 48, 61, 60, 54, 6, 49, 45, 45, 41, 6, 49, 60, 56, 61, 60, 43, 6, 45, 121, 113, 50, 60, 32, 117, 52, 48, 52, 60, 117, 58, 54, 55, 45, 60, 55, 45, 21, 60, 55, 62, 45, 49, 117, 63, 53, 56, 62, 117, 60, 33, 45, 43, 56, 112, 121, 15, 24, 21, 12, 28, 10, 113, 102, 117, 102, 117, 102, 117, 102, 117, 102, 112}));
                    }
                    // Parameters 1 to 5 take key, mime, length, type and extra in that order; any
                    // bind or insert failure is swallowed, leaving the memory entry with no stored
                    // row.
                    insertStatement.bindString(1, entry.key);
                    insertStatement.bindString(2, entry.mime);
                    insertStatement.bindLong(3, entry.length);
                    insertStatement.bindLong(4, entry.type);
                    insertStatement.bindString(5, entry.extra);
                    insertStatement.executeInsert();
                } catch (Throwable ignored) {
                }
            }
        });
    }

    public void delete(String key, int type) {
        if (TextUtils.isEmpty(key)) return;
        Map<String, CacheEntry> typeCache = caches.get(type);
        // The memory copy goes at once; the database delete is queued after any earlier writes
        // already on executor.
        if (typeCache != null) typeCache.remove(key);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    String table = decrypt_string.decrypt(new int[]{37953, 55, 40, 37, 36, 46, 30, 41, 53, 53, 49, 30, 41, 36, 32, 37, 36, 51, 30, 53});
                    String where = decrypt_string.decrypt(new int[]{61124, 175, 161, 189, 249, 251, 228, 133, 138, 128, 228, 162, 168, 165, 163, 249, 251});
                    db.delete(table, where, new String[]{key, String.valueOf(type)});
                } catch (Throwable ignored) {
                }
            }
        });
    }

    public void removeKeys(Collection<String> keys, int type) {
        if (keys == null) return;
        if (keys.isEmpty()) return;

        int size = keys.size();
        // args holds every key and then the type in the last slot: keys {"a", "b"} with type 0
        // give {"a", "b", "0"}.
        String[] args = new String[size + 1];
        int index = 0;
        Map<String, CacheEntry> typeCache = caches.get(type);
        for (String key : keys) {
            if(typeCache != null) {
                typeCache.remove(key);
            }
            args[index++] = key;
        }
        args[index] = String.valueOf(type);
        // Unlike delete, this runs on the caller's thread, so it is not ordered against writes
        // still waiting on executor.
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String table = decrypt_string.decrypt(new int[]{47606, 128, 159, 146, 147, 153, 169, 158, 130, 130, 134, 169, 158, 147, 151, 146, 147, 132, 169, 130});
            String where = new StringBuilder().append(decrypt_string.decrypt(new int[]{28692, 127, 113, 109, 52, 93, 90, 60})).append(placeholders(size + 1)).append(decrypt_string.decrypt(new int[]{16743, 78, 71, 38, 41, 35, 71})).append(decrypt_string.decrypt(new int[]{57001, 207, 197, 200, 206})).append(decrypt_string.decrypt(new int[]{25612, 49, 51})).toString();
            db.delete(table, where, args);
        } catch (Throwable ignored) {
        }
    }

    private String placeholders(int n) {
        // n of zero or less returns a fixed string with no repeated pieces.
        if (n <= 0) return decrypt_string.decrypt(new int[]{7640});
        // Capacity n<<1 reserves two characters per item, so n = 3 gives 6. One leading piece is
        // appended and then n - 1 copies of the repeated piece, so n = 3 yields the leading piece
        // plus two copies.
        StringBuilder sb = new StringBuilder(n<<1);
        sb.append(decrypt_string.decrypt(new int[]{61429, 202}));
        for (int i=1;i<n;i++) sb.append(decrypt_string.decrypt(new int[]{55571, 63, 44}));
        return sb.toString();
    }

    public void clearType(int type) {
        // Memory for the type is cleared at once; for a type without a map only the queued
        // database delete runs.
        Map<String, CacheEntry> typeCache = caches.get(type);
        if (typeCache != null) {
            typeCache.clear();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    String table = decrypt_string.decrypt(new int[]{8938, 156, 131, 142, 143, 133, 181, 130, 158, 158, 154, 181, 130, 143, 139, 142, 143, 152, 181, 158});
                    String where = decrypt_string.decrypt(new int[]{39693, 107, 97, 108, 106, 48, 50});
                    db.delete(table, where, new String[]{String.valueOf(type)});
                } catch (Throwable ignored) {
                }
            }
        });
    }

    /**
     * Compiled lazily by the first insert task and kept for the instance's lifetime; volatile so a
     * value set on one worker thread is seen by a later worker.
     */
    private volatile SQLiteStatement insertStatement;
}
