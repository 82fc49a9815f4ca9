/*
 * Generic base for a SQLite table. Subclasses supply a table name, a map from column name to
 * column type, and a mapping from an entity to ContentValues. createTable assembles the CREATE
 * statement from that map, and insert writes one row. Errors in both are caught and logged rather
 * than thrown.
 */
package com.ralnevan.insight.storage.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevan.insight.AppLog;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;

/**
 * database table base class
 */
public abstract class BaseTable<T> {
    /**
     * Used by createTable, insert and the subclass statements.
     */
    protected final String tableName;
    private String sqlPrefix = decrypt_string.decrypt(new int[]{47623, 88,110,99});
    protected BaseTable(final String tableName) {
        this.tableName = tableName;
    }
    /**
     * need override

     * @return content values
     */
    protected abstract ContentValues toContentValues(T t);

    /**
     * need override

     * map key:column name value:column type
     *
     * @return columns
     */
    protected abstract HashMap<String, String> getColumns();

    /**
     * create the table when the database is created.
     * this method will be called in DatabaseHelper
     *
     * @param db SQLiteDatabase
     */
    public final void createTable(SQLiteDatabase db) {
        try {
            // The statement is a fixed head, the table name, then a fixed fragment. After that
            // comes each getColumns entry as name, a separator, its type and a trailing separator,
            // and finally closing text.
            StringBuilder builder = new StringBuilder();
            builder.append(decrypt_string.decrypt(new int[]{
                    44188, 223, 206, 217, 221, 200, 217,
                    188, 200, 221, 222, 208, 217, 188
            })).append(tableName);
            builder.append(decrypt_string.decrypt(new int[]{
                    55372, 108, 100, 19, 37, 40, 108,
                    5, 2, 24, 9, 11, 9, 30, 108, 28,
                    30, 5, 1, 13, 30, 21, 108, 7, 9,
                    21, 108, 13, 25, 24, 3, 5, 2, 15,
                    30, 9, 1, 9, 2, 24, 96, 108
            }));
            HashMap<String, String> columns = getColumns();
            // HashMap order is unspecified, so the column order in the table need not match the
            // order of puts in getColumns.
            Iterator<String> it = columns.keySet().iterator();
            while (it.hasNext()) {
                String column = it.next();
                builder.append(column);
                builder.append(decrypt_string.decrypt(new int[]{511, 223}));
                builder.append(columns.get(column));
                builder.append(decrypt_string.decrypt(new int[]{25637, 9}));
            }
            // remove the separator appended after the last column
            builder.delete(builder.length() - 1, builder.length());
            builder.append(decrypt_string.decrypt(new int[]{
                    51892, 157
            }));
            // Any failure here, such as the table already existing, goes to ErrorReporter and is
            // not rethrown.
            db.execSQL(builder.toString());
        } catch (Throwable th) {
            AppLog.get();
            ErrorReporter.report(th, decrypt_string.decrypt(new int[]{
                    49122, 172, 178, 182, 170, 189, 161,
                    163, 182, 161, 170
            }));
        }
    }

    /**
     * insert data to table

     * @param db SQLiteDatabase
     * @param t  entity
     */
    public void insert(SQLiteDatabase db, T t) {
        try {
            // A null database or entity is skipped silently. SQLiteDatabase.insert returns -1 on
            // failure, and that result is ignored.
            if (db != null && t!= null) {
                db.insert(tableName, null, toContentValues(t));
            }
        } catch (Throwable th) {
            IoUtils.logError(th);
        }
    }
}
