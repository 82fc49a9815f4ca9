package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database the main process keeps for other processes. Its tables are made by the SQL the
 * callers send through the provider (MultiProcessProvider's execSQL action), so creating the file
 * makes no table.
 */
public class MultiProcessDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "ttopensdk_multi.db";
    private static final int DB_VERSION = 1;
    private static volatile MultiProcessDb instance;

    private MultiProcessDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static MultiProcessDb getInstance(Context context) {
        if (instance == null) {
            synchronized (MultiProcessDb.class) {
                if (instance == null) {
                    instance = new MultiProcessDb(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** The same file for stores that open it through a DatabaseManager.Helper (the event store). */
    public DatabaseManager.Helper getHelper() {
        return new DatabaseManager.Helper(this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
