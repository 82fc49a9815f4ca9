/*
 * Lazily compiles one SQLiteStatement of each of four kinds for a single table, using SqlBuilder
 * with the table name, its columns and its key columns, and keeps each for reuse. Each getter
 * compiles outside the lock, publishes under the lock only if the slot is still empty, and closes
 * its own copy if another thread won, so all callers get the same object. Volatile slots let the
 * unlocked first check see a statement that another thread published.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.io.SqlBuilder;

public class StatementCache {

    /**
     * Supplied by the caller; this class closes only a duplicate statement that lost the race,
     * never a published one.
     */
    private final SQLiteDatabase database;
    private final String tableName;
    private final String[] columns;
    private final String[] keyColumns;
    private volatile SQLiteStatement prefixedStatement;
    private volatile SQLiteStatement deleteStatement;
    private volatile SQLiteStatement updateStatement;
    private volatile SQLiteStatement countStatement;

    public StatementCache(SQLiteDatabase database, String tableName, String[] columns, String[] keyColumns) {
        this.database = database;
        this.tableName = tableName;
        this.columns = columns;
        this.keyColumns = keyColumns;
    }

    /**
     * Built from SqlBuilder.buildInsert with a prefix from decrypt_string.decrypt, the table name
     * and all columns.
     */
    public SQLiteStatement getPrefixedStatement() {
        if (prefixedStatement == null) {
            String sql = SqlBuilder.buildInsert(decrypt_string.decrypt(new int[]{63226, 179, 180, 169, 191, 168, 174, 218, 179, 180, 174, 181, 218}), tableName, columns);
            SQLiteStatement stmt = database.compileStatement(sql);
            synchronized (this) {
                if (prefixedStatement == null) {
                    prefixedStatement = stmt;
                }
            }
            // A thread that lost the race closes its own compiled copy, so only one statement per
            // slot stays open.
            if (prefixedStatement != stmt) {
                stmt.close();
            }
        }
        return prefixedStatement;
    }

    public SQLiteStatement getDeleteStatement() {
        if (deleteStatement == null) {
            // Built from SqlBuilder.buildSelect over the table and its key columns only.
            String sql = SqlBuilder.buildSelect(tableName, keyColumns);
            SQLiteStatement stmt = database.compileStatement(sql);
            synchronized (this) {
                if (deleteStatement == null) {
                    deleteStatement = stmt;
                }
            }
            if (deleteStatement != stmt) {
                stmt.close();
            }
        }
        return deleteStatement;
    }

    public SQLiteStatement getUpdateStatement() {
        if (updateStatement == null) {
            // Built from SqlBuilder.buildUpdate, which receives both the columns and the key
            // columns.
            String sql = SqlBuilder.buildUpdate(tableName, columns, keyColumns);
            SQLiteStatement stmt = database.compileStatement(sql);
            synchronized (this) {
                if (updateStatement == null) {
                    updateStatement = stmt;
                }
            }
            if (updateStatement != stmt) {
                stmt.close();
            }
        }
        return updateStatement;
    }

    public SQLiteStatement getCountStatement() {
        if (countStatement == null) {
            // Built from SqlBuilder.buildDelete, which receives both the columns and the key
            // columns.
            String sql = SqlBuilder.buildDelete(tableName, columns, keyColumns);
            SQLiteStatement stmt = database.compileStatement(sql);
            synchronized (this) {
                if (countStatement == null) {
                    countStatement = stmt;
                }
            }
            if (countStatement != stmt) {
                stmt.close();
            }
        }
        return countStatement;
    }


}
