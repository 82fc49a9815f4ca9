/*
 * Implements the IEAB bridge by sending each call to one of three places: an EdgeEventRecorder
 * built around the given EdgeConfigCache, the plugin's config and store lookups, or ReportManager.
 * The record calls del, it, oc, q, sql and gr all go through the single recorder field. Several of
 * them convert the recorder's result to a string and log it before returning it. ge gathers device
 * and plugin facts into one JSON string, and gexp uses a JSON descriptor to choose a config
 * source. te and tp forward their argument as a report.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import android.os.Build;
import android.util.DisplayMetrics;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.edgeanalytics.database.EdgeConfigCache;
import com.qq.e.comm.plugin.edgeanalytics.database.EdgeEventRecorder;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.settings.UrlConfig;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONObject;

class EdgeAnalyticsImpl implements IEAB {

    /**
     * This is the only state the class holds, and every record operation below goes through it.
     */
    private final EdgeEventRecorder client;

    EdgeAnalyticsImpl(EdgeConfigCache client) {
        // The passed cache is not kept in a field; it is only handed to the recorder.
        this.client = new EdgeEventRecorder(client);
    }


    @Override
    public String del(String key, String src) {
        // String.valueOf converts whatever delete returns into text, so the bridge always hands
        // back a string.
        String r = String.valueOf(this.client.delete(key, src));
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{57122, 101, 102, 118, 103, 99, 111, 125, 103, 99, 96}),
                decrypt_string.decrypt(new int[]{16925, 121, 120, 113, 61, 56, 110}), r);
        return r;
    }

    @Override
    public String ge() {
        // The JSON object is built one field at a time, and each put result is reassigned to param
        // so that the chain keeps working whichever wrapper put returns.
        JsonWrapper param = new JsonWrapper();
        String appId = PluginManager.getInstance().getPluginLoader().getAppId();
        param = param.put(decrypt_string.decrypt(new int[]{23722, 199}), appId);
        String deviceId = DeviceUtil.getDeviceId();
        param = param.put(decrypt_string.decrypt(new int[]{10763, 120, 125}), deviceId);
        int sdkLevel = Build.VERSION.SDK_INT;
        param = param.put(decrypt_string.decrypt(new int[]{43493, 138, 147}), sdkLevel)
                .put(decrypt_string.decrypt(new int[]{35568, 159, 131}), 2);
        String pluginVer = PluginManager.getInstance().getPluginLoader().getVersion();
        param = param.put(decrypt_string.decrypt(new int[]{44157, 28, 13, 25}), pluginVer);
        int cpuCount = Runtime.getRuntime().availableProcessors();
        param = param.put(decrypt_string.decrypt(new int[]{1233, 161, 178}), cpuCount);
        // maxMemory is in bytes, and shifting right by 20 gives whole mebibytes: for example,
        // 268435456 >> 20 = 256.
        int memory = (int) (Runtime.getRuntime().maxMemory() >> 20);
        param = param.put(decrypt_string.decrypt(new int[]{62872, 246, 236}), memory);
        DisplayMetrics metrics = PluginManager.getInstance().getPluginInfo().getDisplayMetrics2();
        // Width, height and density are added only when display metrics are available; without
        // them the JSON lacks those three fields.
        if (metrics != null) {
            param = param.put(decrypt_string.decrypt(new int[]{19957, 145, 130}), metrics.widthPixels)
                    .put(decrypt_string.decrypt(new int[]{815, 75, 71}), metrics.heightPixels)
                    .put(decrypt_string.decrypt(new int[]{58978, 6, 17}), (double) metrics.density);
        }
        return param.toString();
    }

    @Override
    public String gexp(String appId, String key, String cfg) {
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{35341, 74, 73, 89, 72, 76, 64, 82, 72, 76, 79}),
                decrypt_string.decrypt(new int[]{61974, 113, 115, 110, 102, 54, 51, 101, 58, 51, 101}), appId, cfg);
        // cfg is parsed as JSON: its flag field chooses the lookup path, and its numeric id can
        // select a specific URL config.
        JSONObject jsonCfg = new JsonWrapper(cfg).getJson();
        // optInt gives 0 when the field is missing, so only an explicit value of 1 takes the first
        // branch.
        boolean flagSet = jsonCfg.optInt(decrypt_string.decrypt(new int[]{722, 162, 160, 183, 163})) == 1;
        // A missing id becomes -1, and every id of zero or below is treated as absent, so it gets
        // the fallback text and the default config.
        int id = jsonCfg.optInt(decrypt_string.decrypt(new int[]{114, 19, 22, 6}), -1);
        String idText = id > 0 ? String.valueOf(id) : decrypt_string.decrypt(new int[]{24801, 160, 177, 177});
        String k = decrypt_string.decrypt(new int[]{5411});
        if (flagSet) {
            return ConfigCache.getString5(appId, idText, k, key);
        } else {
            UrlConfig config = UrlConfig.getInstance();
            // A positive id selects that config: for example, id 5 reads config.getConfig(5). Any
            // other id uses the no-argument default config.
            if (id > 0) {
                return ConfigCache.getString3(appId, k, key, config.getConfig(id));
            } else {
                return ConfigCache.getString3(appId, k, key, config.getConfig());
            }
        }
    }


    @Override
    public String gr(String aId, String pId, String rId) {
        // When no record exists for aId, pId is returned in its place, so callers get a fallback
        // string and never null from this path.
        JSONObject r = client.getRecord(aId);
        if (r == null) {
            return pId;
        }
        return r.toString();
    }

    @Override
    public String gsm(String k2, String k) {
        // The store is read under k2 and a fixed middle argument, with k passed as the third
        // argument.
        String r = PluginManager.getInstance().getStore().getString(k2, decrypt_string.decrypt(new int[]{20116}), k);
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{33657, 62, 61, 45, 60, 56, 52, 38, 60, 56, 59}),
                decrypt_string.decrypt(new int[]{21738, 141, 153, 135, 202, 207, 153}), r);
        return r;
    }


    @Override
    public String it(String aId, String rId) {
        // The insert result is returned as text after it is logged.
        String r = String.valueOf(client.insert(aId, rId));
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{28887, 144, 147, 131, 146, 150, 154, 136, 146, 150, 149}),
                decrypt_string.decrypt(new int[]{11057, 88, 69, 17, 20, 66}), r);
        return r;
    }

    @Override
    public void log(String log) {
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{20698, 189, 190, 174, 133, 174, 187, 189, 133, 176, 169}),
                decrypt_string.decrypt(new int[]{59110, 138, 137, 129, 198, 195, 149}), log);
    }

    @Override
    public String oc(String uaId, String pId, String p) {
        // p must be JSON text; it is parsed before the update, and the recorder's update string is
        // returned without logging.
        JSONObject jp = new JsonWrapper(p).getJson();
        return client.update(uaId, pId, jp);
    }


    @Override
    public String q(String s) {
        // The same tag is used for the request message and the result message, so a query and its
        // answer can be matched in the log.
        String t = decrypt_string.decrypt(new int[]{20633, 222, 221, 205, 220, 216, 212, 198, 220, 216, 219});
        Logger2.debugFormat(t, decrypt_string.decrypt(new int[]{37248, 241, 160, 165, 243}), s);
        JSONObject r = client.query(s);
        // The result is serialised once, and the same string is both logged and returned.
        String rs = r.toString();
        Logger2.debugFormat(t, decrypt_string.decrypt(new int[]{38038, 231, 228, 182, 179, 229}), rs);
        return rs;
    }


    @Override
    public String sql(String s) {
        // The statement string goes to the recorder as is, and the outcome is returned as text.
        String r = String.valueOf(client.execute(s));
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{24773, 130, 129, 145, 128, 132, 136, 154, 128, 132, 135}),
                decrypt_string.decrypt(new int[]{9472, 115, 113, 108, 32, 37, 115}), r);
        return r;
    }


    @Override
    public void te(String param) {
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{57374, 89, 90, 74, 91, 95, 83, 65, 91, 95, 92}),
                decrypt_string.decrypt(new int[]{13858, 86, 71, 2, 7, 81}), param);
        // The parameter string is wrapped in a ReportEvent and reported unchanged.
        ReportManager.report(new ReportEvent(param));
    }

    @Override
    public void tp(String pId) {
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{3795, 148, 151, 135, 150, 146, 158, 140, 150, 146, 145}),
                decrypt_string.decrypt(new int[]{2322, 102, 98, 50, 55, 97}), pId);
        // Unlike te, the id is wrapped in an IntParamBuilder before it is reported.
        ReportManager.report(new IntParamBuilder(pId));
    }
}
