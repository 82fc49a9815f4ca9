/*
 * Opens a versioned SQLite database through a process-wide singleton and registers two CacheTable
 * instances. Each table is paired with a factory that turns a row id and its data string into an
 * item. SQLiteOpenHelper calls onCreate, onUpgrade and onDowngrade, and these create, or drop and
 * then recreate, every registered table inside one transaction. refreshTables hands this helper to
 * each table through attach. The two getters look the tables up by the same keys used when they
 * were registered.
 */
package com.qq.e.comm.plugin.cache3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.database.DatabaseContext;

import java.util.HashMap;
import java.util.Map;

class ConfigDbHelper extends SQLiteOpenHelper {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * helper to other threads.
     */
    private static volatile ConfigDbHelper instance;
    /**
     * The map key and each CacheTable's own name argument come from the same encoded value, so the
     * getters below must look tables up with that matching key.
     */
    private Map<String, CacheTable> tables = new HashMap<>(5);

    private ConfigDbHelper(Context context) {
        // The context is wrapped in DatabaseContext before SQLiteOpenHelper receives it.
        // SQLiteOpenHelper compares version 2 with the stored version to choose between onUpgrade
        // and onDowngrade.
        super(new DatabaseContext(context), decrypt_string.decrypt(new int[]{26749, 26, 25, 9, 34, 14, 9, 28, 9, 83, 25, 31}), null, 2);
        CacheTable.ItemFactory<EventRecord> rf = new CacheTable.ItemFactory<EventRecord>() {
            @Override
            public EventRecord create(int rowId, String data) {
                return ReportEntryFactory.createEntry(rowId, data);
            }
        };
        tables.put(decrypt_string.decrypt(new int[]{50169, 156, 143, 156, 151, 141}), new CacheTable(decrypt_string.decrypt(new int[]{50169, 156, 143, 156, 151, 141}), rf));
        CacheTable.ItemFactory<ReportItemImpl> af = new CacheTable.ItemFactory<ReportItemImpl>() {
            @Override
            public ReportItemImpl create(int rowId, String data) {
                return ReportItemFactory.createItem(rowId, data);
            }
        };
        tables.put(decrypt_string.decrypt(new int[]{29680, 128, 149, 130, 150, 159, 130, 157, 145, 158, 147, 149}), new CacheTable(decrypt_string.decrypt(new int[]{29680, 128, 149, 130, 150, 159, 130, 157, 145, 158, 147, 149}), af));
    }

    /**
     * Only the first caller's context is used; later calls return the existing helper whatever
     * context they pass.
     */
    public static ConfigDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigDbHelper.class) {
                if (instance == null) {
                    instance = new ConfigDbHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Creates every table in one transaction. If any table throws, setTransactionSuccessful is
     * skipped, so endTransaction rolls back all of them, and the error is logged rather than
     * rethrown. A null database is only logged.
     */
    private void createTables(SQLiteDatabase db) {
        if (db == null) {
            Logger2.debug(decrypt_string.decrypt(new int[]{2023, 169, 136, 199, 148, 147, 134, 147, 199, 131, 133, 198}));
            return;
        }
        try {
            db.beginTransaction();
            for (CacheTable table : tables.values()) {
                table.createTable(db);
            }
            db.setTransactionSuccessful();
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{32221, 158, 175, 184, 188, 169, 184, 253, 174, 169, 188, 169, 253, 185, 191, 253, 174, 168, 190, 190, 184, 174, 174}));
        } catch (Throwable th) {
            Logger2.error(decrypt_string.decrypt(new int[]{1598, 125, 76, 91, 95, 74, 91, 30, 77, 74, 95, 74, 30, 74, 95, 92, 82, 91, 30, 88, 95, 87, 82, 91, 90, 31}), th);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Mirrors createTables: all drops share one transaction, and a failure in any table rolls back
     * every drop and is only logged.
     */
    private void dropTables(SQLiteDatabase db) {
        if (db == null) {
            Logger2.debug(decrypt_string.decrypt(new int[]{43714, 140, 173, 226, 177, 182, 163, 182, 226, 166, 160, 227}));
            return;
        }
        try {
            db.beginTransaction();
            for (CacheTable table : tables.values()) {
                table.dropTable(db);
            }
            db.setTransactionSuccessful();
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{16958, 122, 76, 81, 78, 30, 77, 74, 95, 74, 30, 90, 92, 30, 77, 75, 93, 93, 91, 77, 77}));
        } catch (Throwable th) {
            Logger2.error(decrypt_string.decrypt(new int[]{60443, 95, 105, 116, 107, 59, 104, 111, 122, 111, 59, 111, 122, 121, 119, 126, 59, 125, 122, 114, 119, 126, 127, 58}), th);
        } finally {
            db.endTransaction();
        }
    }

    CacheTable getEventTable() {
        return tables.get(decrypt_string.decrypt(new int[]{15993, 28, 15, 28, 23, 13}));
    }

    CacheTable getAdTable() {
        return tables.get(decrypt_string.decrypt(new int[]{130, 242, 231, 240, 228, 237, 240, 239, 227, 236, 225, 231}));
    }

    /**
     * Calls attach on each table with this helper; the HashMap decides the order.
     */
    public void refreshTables() {
        for (CacheTable table : tables.values()) {
            table.attach(this);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTables(sqLiteDatabase);
    }

    /**
     * A version change in either direction discards all stored rows: the tables are dropped and
     * recreated empty, and both version numbers are ignored.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db);
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db);
        createTables(db);
    }

}
