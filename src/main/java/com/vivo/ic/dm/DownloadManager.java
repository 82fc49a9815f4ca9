package com.vivo.ic.dm;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.ic.BaseLib;
import com.vivo.ic.VLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Front of the download library: reads and changes the rows of its download provider.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();
    private volatile DownloadConfig config;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(DownloadConfig config) {
        this.config = config;
    }

    /** The directory the provider writes the files to (the config's). */
    public String getDownloadDir() {
        if (config == null) {
            throw new IllegalStateException("DownloadManager.init has not run");
        }
        return config.getDownloadDir();
    }

    public void addDownloadListener(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Tells the listeners of a row's new status or bytes (the provider's call). */
    void dispatch(DownloadInfo info) {
        for (DownloadListener listener : listeners) {
            listener.onDownloadChanged(info);
        }
    }

    /** The cursor's current row. */
    static DownloadInfo readInfo(Cursor cursor) {
        return new DownloadInfo(
                cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.Impl._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(Downloads.Impl.COLUMN_FILE_NAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(Downloads.Impl.COLUMN_FILE_NAME_HINT)),
                cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.Impl.COLUMN_LAST_MODIFICATION)),
                cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.Impl.COLUMN_STATUS)),
                cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.Impl.COLUMN_CURRENT_BYTES)),
                cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.Impl.COLUMN_TOTAL_BYTES)));
    }

    private Context context() {
        Context context = BaseLib.getContext();
        if (context == null) {
            throw new IllegalStateException("BaseLib.init has not run");
        }
        return context;
    }

    /**
     * The provider's rows that match; an absent provider gives an empty list. Without a selection,
     * one argument is an address: the rows downloading it.
     */
    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        List<DownloadInfo> result = new ArrayList<>();
        Cursor cursor = null;
        if (selection == null && selectionArgs != null && selectionArgs.length == 1) {
            selection = '"' + Downloads.Impl.COLUMN_URI + "\"=?";
        }
        try {
            cursor = context().getContentResolver().query(Downloads.Impl.CONTENT_URI, null, selection, selectionArgs, sortOrder);
            while (cursor != null && cursor.moveToNext()) {
                result.add(readInfo(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** Removes the download's row; the provider stops it. */
    public void cancel(long id) {
        context().getContentResolver().delete(ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, id), null, null);
    }

    public void pause(long id) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_CONTROL, Downloads.Impl.CONTROL_PAUSED);
        int rows = context().getContentResolver().update(ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, id), values, null, null);
        VLog.d(TAG, "paused " + id + ": " + rows);
    }

    /** Adds a download row; the provider starts it. Returns the row id. */
    public long start(ContentValues values) {
        Uri uri = context().getContentResolver().insert(Downloads.Impl.CONTENT_URI, values);
        if (uri == null) {
            throw new IllegalStateException("download provider refused " + values);
        }
        return ContentUris.parseId(uri);
    }

    public void resume(long id) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_CONTROL, Downloads.Impl.CONTROL_RUN);
        int rows = context().getContentResolver().update(ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, id), values, null, null);
        VLog.d(TAG, "resumed " + id + ": " + rows);
    }
}
