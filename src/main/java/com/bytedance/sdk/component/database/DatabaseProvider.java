/*
 * Provides one process-wide SessionAccount that names the SDK tables and lazily opens a single
 * shared writable database. The first getDatabase call builds a DatabaseHelper around this same
 * instance, so the helper reads its table names back from the getters below.
 */
package com.bytedance.sdk.component.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bytedance.sdk.component.stats.api.SessionAccount;
import com.common.decrypt_string;

/**
 * 数据库创建管理
 */

public class DatabaseProvider implements SessionAccount {

    public static final DatabaseProvider instance = new DatabaseProvider();

    /**
     * Volatile so that the unsynchronized first read in getDatabase sees a fully published
     * database reference.
     */
    private volatile SQLiteDatabase database = null;

    @Override
    public SQLiteDatabase getDatabase(final Context context) {

        // Double-checked locking: only the first caller to find the field null opens the database.
        // Later calls return the cached instance and ignore their context argument.
        SQLiteDatabase result = database;
        if (result == null) {
            synchronized (this) {
                result = database;
                if (result == null) {
                    database = result = new DatabaseHelper(context, this).getWritableDatabase();
                    Log.d(decrypt_string.decrypt(new int[]{40115, 223, 220, 212, 236, 215, 214, 213, 210, 198, 223,
                                    199}),
                            decrypt_string.decrypt(new int[]{60151, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218,
                                    218, 218, 218, 218, 218, 179, 181, 215, 180, 165, 178, 182, 163, 178, 215, 215, 164,
                                    162, 180, 180, 178, 164, 164, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218,
                                    218}));
                }
            }
        }
        return result;
    }

    @Override
    public String getMetaTable() {
        return decrypt_string.decrypt(new int[]{57264, 220, 223, 215, 195, 196, 209, 196, 195, 210, 209, 196, 211, 216});
    }

    @Override
    public String getCacheTable() {
        return decrypt_string.decrypt(new int[]{61302, 23, 18, 19, 0, 19, 24, 2});
    }

    /**
     * No extra table is defined, so callers receive null.
     */
    @Override
    public String getExtraTable() {
        return null;
    }

    @Override
    public String getStatsTable() {
        return decrypt_string.decrypt(new int[]{7719, 75, 72, 64, 84, 83, 70, 83, 84});
    }

    /**
     * No backup table is defined either, so this also returns null.
     */
    @Override
    public String getBackupTable() {
        return null;
    }

    @Override
    public String getSettingsTable() {
        return decrypt_string.decrypt(new int[]{24729, 245, 246, 254, 241, 240, 254, 241, 233, 235, 240, 246, 235, 240,
                237, 224});
    }

}
