/*
 * Concrete store for items that pass NetReportUtils.isType0Code1, with store type 1 and priority 0
 * and a table name taken from the current session account. Two static helpers build statement text
 * by joining fixed fragments around a table name, one long form and one short form.
 */
package com.bytedance.sdk.component.cache.database;

import android.content.Context;

import com.bytedance.sdk.component.x.range.IntRange;
import com.bytedance.sdk.component.log.NetReportUtils;
import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.stats.api.SessionAccount;
import com.common.decrypt_string;

public class CacheStore extends ResourceCacheDao {
    public CacheStore(Context context, IntRange cacheConfig, AppConfig config) {
        super(context, cacheConfig, config);
    }

    @Override
    public String getTableName() {
        SessionAccount keys;
        // With no session account there is no table name, and null is returned to every caller
        // that builds a provider query from it.
        if ((keys = session.getAccount()) != null) {
            return keys.getTableName();
        }
        return null;
    }

    @Override
    public boolean accepts(CacheItem model) {
        return NetReportUtils.isType0Code1(model);
    }

    /**
     * Places the given table name between fixed leading and trailing fragments; the name is
     * inserted as is, without escaping.
     */
    public static String buildStatement(String name) {
        return decrypt_string.decrypt(new int[]{42093, 46, 63, 40, 44, 57, 40, 77, 57, 44, 47, 33, 40, 77, 36, 43, 77, 35, 34, 57, 77, 40, 53, 36, 62, 57, 62, 77})
                + name
                + decrypt_string.decrypt(new int[]{2594, 2, 10, 125, 75, 70, 2, 107, 108, 118, 103, 101, 103, 112, 2, 114, 112, 107, 111, 99, 112, 123, 2, 105, 103, 123, 2, 99, 119, 118, 109, 107, 108, 97, 112, 103, 111, 103, 108, 118, 14})
                + decrypt_string.decrypt(new int[]{56548, 141, 128})
                + decrypt_string.decrypt(new int[]{48134, 38, 82, 67, 94, 82, 38, 83, 72, 79, 87, 83, 67, 42})
                + decrypt_string.decrypt(new int[]{5725, 43, 60, 49, 40, 56})
                + decrypt_string.decrypt(new int[]{18910, 254, 138, 155, 134, 138, 254, 242})
                + decrypt_string.decrypt(new int[]{36583, 128, 130, 137, 184, 147, 142, 138, 130})
                + decrypt_string.decrypt(new int[]{49053, 189, 201, 216, 197, 201, 189, 177, 189})
                + decrypt_string.decrypt(new int[]{8792, 42, 61, 44, 42, 33})
                + decrypt_string.decrypt(new int[]{45648, 112, 25, 30, 4, 21, 23, 21, 2, 112, 52, 53, 54, 49, 37, 60, 36, 112, 96, 112, 124, 112})
                + decrypt_string.decrypt(new int[]{28877, 168, 163, 174, 191, 180, 189, 185})
                + decrypt_string.decrypt(new int[]{1700, 132, 237, 234, 240, 225, 227, 225, 246, 132, 192, 193, 194, 197, 209, 200, 208, 132, 148})
                + decrypt_string.decrypt(new int[]{52916, 157});
    }

    /**
     * Shorter variant that also inserts the table name unescaped between fixed fragments.
     */
    public static String buildShortStatement(String name) {
        return decrypt_string.decrypt(new int[]{61404, 157, 144, 136, 153, 142, 252, 136, 157, 158, 144, 153, 252})
                + name
                + decrypt_string.decrypt(new int[]{25843, 211, 178, 183, 183, 211, 176, 188, 191, 166, 190, 189, 211})
                + decrypt_string.decrypt(new int[]{17028, 225, 234, 231, 246, 253, 244, 240})
                + decrypt_string.decrypt(new int[]{21733, 197, 172, 171, 177, 160, 162, 160, 183, 197, 129, 128, 131, 132, 144, 137, 145, 197, 213});
    }

    @Override
    public byte getStoreType() {
        return 1;
    }

    @Override
    public byte getPriority() {
        return 0;
    }
}
