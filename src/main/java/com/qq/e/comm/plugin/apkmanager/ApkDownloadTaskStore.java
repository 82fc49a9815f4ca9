/*
 * Stores ApkDownloadTask records in a SQLite table through one process-wide helper. Tasks are
 * turned into ContentValues on write and rebuilt from cursor rows on read. Every public read or
 * write first gets the database through the overridden getReadableDatabase or getWritableDatabase,
 * which raise a shared holder count. Each then ends in releaseResources, which lowers the count
 * and closes the shared handle when it reaches zero. Queries append a where-clause fragment or a
 * column name to a fixed query prefix and pass values as bound arguments, while saveTask picks
 * between update and insert from the task's id and state.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.database.DatabaseContext;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Obtain instances only through getInstance. All methods share this instance's lock, its holder
 * count and the static database handle, so opening and closing are serialized across threads.
 */
class ApkDownloadTaskStore extends SQLiteOpenHelper {

    /**
     * Passed to the superclass, so when the stored version is older, SQLiteOpenHelper calls
     * onUpgrade with this value as newVersion, which onUpgrade checks for.
     */
    private static final int DATABASE_VERSION = 10;
    /**
     * Number of callers now holding the database handle. The two getter overrides raise it and
     * releaseResources lowers it; zero means the handle may be closed.
     */
    private AtomicInteger count = new AtomicInteger();
    /**
     * Opened by whichever getter call moves the count from zero to one; later holders reuse it
     * until the count drops back to zero. It is static while the count is per instance, so it
     * relies on getInstance keeping a single helper.
     */
    private static SQLiteDatabase sDatabase;
    /**
     * Volatile so the unsynchronized read in getInstance sees a fully constructed helper.
     */
    private static volatile ApkDownloadTaskStore instance;

    /**
     * Wraps the caller's context in DatabaseContext before handing it to SQLiteOpenHelper; the
     * null factory selects the default cursor implementation.
     */
    private ApkDownloadTaskStore(Context context) {
        super(new DatabaseContext(context), decrypt_string.decrypt(new int[]{54122, 45, 46, 62, 57, 46, 33, 68, 14, 8}), null, DATABASE_VERSION);
    }

