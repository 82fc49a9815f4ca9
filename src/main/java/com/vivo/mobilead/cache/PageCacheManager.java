/*
 * Caches ad records in one SQLite table through a lazily created singleton. Inserts, updates and
 * deletes are posted to a single background HandlerThread created in init, so they run one after
 * another off the caller's thread, while queryAll reads on the caller's own thread. Every database
 * use goes through openDatabase and is paired with release in a finally block, and the shared
 * refCount opens the writable connection for the first holder and closes it when the last one
 * releases. init must run first: before it, writes are dropped and queryAll returns an empty list.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds one database helper, one connection and one worker thread for the whole process; all
 * callers share them through getInstance.
 */
public class PageCacheManager {

    /**
     * Volatile so that a thread reading it without the lock in getInstance sees a fully built
     * object.
     */
    private static volatile PageCacheManager instance;

    /**
     * Set only by init; openDatabase and release treat a null value as "not initialised" and do
     * nothing.
     */
    private DatabaseHelper dbHelper;
    private HandlerThread handlerThread;
    /**
     * Handler bound to the worker thread's looper; the write methods test it for null and return
     * silently, so a write before init is lost rather than queued.
     */
    private Handler handler;
    /**
     * Shared connection, opened when refCount goes from 0 to 1 and closed and cleared when it
     * drops back to 0; all reads and writes use this single object.
     */
    private SQLiteDatabase database;
    /**
     * Number of openDatabase calls not yet matched by release, always changed while holding the
     * instance lock.
     */
    private AtomicInteger refCount = new AtomicInteger();

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the second check inside the lock stops two racing threads from each building one.
     */
    public static PageCacheManager getInstance() {
        if (instance == null) {
            synchronized (PageCacheManager.class) {
                if (instance == null) {
                    instance = new PageCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before any read or write. It builds the helper from the application context
     * and starts the worker thread that runs the write tasks.
     */
    public void init(Context context) {
        synchronized(this){
            // The application context lives as long as the process, so the long-lived helper does
            // not keep the passed-in component alive.
            context = context.getApplicationContext();
            dbHelper = new DatabaseHelper(context);
            handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{41590, 50, 52, 59, 23, 24, 17, 19, 4}));
            // The thread has to be started before getLooper, which waits until the thread has
            // prepared its looper and returns null for a thread that was never started.
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            handler = new Handler(looper);
        }
    }

    /**
     * Counts one more user of the shared connection and returns it. The caller must call release
     * exactly once afterwards, even on failure. Returns null when init has not run.
     */
    private SQLiteDatabase openDatabase() {
        synchronized(this){
            if (dbHelper == null) {
                VADLog.w(decrypt_string.decrypt(new int[]{44906, 46, 40, 39, 11, 4, 11, 13, 15, 24}), decrypt_string.decrypt(new int[]{65085, 83, 82, 73, 29, 94, 92, 81, 81, 29, 121, 127, 112, 92, 83, 92, 90, 88, 79, 29, 84, 83, 84, 73, 29, 80, 88, 73, 85, 82, 89, 28, 28}));
                return null;
            }
            // Only the first concurrent user opens the connection. For example, if an insert holds
            // it (count 1) and queryAll arrives, the count becomes 2 and the existing connection
            // is reused.
            if (refCount.incrementAndGet() == 1) {
                // 开启数据库连接
                try {
                    database = dbHelper.getWritableDatabase();
                } catch (RuntimeException e) {
                    // Undoes the increment when opening fails, so the count does not stay at 1
                    // with no connection and block the next open before the exception goes to the
                    // caller.
                    refCount.decrementAndGet();
                    throw e;
                }
            }
            return database;
        }
    }

    /**
     * Reads every row the selection in queryCursor matches and maps each row to an AdRecord. Runs
     * on the caller's thread, not the worker thread. Any failure is logged and yields the rows
     * collected so far, possibly an empty list, never an exception.
     */
    public List<AdRecord> queryAll() {
        String tag = decrypt_string.decrypt(new int[]{39204, 67, 65, 80, 113, 74, 119, 81, 71, 71, 118, 65, 84, 75, 86, 80, 65, 86, 118, 65, 85, 81, 65, 87, 80, 87, 4, 66, 77, 74, 69, 72, 4, 71, 72, 75, 87, 65, 4, 71, 81, 86, 87, 75, 86, 4, 65, 92, 71, 65, 84, 80, 77, 75, 74, 4, 30, 4});
        String kTag = decrypt_string.decrypt(new int[]{54003, 183, 177, 190, 146, 157, 146, 148, 150, 129});
        List<AdRecord> adList = new ArrayList<>();

        Cursor cursor = null;
        try {
            // If init has not run, openDatabase returns null and the query call throws. The catch
            // below logs it, and the finally still calls release, which returns early because
            // database is null.
            cursor = queryCursor(openDatabase());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int count = cursor.getInt(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{7809, 243, 228, 245, 243, 248, 222, 245, 232, 236, 228})));
                    // A negative stored count becomes 5 before the increment, so the record gets
                    // 6. Otherwise the stored value goes up by one: a stored 2 yields 3.
                    if (count < 0) {
                        count = 5;
                    }
                    count = count + 1;
                    long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{57960, 1, 12})));
                    String key = cursor.getString(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{21897, 252, 251, 229})));
                    String url = cursor.getString(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{55256, 187, 183, 183, 168})));
                    long expireTime = cursor.getLong(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{399, 236, 253, 234, 238, 251, 234, 208, 251, 230, 226, 234})));
                    int priority = cursor.getInt(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{63002, 104, 127, 106, 117, 104, 110, 69, 124, 118, 123, 125})));
                    String platform = cursor.getString(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{28395, 153, 142, 154, 162, 143})));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{2086, 86, 73, 85, 111, 66})));
                    String sessionId = cursor.getString(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{5607, 149, 130, 134, 148, 136, 137})));
                    int retryCount = cursor.getInt(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{28280, 20, 29, 14, 29, 20})));
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{55573, 97, 125, 124, 103, 113, 74, 103, 112, 101, 122, 103, 97})));

                    // The constructor takes the core fields. The remaining columns are copied in
                    // through setters, so a column missing from the table makes
                    // getColumnIndexOrThrow throw and ends the whole read.
                    AdRecord ad = new AdRecord(key, url, expireTime, priority, count, timestamp);
                    ad.setPlatform(platform);
                    ad.setTitle(title);
                    ad.setSessionId(sessionId);
                    ad.setRetryCount(retryCount);
                    ad.setStatus(status);
                    adList.add(ad);
                }
            } else {
                VADLog.e(kTag, decrypt_string.decrypt(new int[]{11461, 162, 160, 177, 229, 176, 171, 151, 160, 181, 170, 183, 177, 144, 183, 169, 229, 163, 164, 172, 169, 233, 229, 183, 160, 182, 176, 169, 177, 229, 172, 182, 229, 171, 176, 169, 169}));
            }
        } catch (Exception e) {
            VADLog.e(kTag, decrypt_string.decrypt(new int[]{13933, 10, 8, 25, 56, 3, 62, 24, 14, 14, 63, 8, 29, 2, 31, 25, 8, 31, 63, 8, 28, 24, 8, 30, 25, 30, 77, 4, 30, 77, 11, 12, 4, 1, 65, 77, 8, 21, 14, 8, 29, 25, 4, 2, 3, 77, 5, 12, 29, 29, 8, 3, 30, 77, 87, 77}), e);
        } finally {
            // The cursor is closed before release, so the connection is never closed while a
            // cursor still uses it.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    VADLog.e(kTag, tag, e);
                }
            }
            // Runs even after a failed open, matching the openDatabase call above.
            release();
        }
        VADLog.d(kTag, decrypt_string.decrypt(new int[]{25725, 26, 24, 9, 93, 8, 19, 14, 8, 30, 30, 93, 15, 24, 13, 18, 15, 9, 24, 15, 93, 15, 24, 12, 8, 24, 14, 9, 14, 93, 25, 18, 19, 24, 81, 93, 14, 20, 7, 24, 93, 64, 93}) + adList.size());
        return adList;
    }

    /**
     * Queues the insert on the worker thread and returns at once. The caller gets no result, and
     * the record is changed later on that thread.
     */
    public void insert(final AdRecord record) {
        if (handler == null) return;
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String tag = decrypt_string.decrypt(new int[]{34523, 168, 175, 186, 169, 175, 251, 225}) + System.currentTimeMillis();
                VADLog.w(decrypt_string.decrypt(new int[]{45202, 193, 243, 244, 247, 192, 231, 252, 252, 243, 240, 254, 247}), tag);
                // The null check runs inside the task, after the log line, so a null record still
                // posts a task that then does nothing.
                if (record == null) return;
                SQLiteDatabase database = null;
                try {
                    VADLog.w(decrypt_string.decrypt(new int[]{45202, 193, 243, 244, 247, 192, 231, 252, 252, 243, 240, 254, 247}), decrypt_string.decrypt(new int[]{42111, 22, 17, 12, 26, 13, 11, 45, 26, 15, 16, 13, 11, 59, 30, 11, 30, 83, 95, 10, 13, 19, 69, 95}) + record.getUrl() + decrypt_string.decrypt(new int[]{13177, 89, 24, 26, 58, 22, 22, 9, 67, 89}) + record.getKey() + decrypt_string.decrypt(new int[]{28372, 244, 176, 177, 160, 181, 189, 184, 238}) + record.getSessionId());
                    database = openDatabase();
                    // The second argument is null, so every column to insert comes from
                    // toContentValues.
                    long l = database.insert(decrypt_string.decrypt(new int[]{27172, 82, 77, 82, 75, 123, 86, 65, 84, 75, 86, 80, 123, 81, 86, 72}), null, toContentValues(record));
                    // Stores the value returned by SQLiteDatabase.insert, the new row ID or -1 if
                    // the insert failed, as the record's expire time. update and delete later
                    // build their where clause from this value.
                    record.setExpireTime(l);
                    VADLog.w(decrypt_string.decrypt(new int[]{45202, 193, 243, 244, 247, 192, 231, 252, 252, 243, 240, 254, 247}), decrypt_string.decrypt(new int[]{48291, 198, 205, 199, 131, 153}) + System.currentTimeMillis());
                } catch (Exception e) {
                    VADLog.e(decrypt_string.decrypt(new int[]{45202, 193, 243, 244, 247, 192, 231, 252, 252, 243, 240, 254, 247}), decrypt_string.decrypt(new int[]{56891, 82, 85, 72, 94, 73, 79, 105, 94, 75, 84, 73, 79, 127, 90, 79, 90, 27, 126, 67, 88, 94, 75, 79, 82, 84, 85, 27, 1, 27}) + e);
                } finally {
                    // Always balances the openDatabase call, including when insert throws.
                    release();
                }
            }
        });
    }

    /**
     * Queued on the worker thread after any earlier writes, so an update posted after an insert of
     * the same record sees the expire time that the insert set.
     */
    public void update(final AdRecord record) {
        if (handler == null) return;
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String kTag = decrypt_string.decrypt(new int[]{56840, 91, 105, 110, 109, 90, 125, 102, 102, 105, 106, 100, 109});
                if (record == null) return;
                SQLiteDatabase database = null;
                try {
                    VADLog.d(kTag, decrypt_string.decrypt(new int[]{15795, 198, 195, 215, 210, 199, 214, 225, 214, 199, 193, 202, 231, 218, 222, 214, 192, 159, 147, 198, 193, 223, 137, 147}) + record.getUrl() + decrypt_string.decrypt(new int[]{11132, 92, 29, 31, 63, 19, 19, 12, 70, 92}) + record.getKey() + decrypt_string.decrypt(new int[]{48358, 198, 148, 137, 145, 175, 162, 220, 198}) + record.getExpireTime() + decrypt_string.decrypt(new int[]{2023, 199, 149, 130, 147, 149, 158, 179, 142, 138, 130, 148, 221, 199}) + record.getPriority());
                    database = openDatabase();
                    ContentValues values = new ContentValues();
                    // Only the priority column is written; every other stored field of the row
                    // keeps its value.
                    values.put(decrypt_string.decrypt(new int[]{3052, 158, 137, 152, 158, 149, 179, 152, 133, 129, 137}), record.getPriority());
                    // The where clause is a fixed prefix followed by the record's expire time as a
                    // number, with no selection arguments.
                    String whereClause = decrypt_string.decrypt(new int[]{32866, 11, 6, 66, 95, 66}) + record.getExpireTime();
                    // The number of rows changed is used only for the log line, where any value
                    // above zero counts as success.
                    int count = database.update(decrypt_string.decrypt(new int[]{4753, 231, 248, 231, 254, 206, 227, 244, 225, 254, 227, 229, 206, 228, 227, 253}), values, whereClause, null);
                    VADLog.d(kTag, decrypt_string.decrypt(new int[]{62667, 190, 187, 175, 170, 191, 174, 153, 174, 191, 185, 178, 159, 162, 166, 174, 184, 231, 235, 170, 175, 235, 185, 164, 188, 235, 162, 175, 235, 246, 235}) + record.getExpireTime() + decrypt_string.decrypt(new int[]{2626, 98, 48, 39, 49, 55, 46, 54, 120, 98}) + (count > 0));
                } catch (Exception e) {
                    VADLog.e(kTag, decrypt_string.decrypt(new int[]{45447, 242, 247, 227, 230, 243, 226, 213, 226, 243, 245, 254, 211, 238, 234, 226, 244, 167, 194, 255, 228, 226, 247, 243, 238, 232, 233, 167, 189, 167}) + e + "");
                } finally {
                    release();
                }
            }
        });
    }

    /**
     * Queued on the worker thread like insert and update, so writes to one record run in the order
     * they were posted.
     */
    public void delete(final AdRecord record) {
        if (handler == null) return;
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String kTag = decrypt_string.decrypt(new int[]{53080, 11, 57, 62, 61, 10, 45, 54, 54, 57, 58, 52, 61});
                if (record == null) return;
                SQLiteDatabase database = null;
                try {
                    VADLog.d(kTag, decrypt_string.decrypt(new int[]{35077, 97, 96, 105, 96, 113, 96, 87, 96, 117, 106, 119, 113, 65, 100, 113, 100, 41, 37, 112, 119, 105, 63, 37}) + record.getUrl() + decrypt_string.decrypt(new int[]{10129, 177, 240, 242, 210, 254, 254, 225, 171, 177}) + record.getKey() + decrypt_string.decrypt(new int[]{31692, 236, 190, 163, 187, 133, 136, 246, 236}) + record.getExpireTime() + decrypt_string.decrypt(new int[]{57065, 201, 155, 140, 157, 155, 144, 189, 128, 132, 140, 154, 211, 201}) + record.getPriority());
                    database = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(decrypt_string.decrypt(new int[]{8497, 67, 84, 65, 94, 67, 69, 110, 87, 93, 80, 86}), 2);
                    String whereClause = decrypt_string.decrypt(new int[]{23819, 98, 111, 43, 54, 43}) + record.getExpireTime();
                    // Deletes the rows matched by the where clause built from the record's expire
                    // time; the values prepared just above are not passed to this call.
                    int count = database.delete(decrypt_string.decrypt(new int[]{32846, 56, 39, 56, 33, 17, 60, 43, 62, 33, 60, 58, 17, 59, 60, 34}), whereClause, null);
                    VADLog.d(kTag, decrypt_string.decrypt(new int[]{14778, 215, 219, 200, 209, 232, 223, 202, 213, 200, 206, 233, 207, 217, 217, 223, 201, 201, 150, 154, 219, 222, 154, 200, 213, 205, 154, 211, 222, 154, 135, 154}) + record.getExpireTime() + decrypt_string.decrypt(new int[]{62674, 242, 160, 183, 161, 167, 190, 166, 232, 242}) + (count > 0));
                } catch (Exception e) {
                    VADLog.e(kTag, decrypt_string.decrypt(new int[]{46013, 217, 216, 209, 216, 201, 216, 239, 216, 205, 210, 207, 201, 249, 220, 201, 220, 157, 248, 197, 222, 216, 205, 201, 212, 210, 211, 157, 135, 157}) + e + "");
                } finally {
                    release();
                }
            }
        });
    }

    /**
     * Maps an AdRecord to one column value per field for the insert.
     */
    private ContentValues toContentValues(AdRecord record) {
        ContentValues values = new ContentValues();
        String url = record.getUrl();
        values.put(decrypt_string.decrypt(new int[]{10837, 32, 39, 57}), url);

        Integer count = record.getCount();
        values.put(decrypt_string.decrypt(new int[]{55995, 201, 222, 203, 212, 201, 207, 228, 221, 215, 218, 220}), count);

        Long timestamp = record.getTimestamp();
        values.put(decrypt_string.decrypt(new int[]{59208, 43, 58, 45, 41, 60, 45, 23, 60, 33, 37, 45}), timestamp);

        Integer priority = record.getPriority();
        values.put(decrypt_string.decrypt(new int[]{8244, 70, 81, 64, 70, 77, 107, 64, 93, 89, 81}), priority);

        String key = record.getKey();
        values.put(decrypt_string.decrypt(new int[]{28525, 14, 2, 2, 29}), key);

        String platform = record.getPlatform();
        values.put(decrypt_string.decrypt(new int[]{33043, 97, 118, 98, 90, 119}), platform);

        String title = record.getTitle();
        values.put(decrypt_string.decrypt(new int[]{25951, 47, 48, 44, 22, 59}), title);

        Integer retryCount = record.getRetryCount();
        values.put(decrypt_string.decrypt(new int[]{17625, 181, 188, 175, 188, 181}), retryCount);

        Integer status = record.getStatus();
        values.put(decrypt_string.decrypt(new int[]{13593, 109, 113, 112, 107, 125, 70, 107, 124, 105, 118, 107, 109}), status);

        // The session ID is added only when it is non-empty, so a null or empty ID leaves that
        // column out of the insert and the table's default applies.
        if (!TextUtils.isEmpty(record.getSessionId())) {
            String sessionId = record.getSessionId();
            values.put(decrypt_string.decrypt(new int[]{14292, 166, 177, 181, 167, 187, 186}), sessionId);
        }
        return values;
    }

    /**
     * Builds the selection from three fixed fragments without arguments and asks for all columns
     * (null projection). The caller owns the returned cursor and must close it.
     */
    private Cursor queryCursor(SQLiteDatabase database) {
        StringBuffer sb = new StringBuffer();
        sb.append(decrypt_string.decrypt(new int[]{47301, 183, 160, 181, 170, 183, 177, 154, 163, 169, 164, 162})).append(decrypt_string.decrypt(new int[]{19981, 45, 48, 60})).append(decrypt_string.decrypt(new int[]{49550, 174, 226, 231, 227, 231, 250, 174, 191, 190, 190}));
        String selection = sb.toString();
        return database.query(decrypt_string.decrypt(new int[]{60259, 21, 10, 21, 12, 60, 17, 6, 19, 12, 17, 23, 60, 22, 17, 15}), null, selection, null, null, null, null);
    }

    /**
     * Ends one use started by openDatabase and closes the connection when the last user leaves.
     */
    private void release() {
        synchronized(this){
            // Without a helper there was never a connection, so the count is left unchanged.
            if (dbHelper == null) {
                VADLog.w(decrypt_string.decrypt(new int[]{62920, 140, 138, 133, 169, 166, 169, 175, 173, 186}), decrypt_string.decrypt(new int[]{33627, 53, 52, 47, 123, 56, 58, 55, 55, 123, 31, 25, 22, 58, 53, 58, 60, 62, 41, 123, 50, 53, 50, 47, 123, 54, 62, 47, 51, 52, 63, 122, 122}));
                return;
            }
            // Also returns without decrementing, which covers a release that follows a failed
            // open, since that open already undid its own increment.
            if (database == null) {
                VADLog.w(decrypt_string.decrypt(new int[]{58788, 224, 230, 233, 197, 202, 197, 195, 193, 214}), decrypt_string.decrypt(new int[]{21835, 47, 42, 63, 42, 41, 42, 56, 46, 107, 35, 42, 56, 107, 37, 36, 63, 107, 36, 59, 46, 37, 46, 47, 106, 106}));
                return;
            }
            try {
                // Example: an insert and queryAll overlap, so the count goes 1, 2, then 1 when the
                // first one releases, and the connection stays open; the second release brings it
                // to 0, closes it and clears the field so the next openDatabase reopens.
                if (refCount.decrementAndGet() == 0) {
                    database.close();
                    database = null;
                }
            } catch (Exception ignored) {
            }
        }
    }
}
