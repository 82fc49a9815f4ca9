package com.bytedance.sdk.component.events.impl.store.db.handler;

import android.content.Context;

import com.bytedance.sdk.component.cache.database.ResourceCacheDao;
import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.x.range.IntRange;

/**
 * The store for items the log keeps only briefly: the resource store's rules over the
 * database's extra table.
 */
public class MemoryCacheStore extends ResourceCacheDao {

    private final AppConfig config;

    public MemoryCacheStore(Context context, IntRange range, AppConfig config) {
        super(context, range, config);
        this.config = config;
    }

    @Override
    public String getTableName() {
        return config.getAccount().getExtraTable();
    }
}
