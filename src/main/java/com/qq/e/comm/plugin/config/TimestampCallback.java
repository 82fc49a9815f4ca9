/*
 * Turns one string field of a remote result into a list of JSON items through gdtadv entry 592
 * with type 1. It then passes that list to entry 593 with type 2 and stores the current time under
 * a fixed preference key.
 */
package com.qq.e.comm.plugin.config;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import yaq.gdtadv;

class TimestampCallback implements RemoteStore.Callback {

    final ReportManager reportManager;

    final Context context;

    TimestampCallback(ReportManager reportManager, Context context) {
        this.reportManager = reportManager;
        this.context = context;
    }

    @Override
    public void onResult(JSONObject result) {
        String timestampsConfig = result.optString(decrypt_string.decrypt(new int[]{40865, 210}));
        List<JSONObject> timestampList = new ArrayList<JSONObject>();
        gdtadv.getVresult(592, 1, reportManager, context, timestampsConfig, timestampList, 1);
        gdtadv.getVresult(593, 1, reportManager, context, timestampList, 2);

        // 记录本次处理的时间
        long current = System.currentTimeMillis();
        // Written only after both entries return, so the stored time marks when processing
        // finished; if either entry throws, no time is saved.
        PrefsStore.putLong(decrypt_string.decrypt(new int[]{15336, 159, 132, 154, 156}), current);
    }

}
