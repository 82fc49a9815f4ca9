/*
 * Performs the same report flow as ReportAction, but on ThreadPools.executor, so execute returns
 * at once and the RESULT event is emitted from a pool thread. It reads a mode from the request
 * (default 1), builds the same kind of parameter object, and asks CacheUtils.getRecordCount for a
 * code. Codes 18 and 19 become 0 in both the stats result 1142001 and the reply. Any other code is
 * passed through unchanged. The start event 1142000 fires before the params check.
 */
package com.qq.e.comm.plugin.r0.u.action;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.action.handler.ActionHandler2;
import com.qq.e.comm.plugin.router.ActionEvent;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.pagecache2.CacheUtils;
import com.qq.e.comm.plugin.stats.AdStats;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRetryAction extends ActionHandler2 {

    /**
     * Holds the ad's link URL passed in by the dispatcher.
     */
    private final String pageId;
    private final int position;
    private final ReportParams adData;

    ReportRetryAction(String pageId, int position, ReportParams adData) {
        this.pageId = pageId;
        this.position = position;
        this.adData = adData;
    }

    /**
     * Copies three request fields, with "" for any that are missing, and adds the page id under a
     * fourth key.
     */
    private JSONObject buildParams(JSONObject source) {
        String firstKey = decrypt_string.decrypt(new int[]{11339, 59, 42, 63, 35});
        String secondKey = decrypt_string.decrypt(new int[]{59990, 35, 37, 51, 36, 56, 55, 59, 51});
        String thirdKey = decrypt_string.decrypt(new int[]{39265, 0, 5, 62, 21, 19, 0, 2, 4, 62, 5, 0, 21, 0});
        JSONObject result = new JSONObject();
        try {
            result.putOpt(thirdKey, source.optString(thirdKey));
            result.putOpt(decrypt_string.decrypt(new int[]{45180, 11, 4, 35, 29, 12, 12, 21, 24}), this.pageId);
            result.putOpt(secondKey, source.optString(secondKey));
            result.putOpt(firstKey, source.optString(firstKey));
        } catch (JSONException unused) {
            Logger2.debug(decrypt_string.decrypt(new int[]{23621, 34, 32, 49, 9, 36, 48, 43, 38, 45, 12, 43, 35, 42, 101, 32, 55, 55, 42, 55}));
        }
        return result;
    }

    private void report(RouteRequest routeRequest, PluginContext2 pluginContext) {
        AdStats.reportEvent(1142000, this.adData, Integer.valueOf(this.position));
        JSONObject params = routeRequest.getParams();
        if (params == null) {
            return;
        }
        // optInt falls back to 1 when the key is missing or cannot be read as a number.
        int mode = params.optInt(decrypt_string.decrypt(new int[]{53492, 132, 134, 145, 152, 155, 149, 144, 171, 128, 141, 132, 145}), 1);
        JSONObject requestParams = buildParams(params);
        int code = CacheUtils.getRecordCount(requestParams, mode);
        // Codes 18 and 19 count as success and are reported as 0
        boolean success = true;
        if (code != 18 && code != 19) {
            success = false;
        }
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{55849, 100, 64, 71, 64, 121, 91, 70, 78, 91, 72, 68, 9, 82605, 100489, 87380, 99878, 106530, 99494, 113670, 101903, 112697, 100534, 19, 9, 12, 90, 5, 9, 74, 70, 77, 76, 9, 20, 9, 12, 90}), new Object[]{Boolean.valueOf(success), Integer.valueOf(code)});
        // The stats value is worked out inline because code is only rewritten afterwards. For
        // example, 18 reports 0 and 5 reports 5.
        AdStats.reportResult(1142001, this.adData, Integer.valueOf(this.position), Integer.valueOf(success ? 0 : code), null);
        JSONObject jSONObject = new JSONObject();
        // Rewriting code here makes the reply match the stats value sent above.
        if (success) {
            code = 0;
        }
        try {
            jSONObject.putOpt(decrypt_string.decrypt(new int[]{14214, 229, 233, 226, 227}), Integer.valueOf(code));
        } catch (JSONException e) {
            Logger2.error(e.getMessage(), e);
        }
        pluginContext.getActionHandler().handle(new ActionEvent(routeRequest, ActionEvent.EventType.RESULT, jSONObject));
    }

    @Override
    public String getActionName() {
        return decrypt_string.decrypt(new int[]{27141, 117, 119, 96, 105, 106, 100, 97, 72, 108, 107, 108, 85, 119, 106, 98, 119, 100, 104});
    }

    @Override
    public void execute(final PluginContext2 pluginContext, final RouteRequest routeRequest) {
        // report runs later on a pool thread, so callers must not assume the RESULT event has been
        // sent when execute returns.
        ThreadPools.executor.submit(new Runnable() {
            @Override
            public void run() {
                ReportRetryAction.this.report(routeRequest, pluginContext);
            }
        });
    }
}
