package com.bytedance.sdk.component.events.impl.store.db.handler;

import android.content.Context;

import com.bytedance.sdk.component.cache.database.ResourceCacheDao;
import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.x.range.IntRange;

/**
 * The store for items passed on between processes: the resource store's rules over the
 * database's backup table.
 */
public class PipeCacheStore extends ResourceCacheDao {

    private final AppConfig config;

    public PipeCacheStore(Context context, IntRange range, AppConfig config) {
        super(context, range, config);
        this.config = config;
    }

    @Override
    public String getTableName() {
        return config.getAccount().getBackupTable();
    }
}
