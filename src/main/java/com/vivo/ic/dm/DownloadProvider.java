package com.vivo.ic.dm;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ic.dm.thread.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download library's provider (Downloads.Impl.AUTHORITY): one SQLite row per download with
 * the columns of Downloads.Impl. An inserted row's address is fetched into its file (the config's
 * download directory plus the row's hint) on the library's worker threads; a row paused through
 * the control column stops and resumes from its own bytes; a deleted row stops and loses its
 * file. Every change of status or bytes goes to DownloadManager's listeners.
 */
public class DownloadProvider extends ContentProvider {
    private static final String TABLE = "downloads";
    /** The run each row's fetch belongs to: a fetch whose run was replaced stops. */
    private final ConcurrentHashMap<Long, Object> runs = new ConcurrentHashMap<>();
    private SQLiteOpenHelper helper;

    private static String q(String column) {
        return '"' + column + '"';
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "vivo_ic_downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + Downloads.Impl._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + q(Downloads.Impl.COLUMN_URI) + " TEXT, " + q(Downloads.Impl.COLUMN_FILE_NAME) + " TEXT, "
                        + q(Downloads.Impl.COLUMN_FILE_NAME_HINT) + " TEXT, " + q(Downloads.Impl.COLUMN_STATUS) + " INTEGER, "
                        + q(Downloads.Impl.COLUMN_CURRENT_BYTES) + " INTEGER, " + q(Downloads.Impl.COLUMN_TOTAL_BYTES) + " INTEGER, "
                        + q(Downloads.Impl.COLUMN_LAST_MODIFICATION) + " INTEGER, " + q(Downloads.Impl.COLUMN_CONTROL) + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The selection, narrowed to the row a uri ending in an id names. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        return Downloads.Impl._ID + "=?" + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        int extra = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[1 + extra];
        args[0] = uri.getLastPathSegment();
        if (extra > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, extra);
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, where(uri, selection), whereArgs(uri, selectionArgs),
                null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String dir = DownloadManager.getInstance().getDownloadDir();
        String hint = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        ContentValues row = new ContentValues();
        row.put(q(Downloads.Impl.COLUMN_URI), values.getAsString(Downloads.Impl.COLUMN_URI));
        row.put(q(Downloads.Impl.COLUMN_FILE_NAME_HINT), hint);
        row.put(q(Downloads.Impl.COLUMN_STATUS), Downloads.Impl.STATUS_PENDING);
        row.put(q(Downloads.Impl.COLUMN_CURRENT_BYTES), 0L);
        row.put(q(Downloads.Impl.COLUMN_TOTAL_BYTES), -1L);
        row.put(q(Downloads.Impl.COLUMN_LAST_MODIFICATION), System.currentTimeMillis());
        row.put(q(Downloads.Impl.COLUMN_CONTROL), Downloads.Impl.CONTROL_RUN);
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = db.insert(TABLE, null, row);
        if (id < 0) {
            return null;
        }
        ContentValues file = new ContentValues();
        file.put(q(Downloads.Impl.COLUMN_FILE_NAME), dir + (hint != null ? hint : String.valueOf(id)));
        db.update(TABLE, file, Downloads.Impl._ID + "=?", new String[]{String.valueOf(id)});
        start(id);
        return ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, id);
    }

    /** Changes the rows; a control value pauses running rows or runs paused ones again. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues quoted = new ContentValues();
        for (String key : values.keySet()) {
            quoted.put(q(key), values.getAsString(key));
        }
        String where = where(uri, selection);
        String[] args = whereArgs(uri, selectionArgs);
        Cursor cursor = db.query(TABLE, new String[]{Downloads.Impl._ID}, where, args, null, null, null);
        int rows = 0;
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                rows += db.update(TABLE, quoted, Downloads.Impl._ID + "=?", new String[]{String.valueOf(id)});
                Integer control = values.getAsInteger(Downloads.Impl.COLUMN_CONTROL);
                if (control != null && control == Downloads.Impl.CONTROL_PAUSED) {
                    if (setStatus(id, Downloads.Impl.STATUS_PAUSED_BY_APP, "IN (190, 192)")) {
                        runs.remove(id);
                        notifyChanged(id);
                    }
                } else if (control != null && control == Downloads.Impl.CONTROL_RUN) {
                    if (setStatus(id, Downloads.Impl.STATUS_PENDING, "BETWEEN 193 AND 196")) {
                        notifyChanged(id);
                        start(id);
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** Removes the rows and their files; a running fetch of a removed row stops. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = query(uri, new String[]{q(Downloads.Impl.COLUMN_FILE_NAME)}, selection, selectionArgs, null);
        try {
            while (cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    new File(cursor.getString(0)).delete();
                }
            }
        } finally {
            cursor.close();
        }
        return helper.getWritableDatabase().delete(TABLE, where(uri, selection), whereArgs(uri, selectionArgs));
    }

    /** Sets the row's status where its status matches the condition; true when it changed. */
    private boolean setStatus(long id, int status, String condition) {
        ContentValues values = new ContentValues();
        values.put(q(Downloads.Impl.COLUMN_STATUS), status);
        values.put(q(Downloads.Impl.COLUMN_LAST_MODIFICATION), System.currentTimeMillis());
        return helper.getWritableDatabase().update(TABLE, values, Downloads.Impl._ID + "=? AND "
                + q(Downloads.Impl.COLUMN_STATUS) + " " + condition, new String[]{String.valueOf(id)}) > 0;
    }

    private void notifyChanged(long id) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, Downloads.Impl._ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                DownloadManager.getInstance().dispatch(DownloadManager.readInfo(cursor));
            }
        } finally {
            cursor.close();
        }
    }

    private void start(final long id) {
        final Object run = new Object();
        runs.put(id, run);
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                fetch(id, run);
            }
        });
    }

    /**
     * Records the bytes of a fetch still running under its run and not paused or removed; false
     * tells the fetch to stop.
     */
    private boolean advance(long id, Object run, long current, long total) {
        if (runs.get(id) != run) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(q(Downloads.Impl.COLUMN_CURRENT_BYTES), current);
        values.put(q(Downloads.Impl.COLUMN_TOTAL_BYTES), total);
        return helper.getWritableDatabase().update(TABLE, values, Downloads.Impl._ID + "=? AND "
                + q(Downloads.Impl.COLUMN_CONTROL) + "=" + Downloads.Impl.CONTROL_RUN, new String[]{String.valueOf(id)}) > 0;
    }

    private void finish(long id, Object run, int status) {
        if (runs.remove(id, run) && setStatus(id, status, "= " + Downloads.Impl.STATUS_RUNNING)) {
            notifyChanged(id);
        }
    }

    /** Fetches the row's address into its file, from the row's own bytes (those the file still has). */
    private void fetch(long id, Object run) {
        String url;
        String fileName;
        long current;
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, Downloads.Impl._ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            url = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.Impl.COLUMN_URI));
            fileName = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.Impl.COLUMN_FILE_NAME));
            current = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.Impl.COLUMN_CURRENT_BYTES));
        } finally {
            cursor.close();
        }
        if (runs.get(id) != run || !setStatus(id, Downloads.Impl.STATUS_RUNNING, "= " + Downloads.Impl.STATUS_PENDING)) {
            return;
        }
        notifyChanged(id);
        File file = new File(fileName);
        current = Math.min(current, file.length());
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (current > 0) {
                connection.setRequestProperty("Range", "bytes=" + current + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                current = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                finish(id, run, Downloads.Impl.isStatusError(code) ? code : Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                return;
            }
            long length = connection.getContentLength();
            long total = length < 0 ? -1 : current + length;
            if (!advance(id, run, current, total)) {
                return;
            }
            file.getParentFile().mkdirs();
            in = connection.getInputStream();
            out = new FileOutputStream(file, true);
            out.getChannel().truncate(current);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (!advance(id, run, current + read, total)) {
                    return;
                }
                out.write(buffer, 0, read);
                current += read;
                notifyChanged(id);
            }
            out.close();
            out = null;
            finish(id, run, Downloads.Impl.STATUS_SUCCESS);
        } catch (IOException | RuntimeException e) {
            finish(id, run, Downloads.Impl.STATUS_HTTP_DATA_ERROR);
        } finally {
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
