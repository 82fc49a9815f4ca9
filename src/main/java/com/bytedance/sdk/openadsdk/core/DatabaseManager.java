package com.bytedance.sdk.openadsdk.core;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Access to the SDK's SQLite databases. A Helper opens one database file once and hands the open
 * database to the stores that keep their tables in it.
 */
public class DatabaseManager {

    public static class Helper {
        private final SQLiteOpenHelper openHelper;
        private volatile SQLiteDatabase database;

        public Helper(SQLiteOpenHelper openHelper) {
            this.openHelper = openHelper;
        }

        /** Opens the database for reading and writing; opening it again keeps the open one. */
        public synchronized void open() {
            if (database == null || !database.isOpen()) {
                database = openHelper.getWritableDatabase();
            }
        }

        /** The open database, or null before open(). */
        public SQLiteDatabase getDatabase() {
            return database;
        }
    }
}
