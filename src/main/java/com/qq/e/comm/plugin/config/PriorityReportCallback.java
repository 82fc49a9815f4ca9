/*
 * Gathers items from two string fields of a remote result into one shared list, then passes that
 * list on once. Entry 592 runs once per field, with trailing numbers 3 and then 2, each time with
 * the same immediatelyList. Entry 593 then receives the combined list with 1.
 */
package com.qq.e.comm.plugin.config;

import android.content.Context;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import yaq.gdtadv;

class PriorityReportCallback implements RemoteStore.Callback {

    final ReportManager reportManager;
    final Context context;

    PriorityReportCallback(ReportManager reportManager, Context context) {
        this.reportManager = reportManager;
        this.context = context;
    }

    @Override
    public void onResult(JSONObject result) {
        String immediatelyConfig = result.optString(decrypt_string.decrypt(new int[]{38186, 89, 88}));
        String lowFrequencyConfig = result.optString(decrypt_string.decrypt(new int[]{32455, 181}));

        List<JSONObject> immediatelyList = new ArrayList<JSONObject>();
        // Both calls get the same list, so entry 593 sees items from both fields, in this call
        // order.
        gdtadv.getVresult(592, 1, reportManager, context, immediatelyConfig, immediatelyList, 3);
        gdtadv.getVresult(592, 1, reportManager, context, lowFrequencyConfig, immediatelyList, 2);
        gdtadv.getVresult(593, 1, reportManager, context, immediatelyList, 1);
    }

}
