/*
 * SQLiteOpenHelper at schema version 1 whose creation step builds the DartTable table. onUpgrade
 * is empty, so raising the version would leave the existing schema as it is.
 */
package com.ralnevan.insight.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnevan.insight.storage.table.DartTable;
import com.common.decrypt_string;

/**
 * 数据缓存helper
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * A null factory makes SQLite use its default cursor.
     */
    public DatabaseHelper(Context context) {
        super(context, decrypt_string.decrypt(new int[]{
                6886, 136, 150, 146, 142, 185, 138, 137,
                129, 200, 130, 132
        }), null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, not on every open.
        new DartTable().createTable(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
