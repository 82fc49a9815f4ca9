package com.bytedance.sdk.component.stats.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The database the event log is kept in, and its tables. Hosts name the tables one of two ways
 * (event/stats/log/track/extra/backup or meta/cache/extra/stats/backup/settings); each name of
 * one set defaults to its counterpart of the other, so an implementation gives one set.
 */
public interface SessionAccount {

    SQLiteDatabase getDatabase(Context context);

    default String getEventTableName() {
        return getMetaTable();
    }

    default String getStatsTableName() {
        return getStatsTable();
    }

    default String getLogTableName() {
        return getCacheTable();
    }

    default String getTrackTableName() {
        return getSettingsTable();
    }

    default String getExtraTableName() {
        return getExtraTable();
    }

    default String getBackupTableName() {
        return getBackupTable();
    }

    default String getMetaTable() {
        return getEventTableName();
    }

    default String getCacheTable() {
        return getLogTableName();
    }

    default String getExtraTable() {
        return getExtraTableName();
    }

    default String getStatsTable() {
        return getStatsTableName();
    }

    default String getBackupTable() {
        return getBackupTableName();
    }

    default String getSettingsTable() {
        return getTrackTableName();
    }

    /** The table each store keeps its items in. */
    default String getMainTableName() {
        return getCacheTable();
    }

    default String getSecondaryTableName() {
        return getMetaTable();
    }

    default String getTableName() {
        return getSettingsTable();
    }
}
