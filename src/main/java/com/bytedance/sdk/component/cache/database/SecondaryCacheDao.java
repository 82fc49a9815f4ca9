/*
 * A RecordStore variant bound to the account's secondary table. It accepts items through
 * NetReportUtils.isType1Code3 and reports a fixed flush value of 1 and a subtype of 3. Like
 * ResourceCacheDao, it has static builders that join decoded fragments around a table name; these
 * let callers create its table and its update statement without an instance.
 */
package com.bytedance.sdk.component.cache.database;

import android.content.Context;

import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.log.NetReportUtils;
import com.bytedance.sdk.component.x.range.IntRange;
import com.common.decrypt_string;

public class SecondaryCacheDao extends RecordStore {


    /**
     * Passes all three arguments to RecordStore unchanged.
     */
    public SecondaryCacheDao(Context context, IntRange range, AppConfig session) {
        super(context, range, session);
    }


    @Override
    public byte scheduleFlush() {
        // One step below ResourceCacheDao's value of 2.
        return 1;
    }


    @Override
    public String getTableName() {
        // Reads the table name from the account held in storage each time, so it tracks account
        // changes.
        return storage.getAccount().getSecondaryTableName();
    }


    @Override
    public boolean isValid(CacheItem cacheEntity) {
        // Validity depends only on the NetReportUtils check.
        return NetReportUtils.isType1Code3(cacheEntity);
    }



    @Override
    public byte getSubType() {
        // A fixed subtype of 3, matching the code in the validity check's name.
        return 3;
    }


    /**
     * Static, so the table text can be built without a store instance.
     */
    public static String buildQuery(String tableName) {
        return decrypt_string.decrypt(new int[]{54103,20,5,18,22,3,18,119,3,22,21,27,18,119,30,17,119,25,24,3,119,18,15,30,4,3,4,119}) + tableName + decrypt_string.decrypt(new int[]{16404,52,60,75,125,112,52,93,90,64,81,83,81,70,52,68,70,93,89,85,70,77,52,95,81,77,52,85,65,64,91,93,90,87,70,81,89,81,90,64,56}) +
                decrypt_string.decrypt(new int[]{48617,128,141}) + decrypt_string.decrypt(new int[]{63064,120,12,29,0,12,120,13,22,17,9,13,29,116}) + decrypt_string.decrypt(new int[]{47063,161,182,187,162,178}) +
                decrypt_string.decrypt(new int[]{44156,92,40,57,36,40,92,80}) + decrypt_string.decrypt(new int[]{8771,36,38,45,28,55,42,46,38}) + decrypt_string.decrypt(new int[]{43829,21,97,112,109,97,21,25,21}) +
                decrypt_string.decrypt(new int[]{27495,21,2,19,21,30}) + decrypt_string.decrypt(new int[]{47366,38,79,72,82,67,65,67,84,38,98,99,96,103,115,106,114,38,54,38,42,38}) + decrypt_string.decrypt(new int[]{6928,117,126,115,98,105,96,100}) +
                decrypt_string.decrypt(new int[]{28212,20,125,122,96,113,115,113,102,20,80,81,82,85,65,88,64,20,4}) + decrypt_string.decrypt(new int[]{27141,44});
    }

    /**
     * Static, built in the same way around the table name.
     */
    public static String buildUpdateQuery(String tableName) {
        return decrypt_string.decrypt(new int[]{46548,149,152,128,145,134,244,128,149,150,152,145,244}) + tableName + decrypt_string.decrypt(new int[]{32371,83,50,55,55,83,48,60,63,38,62,61,83}) +
                decrypt_string.decrypt(new int[]{28234,47,36,41,56,51,58,62}) + decrypt_string.decrypt(new int[]{21998,206,167,160,186,171,169,171,188,206,138,139,136,143,155,130,154,206,222});
    }


}
