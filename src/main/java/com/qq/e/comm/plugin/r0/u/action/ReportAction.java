/*
 * Runs a report on the caller's thread. It records stats event 1142010, copies three request
 * fields plus the page id into a new JSON object and passes that object to
 * CacheUtils.parseJsonResult. The returned pair holds an integer code and a detail value. The code
 * is reported as stats result 1142011, logged with the detail, and sent back as a RESULT event.
 * Unlike the retry variant, nothing here is moved to a thread pool.
 */
package com.qq.e.comm.plugin.r0.u.action;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.action.handler.ActionHandler2;
import com.qq.e.comm.plugin.router.ActionEvent;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.pagecache2.CacheUtils;
import com.qq.e.comm.plugin.stats.AdStats;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportAction extends ActionHandler2 {

    /**
     * Holds the ad's link URL passed in by the dispatcher.
     */
    private final String pageId;
    private final int position;
    private final ReportParams adData;

    ReportAction(String pageId, int position, ReportParams adData) {
        this.pageId = pageId;
        this.position = position;
        this.adData = adData;
    }

    /**
     * The same key strings are used both to read from the source and to write the result.
     * optString turns missing keys into "". The page id is added under a fourth key.
     */
    private JSONObject buildParams(JSONObject source) {
        String firstKey = decrypt_string.decrypt(new int[]{37933, 93, 76, 89, 69});
        String secondKey = decrypt_string.decrypt(new int[]{8857, 236, 234, 252, 235, 247, 248, 244, 252});
        String thirdKey = decrypt_string.decrypt(new int[]{20476, 157, 152, 163, 136, 142, 157, 159, 153, 163, 152, 157, 136, 157});
        JSONObject result = new JSONObject();
        try {
            result.putOpt(thirdKey, source.optString(thirdKey));
            result.putOpt(decrypt_string.decrypt(new int[]{42705, 166, 169, 142, 176, 161, 161, 184, 181}), this.pageId);
            result.putOpt(secondKey, source.optString(secondKey));
            result.putOpt(firstKey, source.optString(firstKey));
        } catch (JSONException unused) {
            Logger2.debug(decrypt_string.decrypt(new int[]{49151, 152, 154, 139, 179, 158, 138, 145, 156, 151, 182, 145, 153, 144, 223, 154, 141, 141, 144, 141}));
        }
        return result;
    }

    @Override
    public String getActionName() {
        return decrypt_string.decrypt(new int[]{38286, 226, 239, 251, 224, 237, 230, 195, 231, 224, 231, 222, 252, 225, 233, 252, 239, 227});
    }

    @Override
    public void execute(PluginContext2 pluginContext, RouteRequest routeRequest) {
        // The start event fires before the params check. A request without params therefore counts
        // as started but gets no result stat and no reply.
        AdStats.reportEvent(1142010, this.adData, Integer.valueOf(this.position));
        JSONObject params = routeRequest.getParams();
        if (params == null) {
            return;
        }
        Pair result = CacheUtils.parseJsonResult(buildParams(params));
        // first holds the integer code. second is only used in the log line below.
        int intValue = ((Integer) result.first).intValue();
        AdStats.reportResult(1142011, this.adData, Integer.valueOf(this.position), Integer.valueOf(intValue), null);
        // Logs success as intValue == 0 alongside the code and the detail value.
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{26244, 201, 237, 234, 237, 212, 246, 235, 227, 246, 229, 233, 164, 66775, 80260, 80523, 72847, 79883, 65707, 78498, 66708, 78875, 190, 164, 161, 247, 168, 164, 231, 235, 224, 225, 164, 185, 164, 161, 247, 168, 164, 65707, 78498, 130560, 75919, 125433, 75778, 80523, 72847, 79883, 75879, 73349, 79233, 190, 164, 161, 247}), new Object[]{Boolean.valueOf(intValue == 0), Integer.valueOf(intValue), result.second});
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt(decrypt_string.decrypt(new int[]{26558, 221, 209, 218, 219}), Integer.valueOf(intValue));
        } catch (JSONException e) {
            Logger2.error(e.getMessage(), e);
        }
        // The reply carries the raw code. Unlike the retry variant, no code is remapped to 0.
        pluginContext.getActionHandler().handle(new ActionEvent(routeRequest, ActionEvent.EventType.RESULT, jSONObject));
    }
}
