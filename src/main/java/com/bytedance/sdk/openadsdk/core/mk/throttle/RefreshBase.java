/*
 * Shared helpers for the refresh throttles. getInterval reads the wait in ms for a type family
 * from the settings' refresh config. saveRecord writes a status and two times to the RefreshRecord
 * singleton, which the subclasses read back as their last time. getLimit gives the callback wait.
 */
package com.bytedance.sdk.openadsdk.core.mk.throttle;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.refresh.RefreshRecord;
import com.common.decrypt_string;

import org.json.JSONObject;

public abstract class RefreshBase {

    public int getInterval(int type) {
        JSONObject refreshConfig = AppContextHolder.getSettings().getRefreshConfig();

        // -1 stays when the refresh config is null or the type is in neither family; a missing key
        // reads as 0.
        int interval = -1;
        if (refreshConfig != null) {
            if (isTypeOne(type)) {
                interval = refreshConfig.optInt(decrypt_string.decrypt(new int[]{60417, 100, 121, 113, 109, 104, 98, 104, 117, 94, 104, 111, 117, 100, 115, 119, 96, 109}), 0);
            } else if (isTypeTwo(type)) {
                interval = refreshConfig.optInt(decrypt_string.decrypt(new int[]{22808, 121, 117, 122, 113, 127, 109, 119, 109, 107, 71, 113, 118, 108, 125, 106, 110, 121, 116}), 0);
            }
        }
        // Cap at one day
        if (interval > (1000 * 60 * 60 * 24)) {
            interval = 1000 * 60 * 60 * 24;
        }
        return interval;
    }

    protected void saveRecord(int status, long timeOne, long timeTwo) {
        // setType receives the status first, then setRecord receives both times in the order
        // given.
        RefreshRecord instance = RefreshRecord.getInstance();
        instance.setType(status);
        instance.setRecord(timeOne, timeTwo);
    }

    protected int getLimit(JSONObject config) {
        // The 200 ms default applies both to a null config and to a config that lacks the key.
        return config != null ? config.optInt(decrypt_string.decrypt(new int[]{59948, 72, 73, 64, 77, 85}), 200) : 200;
    }

    protected boolean isTypeOne(int refreshType) {
        return refreshType == 0 || refreshType == 1;
    }

    protected boolean isTypeTwo(int refreshType) {
        return refreshType == 2 || refreshType == 3;

    }

}