    /**
     * Maps a task to column values. isInsert is true only when called from insertTask; on the
     * update path from saveTask it is false, which changes how the size column is handled below.
     */
    private static ContentValues toContentValues(ApkDownloadTask apkDownloadTask, boolean isInsert) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(decrypt_string.decrypt(new int[]{29044, 0, 21, 6, 19, 17, 0, 43, 29, 16}), apkDownloadTask.getAppName());
        contentValues.put(decrypt_string.decrypt(new int[]{11923, 240, 255, 250, 240, 248, 204, 250, 247}), apkDownloadTask.getIconUrl());
        contentValues.put(decrypt_string.decrypt(new int[]{46847, 138, 141, 147}), apkDownloadTask.getDownloadUrl());
        contentValues.put(decrypt_string.decrypt(new int[]{9288, 38, 41, 37, 45}), apkDownloadTask.getPackageName());
        contentValues.put(decrypt_string.decrypt(new int[]{26488, 8, 19, 31}), apkDownloadTask.getApkMd5());
        contentValues.put(decrypt_string.decrypt(new int[]{49585, 216, 210, 222, 223}), apkDownloadTask.getExtraData());
        contentValues.put(decrypt_string.decrypt(new int[]{45765, 166, 183, 160, 164, 177, 160, 154, 177, 172, 168, 160}), apkDownloadTask.getCreateTime());
        contentValues.put(decrypt_string.decrypt(new int[]{65323, 66, 88, 116, 89, 78, 95, 94, 89, 69, 78, 79}), apkDownloadTask.isCancelled());
        contentValues.put(decrypt_string.decrypt(new int[]{22956, 216, 197, 216, 192, 201}), apkDownloadTask.getReportData());
        contentValues.put(decrypt_string.decrypt(new int[]{44503, 179, 178, 164, 180, 165, 190, 167, 163, 190, 184, 185}), apkDownloadTask.getExtra());
        contentValues.put(decrypt_string.decrypt(new int[]{8298, 4, 15, 30, 29, 5, 24, 1}), apkDownloadTask.getTaskType());
        contentValues.put(decrypt_string.decrypt(new int[]{12437, 230, 225, 244, 225, 224, 230}), apkDownloadTask.getState());
        contentValues.put(decrypt_string.decrypt(new int[]{455, 161, 166, 174, 171, 152, 181, 162, 166, 180, 168, 169}), apkDownloadTask.getString(decrypt_string.decrypt(new int[]{47290, 220, 219, 211, 214, 232, 223, 219, 201, 213, 212})));
        // A missing value is replaced by a fixed fallback string, so this column never receives
        // null from this method.
        String savePathNew = apkDownloadTask.getString(decrypt_string.decrypt(new int[]{15254, 250, 247, 227, 248, 245, 254, 198, 247, 228, 247, 251}));
        if (savePathNew == null) {
            savePathNew = decrypt_string.decrypt(new int[]{46438});
        }
        contentValues.put(decrypt_string.decrypt(new int[]{56558, 130, 143, 155, 128, 141, 134, 177, 158, 143, 156, 143, 131}), savePathNew);
        contentValues.put(decrypt_string.decrypt(new int[]{5506, 227, 230, 221, 235, 230}), apkDownloadTask.getAdId());
        contentValues.put(decrypt_string.decrypt(new int[]{54048, 65, 68, 127, 84, 89, 80, 69}), apkDownloadTask.getAdType());
        contentValues.put(decrypt_string.decrypt(new int[]{347, 43, 52, 40, 4, 50, 63}), apkDownloadTask.getPlacementId());
        contentValues.put(decrypt_string.decrypt(new int[]{10871, 3, 5, 22, 20, 18, 40, 30, 19}), apkDownloadTask.getTraceId());
        // This column is always written as 0, on inserts and updates alike, whatever the task
        // holds.
        contentValues.put(decrypt_string.decrypt(new int[]{27647, 155, 154, 147, 158, 134, 160, 155, 144, 136, 145, 147, 144, 158, 155}), 0);
        contentValues.put(decrypt_string.decrypt(new int[]{55889, 60, 48, 63, 36, 48, 61, 14, 33, 48, 36, 34, 52, 53}), apkDownloadTask.getInt(decrypt_string.decrypt(new int[]{60659, 158, 146, 157, 134, 146, 159, 163, 146, 134, 128, 150})));
        long totalSize = apkDownloadTask.getLong(decrypt_string.decrypt(new int[]{20118, 226, 249, 226, 247, 250, 197, 255, 236, 243}));
        // Example: an update with a size of 0 leaves the column out, so the stored size remains;
        // an insert writes 0.
        if (isInsert || totalSize > 0) {
            contentValues.put(decrypt_string.decrypt(new int[]{14240, 212, 207, 212, 193, 204, 255, 211, 201, 218, 197}), totalSize);
        }
        // A null or empty channel is skipped, so an update keeps the stored channel and an insert
        // leaves the column at its default.
        if (!TextUtils.isEmpty(apkDownloadTask.getChannel())) {
            contentValues.put(decrypt_string.decrypt(new int[]{9722, 142, 136, 155, 153, 159, 136}), apkDownloadTask.getChannel());
        }
        // The same string serves as the task's int key and as the column name, so the value is
        // copied under an identical name.
        contentValues.put(decrypt_string.decrypt(new int[]{23469, 221, 223, 194, 202, 223, 200, 222, 222}), apkDownloadTask.getInt(decrypt_string.decrypt(new int[]{23469, 221, 223, 194, 202, 223, 200, 222, 222})));
        return contentValues;
    }

    /**
     * Runs the fixed query prefix followed by whereClause, binding id as the only argument, so the
     * fragment must hold exactly one placeholder. Returns the first matching task, or null when no
     * row matches or the query throws.
     */
    private ApkDownloadTask findByRowId(int id, String whereClause) {
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            c = db.rawQuery(decrypt_string.decrypt(new int[]{19655, 180, 162, 171, 162, 164, 179, 231, 237, 231, 161, 181, 168, 170, 231, 179, 166, 180, 172, 180, 231, 176, 175, 162, 181, 162, 231, 174, 163, 231, 250, 248, 231, 166, 169, 163, 231, 180, 179, 166, 179, 178, 180, 231, 174, 169, 231}) + whereClause, new String[]{String.valueOf(id)});
            if (hasRows(c)) {
                return readTask(c);
            }
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{44339, 116, 86, 71, 19, 84, 86, 71, 103, 82, 64, 88, 113, 74, 103, 82, 65, 84, 86, 71, 102, 65, 95, 114, 96, 71, 82, 71, 70, 64, 19, 118, 65, 65, 92, 65}), e);
        } finally {
            // Runs even when a task is returned from inside the try, so the cursor is closed and
            // the holder count lowered on every path.
            releaseResources(db, c);
        }
        return null;
    }

    /**
     * Works like findByRowId, but the column name is concatenated into the SQL and key is bound to
     * the single placeholder after it; both callers here pass fixed column names.
     */
    private ApkDownloadTask findByColumn(String columnName, String key) {
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            c = db.rawQuery(decrypt_string.decrypt(new int[]{56017, 162, 180, 189, 180, 178, 165, 241, 251, 241, 183, 163, 190, 188, 241, 165, 176, 162, 186, 162, 241, 166, 185, 180, 163, 180, 241}) + columnName + decrypt_string.decrypt(new int[]{28223, 2, 0}), new String[]{key});
            if (hasRows(c)) {
                return readTask(c);
            }
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{35373, 106, 72, 89, 13, 121, 76, 94, 70, 111, 84, 110, 66, 65, 88, 64, 67, 13}) + columnName + decrypt_string.decrypt(new int[]{33738, 234, 143, 184, 184, 165, 184}), e);
        } finally {
            releaseResources(db, c);
        }
        return null;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the helper exists, and the inner
     * check stops two threads from both constructing it. Only the context from the first call is
     * used; later contexts are ignored.
     */
    static ApkDownloadTaskStore getInstance(Context context) {
        if (null == instance) {
            synchronized (ApkDownloadTaskStore.class) {
                if (null == instance) {
                    instance = new ApkDownloadTaskStore(context);
                }
            }
        }
        return instance;
    }

    // Closes the shared database once the last holder releases it.
    private void releaseResources(SQLiteDatabase db, Cursor c) {
        // Uses the same lock as the getter overrides, so a close triggered here cannot interleave
        // with another thread reopening the handle.
        synchronized (this) {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                // A caller whose getter threw never assigned db, so it skips this decrement, which
                // matches the rollback done inside the getter.
                if (count.decrementAndGet() == 0) {
                    db.close();
                }
            }
        }
    }

    /**
     * Serves as the loop condition for reading rows: a fresh cursor sits before the first row, so
     * isLast is false until readTask has moved onto the final row. Example with two rows: at
     * position -1 it continues, at 0 it continues, and at 1 it stops after both rows were read. An
     * empty cursor fails the count check at once.
     */
    private boolean hasRows(Cursor cursor) {
        return cursor.getCount() > 0 && !cursor.isLast();
    }

    /**
     * Advances the cursor one row and builds a task from it, looking up each column by name.
     * Returns null only when there is no next row.
     */
    private ApkDownloadTask readTask(Cursor cursor) {
        String _taskResult = decrypt_string.decrypt(new int[]{42942, 223, 203, 202, 209, 247, 208, 205, 202, 223, 210, 210});
        ApkDownloadTask task = null;
        if (cursor.moveToNext()) {
            String appName = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{42153, 221, 200, 219, 206, 204, 221, 246, 192, 205})));
            String iconUrl = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{60534, 21, 26, 31, 21, 29, 41, 31, 18})));
            String apkMd5 = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{58442, 35, 41, 37, 36})));
            String downloadUrl = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{35870, 107, 108, 114})));
            String packageName = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{36606, 144, 159, 147, 155})));
            String data = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{19415, 167, 188, 176})));
            long createTime = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{29044, 23, 6, 17, 21, 0, 17, 43, 0, 29, 25, 17})));
            int isCanceled = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{31659, 194, 216, 244, 217, 206, 223, 222, 217, 197, 206, 207})));
            String reportData = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{64236, 152, 133, 152, 128, 137})));
            String taskKey = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{64495, 139, 138, 156, 140, 157, 134, 159, 155, 134, 128, 129})));
            // The app status comes from the running plugin, not from the stored row, so it
            // reflects the current state on every read.
            int appStatusCode = PluginManager.getInstance().getPluginInfo().getAppStatus().getCode();
            int status = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{35864, 107, 108, 121, 108, 109, 107})));
            // A new empty Bundle is passed in; the putLong, putInt and putBoolean values below are
            // added after construction.
            task = new ApkDownloadTask(
                    cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{61812, 21, 16, 43, 29, 16}))),
                    cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{17919, 158, 155, 160, 139, 134, 143, 154}))),
                    cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{33808, 96, 127, 99, 79, 121, 116}))),
                    cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{53684, 192, 198, 213, 215, 209, 235, 221, 208}))),
                    appName,
                    iconUrl,
                    apkMd5,
                    downloadUrl,
                    packageName,
                    data,
                    new Bundle(),
                    appStatusCode,
                    createTime,
                    status,
                    reportData,
                    taskKey);
            task.setChannel(cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{62448, 132, 130, 145, 147, 149, 130}))));
            // The stored row id becomes the task id, which saveTask and deleteTask later use to
            // address this row.
            task.setId(cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{10862, 7, 10}))));
            task.setSavePath(cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{24024, 190, 185, 177, 180, 135, 170, 189, 185, 171, 183, 182}))));
            long lastDownloadedSize = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{45910, 34, 57, 34, 55, 58, 9, 37, 63, 44, 51})));
            task.putLong(decrypt_string.decrypt(new int[]{21653, 225, 250, 225, 244, 249, 198, 252, 239, 240}), lastDownloadedSize);
            // One decoded string serves both as the column to read and as the key stored on the
            // task.
            String lastNotifyStatus = decrypt_string.decrypt(new int[]{25378, 82, 80, 77, 69, 80, 71, 81, 81});
            int lastStatus = cursor.getInt(cursor.getColumnIndex(lastNotifyStatus));
            task.putInt(lastNotifyStatus, lastStatus);
            // Stored as an integer; any non-zero value means cancelled.
            task.setCancelled(isCanceled != 0);
            String result = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{5842, 190, 179, 167, 188, 177, 186, 141, 162, 179, 160, 179, 191})));
            JSONObject taskResult = null;
            try {
                // A null or empty stored result leaves taskResult null and skips both setters.
                // Malformed JSON is logged, and the task is still returned without a result.
                taskResult = TextUtils.isEmpty(result) ? null : new JSONObject(result);
                if (taskResult != null) {
                    task.setResult(taskResult);
                    // The flag is copied from the JSON under the same key and defaults to true
                    // when the JSON lacks it.
                    task.putBoolean(_taskResult, taskResult.optBoolean(_taskResult, true));
                }
            } catch (JSONException e) {
                Logger2.error(decrypt_string.decrypt(new int[]{41706, 186, 139, 152, 153, 143, 202, 190, 139, 153, 129, 202, 166, 139, 159, 132, 137, 130, 186, 139, 152, 139, 135, 202, 175, 152, 152, 133, 152}), e);
            }
        }
        return task;
    }

    /**
     * Appends whereClause to the fixed query prefix with no bound arguments and reads every row
     * into a list. On a failure the rows read so far are returned; the list is never null.
     */
    private List<ApkDownloadTask> queryTasks(String whereClause) {
        Cursor cursor = null;
        List<ApkDownloadTask> results = new ArrayList<ApkDownloadTask>();
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery(decrypt_string.decrypt(new int[]{64562, 65, 87, 94, 87, 81, 70, 18, 24, 18, 84, 64, 93, 95, 18, 70, 83, 65, 89, 65, 18, 69, 90, 87, 64, 87, 18, 65, 70, 83, 70, 71, 65, 18, 91, 92, 18}) + whereClause, null);
            // readTask advances the cursor itself, so each pass consumes exactly one row.
            while (hasRows(cursor)) {
                ApkDownloadTask task = readTask(cursor);
                results.add(task);
            }
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{3726, 201, 235, 250, 174, 233, 235, 250, 218, 239, 253, 229, 253, 204, 247, 221, 250, 239, 250, 251, 253, 174, 203, 252, 252, 225, 252}), e);
        } finally {
            releaseResources(db, cursor);
        }
        return results;
    }

    /**
     * Inserts a new row and, when SQLite returns a positive row id, stores it on the task so later
     * saveTask calls take the update path. Returns that row id cast to int, or -1 when the insert
     * fails or throws, since rst keeps its initial value.
     */
    public int insertTask(ApkDownloadTask task) {
        SQLiteDatabase db = null;
        long rst = -1;
        try {
            db = getWritableDatabase();
            String taskDBTABLE = decrypt_string.decrypt(new int[]{6906, 142, 155, 137, 145, 137});
            rst = db.insert(taskDBTABLE, null, ApkDownloadTaskStore.toContentValues(task, true));
            if (rst > 0) {
                task.setId((int) rst);
            }
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{35808, 180, 165, 179, 180, 191, 164, 162, 218, 142, 133, 151, 192, 148, 129, 147, 139, 169, 164, 221}) + rst, new Object[0]);
        } catch (Throwable e) {
            Logger2.debug(decrypt_string.decrypt(new int[]{34765, 140, 169, 169, 237, 131, 168, 186, 237, 153, 172, 190, 166, 237, 136, 191, 191, 162, 191}));
        } finally {
            releaseResources(db, null);
        }
        return (int) rst;
    }

    /**
     * Writes status into one integer column of the rows matched by the bound id argument. Returns
     * the number of rows changed, or 0 on failure.
     */
    public int updateIntColumn(String id, int status) {
        SQLiteDatabase db = null;
        int rst = 0;
        try {
            db = getWritableDatabase();
            ContentValues t = new ContentValues();
            t.put(decrypt_string.decrypt(new int[]{35378, 65, 70, 83, 70, 71, 65}), status);
            String taskDBTABLE = decrypt_string.decrypt(new int[]{48209, 37, 48, 34, 58, 34});
            rst = db.update(taskDBTABLE, t, decrypt_string.decrypt(new int[]{1079, 71, 92, 80, 10, 8}), new String[]{id});
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{21514, 95, 122, 110, 107, 126, 111, 42, 94, 107, 121, 97, 42, 79, 120, 120, 101, 120}), e);
        } finally {
            releaseResources(db, null);
        }
        return rst;
    }

    /**
     * Looks up a task by binding id into a fixed where-clause fragment; findByRowIdValue does the
     * same with a different fragment.
     */
    public ApkDownloadTask findById(int id) {
        return findByRowId(id, decrypt_string.decrypt(new int[]{33352, 96, 124, 97}));
    }

    /**
     * Looks up one task by binding key against a fixed column.
     */
    public ApkDownloadTask findByKey(String key) {
        return findByColumn(decrypt_string.decrypt(new int[]{62016, 48, 43, 39}), key);
    }

    /**
     * listAll, listByStatus, listCompleted and listPending differ only in the fixed where-clause
     * fragment passed to queryTasks.
     */
    public List<ApkDownloadTask> listAll() {
        return queryTasks(decrypt_string.decrypt(new int[]{49908, 220, 204, 216, 197, 221}));
    }

    /**
     * Deletes the rows matched by the task's stored id. Any exception is swallowed and reported as
     * 0 rows deleted.
     */
    public int deleteTask(ApkDownloadTask task) {
        SQLiteDatabase db = null;
        int deleted = 0;
        try {
            db = getWritableDatabase();
            String taskDBTABLE = decrypt_string.decrypt(new int[]{32820, 64, 85, 71, 95, 71});
            deleted = db.delete(taskDBTABLE, decrypt_string.decrypt(new int[]{64464, 185, 180, 237, 239}), new String[]{String.valueOf(task.getId())});
        } catch (Throwable e) {
        } finally {
            releaseResources(db, null);
        }
        return deleted;
    }

    public ApkDownloadTask findByRowIdValue(int id) {
        return findByRowId(id, decrypt_string.decrypt(new int[]{63551, 23, 12, 13, 19, 14, 9, 22}));
    }

    public List<ApkDownloadTask> listByStatus() {
        return queryTasks(decrypt_string.decrypt(new int[]{10072, 112, 96, 113}));
    }

    /**
     * Updates the existing row when the task already has a positive id; otherwise it inserts only
     * when the state equals 1. Any other state leaves the database untouched and returns 0. The
     * update path returns the number of rows updated, while the insert path returns the new row
     * id.
     */
    public int saveTask(ApkDownloadTask task) {
        SQLiteDatabase db = null;
        int rst = 0;
        if (task.getId() > 0) {
            int rowid = task.getId();
            try {
                db = getWritableDatabase();
                String taskDBTABLE = decrypt_string.decrypt(new int[]{26235, 15, 26, 8, 16, 8});
                // Passing false keeps a non-positive size from overwriting the stored size.
                rst = db.update(taskDBTABLE, toContentValues(task, false), decrypt_string.decrypt(new int[]{21708, 165, 168, 241, 243}), new String[]{String.valueOf(rowid)});
            } catch (Throwable e) {
                Logger2.error(decrypt_string.decrypt(new int[]{31078, 51, 22, 2, 7, 18, 3, 70, 50, 7, 21, 13, 70, 35, 20, 20, 9, 20}), e);
            } finally {
                releaseResources(db, null);
            }
        } else if (task.getState() == 1) {
            rst = insertTask(task);
        }
        return rst;
    }

    /**
     * The int code is turned into a string and joined with a fixed suffix before binding, so
     * matching is done on the resulting text.
     */
    public ApkDownloadTask findByCode(int apkCode) {
        return findByColumn(decrypt_string.decrypt(new int[]{48424, 65, 76}), apkCode + decrypt_string.decrypt(new int[]{39764}));
    }

    public List<ApkDownloadTask> listCompleted() {
        return queryTasks(decrypt_string.decrypt(new int[]{2310, 46, 50, 42, 53, 52, 42, 55, 48, 47}));
    }

    public List<ApkDownloadTask> listPending() {
        return queryTasks(decrypt_string.decrypt(new int[]{24899, 107, 119, 106}));
    }

    /**
     * Only the call that raises the holder count from zero to one opens the database. Every other
     * call returns the shared handle already open, whether it was opened for reading or for
     * writing.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        synchronized (this) {
            if (count.incrementAndGet() == 1) {
                try {
                    sDatabase = super.getReadableDatabase();
                } catch (RuntimeException e) {
                    // Undoes the increment so the next call tries to open again. The caller never
                    // receives a handle, so it has nothing to release.
                    count.decrementAndGet();
                    throw e;
                }
            }
            return sDatabase;
        }
    }

    /**
     * Uses the same reference counting as getReadableDatabase, on the same counter and shared
     * handle.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        synchronized (this) {
            if (count.incrementAndGet() == 1) {
                try {
                    sDatabase = super.getWritableDatabase();
                } catch (RuntimeException e) {
                    count.decrementAndGet();
                    throw e;
                }
            }
            return sDatabase;
        }
    }

    /**
     * Runs a single fixed statement when the database file is first created; the column names used
     * by toContentValues and readTask must exist in the table it defines.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(decrypt_string.decrypt(new int[]{13010, 177, 160, 183, 179, 166, 183, 242, 166, 179, 176, 190, 183, 242, 166, 179, 161, 185, 161, 250, 187, 182, 242, 187, 188, 166, 183, 181, 183, 160, 242, 162, 160, 187, 191, 179, 160, 171, 242, 185, 183, 171, 242, 179, 167, 166, 189, 187, 188, 177, 160, 183, 191, 183, 188, 166, 254, 179, 182, 141, 187, 182, 242, 166, 183, 170, 166, 242, 188, 189, 166, 242, 188, 167, 190, 190, 254, 179, 182, 141, 166, 171, 162, 183, 242, 187, 188, 166, 183, 181, 183, 160, 254, 162, 189, 161, 141, 187, 182, 242, 166, 183, 170, 166, 242, 188, 189, 166, 242, 188, 167, 190, 190, 254, 166, 160, 179, 177, 183, 141, 187, 182, 242, 166, 183, 170, 166, 254, 166, 179, 160, 181, 183, 166, 141, 187, 182, 242, 166, 183, 170, 166, 242, 188, 189, 166, 242, 188, 167, 190, 190, 254, 177, 190, 187, 177, 185, 141, 187, 182, 242, 166, 183, 170, 166, 242, 188, 189, 166, 242, 188, 167, 190, 190, 254, 167, 160, 190, 242, 166, 183, 170, 166, 242, 188, 189, 166, 242, 188, 167, 190, 190, 242, 167, 188, 187, 163, 167, 183, 254, 188, 179, 191, 183, 242, 166, 183, 170, 166, 242, 188, 189, 166, 242, 188, 167, 190, 190, 254, 162, 185, 181, 242, 166, 183, 170, 166, 242, 188, 189, 166, 242, 188, 167, 190, 190, 254, 166, 160, 179, 177, 183, 160, 242, 166, 183, 170, 166, 254, 187, 177, 189, 188, 242, 166, 183, 170, 166, 242, 188, 189, 166, 242, 188, 167, 190, 190, 254, 177, 160, 183, 179, 166, 183, 141, 166, 187, 191, 183, 242, 187, 188, 166, 183, 181, 183, 160, 242, 188, 189, 166, 242, 188, 167, 190, 190, 254, 187, 161, 141, 160, 183, 166, 167, 160, 188, 183, 182, 242, 187, 188, 166, 183, 181, 183, 160, 254, 166, 187, 166, 190, 183, 242, 166, 183, 170, 166, 254, 182, 183, 161, 177, 160, 187, 162, 166, 187, 189, 188, 242, 166, 183, 170, 166, 254, 188, 183, 166, 165, 189, 160, 185, 242, 187, 188, 166, 183, 181, 183, 160, 242, 188, 189, 166, 242, 188, 167, 190, 190, 254, 161, 166, 179, 166, 167, 161, 242, 187, 188, 166, 183, 181, 183, 160, 242, 188, 189, 166, 242, 188, 167, 190, 190, 254, 180, 179, 187, 190, 141, 160, 183, 179, 161, 189, 188, 242, 166, 183, 170, 166, 254, 190, 179, 167, 188, 177, 186, 141, 162, 179, 160, 179, 191, 242, 166, 183, 170, 166, 254, 182, 183, 190, 179, 171, 141, 182, 189, 165, 188, 190, 189, 179, 182, 242, 187, 188, 166, 183, 181, 183, 160, 242, 188, 189, 166, 242, 188, 167, 190, 190, 254, 191, 179, 188, 167, 179, 190, 141, 162, 179, 167, 161, 183, 182, 242, 187, 188, 166, 183, 181, 183, 160, 242, 188, 189, 166, 242, 188, 167, 190, 190, 254, 162, 160, 189, 181, 160, 183, 161, 161, 242, 187, 188, 166, 183, 181, 183, 160, 242, 188, 189, 166, 242, 188, 167, 190, 190, 254, 166, 189, 166, 179, 190, 141, 161, 187, 168, 183, 242, 187, 188, 166, 183, 181, 183, 160, 242, 188, 189, 166, 242, 188, 167, 190, 190, 251}));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The helper is constructed with DATABASE_VERSION, so this holds on every upgrade it
        // triggers. A fixed statement runs first, then the same creation statement a new database
        // gets.
        if (newVersion == DATABASE_VERSION) {
            db.execSQL(decrypt_string.decrypt(new int[]{56414, 26, 12, 17, 14, 126, 10, 31, 28, 18, 27, 126, 23, 24, 126, 27, 6, 23, 13, 10, 13, 126, 42, 63, 45, 53, 45}));
            onCreate(db);
        }

    }

}
