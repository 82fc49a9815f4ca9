package com.bytedance.sdk.component.adexpress.dynamic.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.bytedance.sdk.component.adexpress.dynamic.model2.ExpressCacheEntry;

/**
 * Holds the host's storage for express templates: the database the template rows live in and the
 * metadata store. Both are null until the host sets them.
 */
public class AdManagerHolder {
    private static final AdManagerHolder INSTANCE = new AdManagerHolder();
    private volatile Database database;
    private volatile MetaStore metaStore;

    public static AdManagerHolder getInstance() {
        return INSTANCE;
    }

    public Database getDatabase() {
        return database;
    }

    public void setDatabase(Database database) {
        this.database = database;
    }

    public MetaStore getMetaStore() {
        return metaStore;
    }

    public void setMetaStore(MetaStore metaStore) {
        this.metaStore = metaStore;
    }

    /**
     * The host's database.
     */
    public interface Database {
        Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                     String having, String orderBy);

        void insert(String table, ContentValues values);

        void update(String table, ContentValues values, String whereClause, String[] whereArgs);

        void delete(String table, String whereClause, String[] whereArgs);
    }

    /**
     * The host's metadata store: entries by group.
     */
    public interface MetaStore {
        void update(String groupKey, ExpressCacheEntry entry);

        void delete(String groupKey, String key);
    }
}
