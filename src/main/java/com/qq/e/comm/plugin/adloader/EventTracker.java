/*
 * Collects per-ad report data and sends it as report events. saveReportInfo builds a JSON record
 * from an AdItem and stores it, with the position id, in sessionInfos under the hash code of a
 * caller-supplied key object. The reportEvent* methods later look that record up by the same int
 * and send it with a fixed event id through sendReport. reportAdEvent and reportObjectEvent copy
 * one field from a stored record into their own payload. Separate static maps hold click url/ext
 * pairs by click id and an int per position id.
 */
package com.qq.e.comm.plugin.adloader;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.comm.plugin.config.AdItem;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.util.GDTLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    // Keyed by the hash code of the ad object; holds the report data and its posId.
    private static final Map<Integer, Pair<JSONObject, String>> sessionInfos = new HashMap<Integer, Pair<JSONObject, String>>();
    /**
     * Click id to a (click url, click ext) pair, written by putUrlInfo and read by getUrlInfoMap.
     */
    private static final Map<String, Pair<String, String>> urlInfos = new HashMap<String, Pair<String, String>>();
    /**
     * Position id to an int stored by putCachedValue; getCachedValue returns null for an id never
     * stored.
     */
    private static final Map<String, Integer> cachedValues = new HashMap<String, Integer>();

    public static Integer getCachedValue(String key) {
        return cachedValues.get(key);
    }

    /**
     * Callers must pass the same int that posKey.hashCode() gave in saveReportInfo, since that is
     * the map key; without a saved record this logs and sends nothing.
     */
    public static void reportEventById(int posKey) {
        Pair<JSONObject, String> sessionInfo = sessionInfos.get(posKey);
        if (sessionInfo == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{55886,3,29,10,5,110,28,43,62,33,60,58,27,58,39,34,110,60,43,62,33,60,58,13,34,39,45,37,110,43,60,60,33,60,110,62,47,39,60,110,115,115,110,32,59,34,34}), new Object[0]);
            return;
        }
        JSONObject data = sessionInfo.first;
        String posId = sessionInfo.second;
        sendReport(1230001, new ReportParams2(data), posId);
    }

    public static void reportEventWithDuration(int posKey, long duration) {
        Pair<JSONObject, String> sessionInfo = sessionInfos.get(posKey);
        if (sessionInfo == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{42938,247,233,254,241,154,232,223,202,213,200,206,239,206,211,214,154,200,223,202,213,200,206,243,215,202,154,223,200,200,213,200,154,202,219,211,200,154,135,135,154,212,207,214,214}), new Object[0]);
            return;
        }
        JSONObject data = sessionInfo.first;
        ReportParams2 reportParams2 = new ReportParams2(data);
        // Adds the caller's duration under an extra key to the params built from the stored
        // record, then sends event 1230000.
        reportParams2.put(decrypt_string.decrypt(new int[]{39592,205,208,216,199,219,205,236,221,218,201,220,193,199,198}), duration);

        String posId = sessionInfo.second;
        sendReport(1230000, reportParams2, posId);
    }

    /**
     * Every record-based event goes through here: the id and data are logged, the position id
     * travels in the url field of ReportParams, and the event is reported with the flag set to
     * true.
     */
    private static void sendReport(int eventId, ReportParams2 data, String posId) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{17434,87,73,94,81,58,72,127,106,117,104,110,79,110,115,118,58,104,127,106,117,104,110,32,58}) + eventId + decrypt_string.decrypt(new int[]{7686,42,38,99,126,114,116,103,60,38}) + data, new Object[0]);

        ReportEvent reportEvent = new ReportEvent(eventId);
        reportEvent.setParams(new ReportParams().setUrl(posId));
        reportEvent.setData(data);
        ReportManager.report(reportEvent, true);
    }

    public static void reportAdEvent(ADEvent adEvent, String token, AdType type, Object posKey) {
        String posIdKey = decrypt_string.decrypt(new int[]{12332,77,72,66,73,88,115,69,72});
        ReportParams2 data = new ReportParams2();
        String posId = null;
        // Event params are read by index: 0 is the position id and 1 to 3 go into data. Any
        // exception here, including a null posKey or no saved record for its hash code, is logged,
        // and the event is still reported with whatever was filled so far.
        try {
            posId = adEvent.getParam(0, String.class);
            data.put(decrypt_string.decrypt(new int[]{62182,135,150,150,143,130}), adEvent.getParam(1, String.class));
            data.put(decrypt_string.decrypt(new int[]{3103,109,122,110,106,122,108,107,64,118,123}), adEvent.getParam(2, String.class));
            data.put(decrypt_string.decrypt(new int[]{31857,16,1,1,46,31,16,28,20}), adEvent.getParam(3, String.class));
            data.put(decrypt_string.decrypt(new int[]{30792,37,23,56,39,59,33,44}), token);
            data.put(posIdKey, sessionInfos.get(posKey.hashCode()).first.optString(posIdKey));
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{42249,41,125,97,123,102,126,41,108,113,106,108,121,125,96,102,103}), e);
        }
        // posId stays null if reading param 0 failed.
        ReportParams reportParams = new ReportParams().setUrl(posId).setAdType(type);

        int reportId = 0;
        // Only types 401 to 406 map to report ids (401 gives 1143001, through 406 giving 1143006);
        // any other type leaves reportId at 0 and nothing is sent.
        switch (adEvent.getType()) {
            case 401:
                reportId = 1143001;
                break;
            case 402:
                reportId = 1143002;
                break;
            case 403:
                reportId = 1143003;
                break;
            case 404:
                reportId = 1143004;
                break;
            case 405:
                reportId = 1143005;
                break;
            case 406:
                reportId = 1143006;
                break;
        }
        if (reportId != 0) {
            ReportManager.report(reportId, reportParams, null, null, data);
        }

    }

    /**
     * A null posKey returns early. A missing record is logged, but the report still goes out with
     * the data built so far.
     */
    public static void reportObjectEvent(Object posKey, int reportId) {
        String posIdKey = decrypt_string.decrypt(new int[]{52928,161,164,174,165,180,159,169,164});
        if (posKey == null) {
            return;
        }
        ReportParams2 data = new ReportParams2();
        try {
            data.put(posIdKey, sessionInfos.get(posKey.hashCode()).first.optString(posIdKey));
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{22301,61,105,117,111,114,106,61,120,101,126,120,109,105,116,114,115}), e);
        }
        ReportManager.report(reportId, null, null, null, data);
    }

    /**
     * Null key or item is logged and ignored, so nothing is stored.
     */
    public static void saveReportInfo(Object posKey, AdItem adItem, String token, int position) {
        if (posKey == null || adItem == null) {
            String log = new StringBuilder().append(decrypt_string.decrypt(new int[]{60465,67,84,82,94,67,85,116,71,84,95,69,116,73,69,67,80,17,80,85,80,65,69,84,67,17,12,17})).append(posKey).append(decrypt_string.decrypt(new int[]{41624,180,184,251,247,246,254,241,255,184,165,184})).append(posKey).toString();
            Logger2.warn(decrypt_string.decrypt(new int[]{2928,61,35,52,59,80,34,21,0,31,2,4,37,4,25,28,80}), log);
            return;
        }
        String posId = adItem.getPosId();
        ReportParams2 data = new ReportParams2();
        data.put(decrypt_string.decrypt(new int[]{21206,187,179,178,191,183,162,191,185,184,137,191,178}), adItem.getPosId());
        data.put(decrypt_string.decrypt(new int[]{19011,34,39,45,38,55,28,42,39}), adItem.getType());
        data.put(decrypt_string.decrypt(new int[]{38482,34,62,51,49,55,63,55,60,38,13,59,54}), adItem.getProductId());
        data.put(decrypt_string.decrypt(new int[]{51689,143,133,134,158,182,142,155,134,156,153,182,128,141}), adItem.getSourceType());
        data.put(decrypt_string.decrypt(new int[]{46906,78,72,91,89,95,101,83,94}), token);
        data.put(decrypt_string.decrypt(new int[]{56198,246,244,239,229,227}), adItem.getScore());
        // When isReportable is true the price field is -1 and ranking and error code are added;
        // otherwise the item's minimum price is stored and those two fields are left out.
        boolean valid = isReportable(posId, adItem);
        data.put(decrypt_string.decrypt(new int[]{26734,11,13,30,3}), valid ? Integer.valueOf(-1) : adItem.getMinPrice());
        if (valid) {
            data.put(decrypt_string.decrypt(new int[]{25734,228,246,225}), adItem.getRanking());
            data.put(decrypt_string.decrypt(new int[]{35052,149,137,143,156,129}), adItem.getErrorCode());
        }
        data.put(decrypt_string.decrypt(new int[]{27297,211,196,208,212,196,210,213,254,200,197}), adItem.getToken());
        data.put(decrypt_string.decrypt(new int[]{11317,80,77,69,106,82,71,90,64,69,106,92,81}), position);
        // Copies one string from the item's icon JSON under the same key.
        JsonWrapper wrapper = new JsonWrapper(adItem.getIcon());
        JSONObject icon = wrapper.getJson();
        String key = decrypt_string.decrypt(new int[]{32847,61,42,63,32,61,59,16,37,60,32,33});
        data.put(key, icon.optString(key));
        JSONObject json = data.toJson();
        // A later save for any object with the same hash code replaces this record.
        sessionInfos.put(posKey.hashCode(), new Pair<JSONObject, String>(json, posId));
    }

    /**
     * True only when the item is skippable, its type is not 100, and isSupportedSource accepts the
     * position.
     */
    private static boolean isReportable(String posId, AdItem adItem) {
        return adItem.isSkippable() && adItem.getType() != 100 && isSupportedSource(posId);
    }

    /**
     * A null or empty position id is logged and not stored; a repeated id overwrites the previous
     * value.
     */
    public static void putCachedValue(String posId, int posMax) {
        if (TextUtils.isEmpty(posId)) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{54738,159,129,150,153,242,128,183,162,189,160,166,135,166,187,190,242,242,160,183,177,189,160,182,144,187,182,182,187,188,181,147,182,179,162,166,183,160,151,170,162,149,160,189,167,162,155,182,232}));
            return;
        }
        cachedValues.put(posId, posMax);
    }

    public static void putUrlInfo(String clickId, String clickUrl, String clickExt) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{13104,125,99,116,123,16,98,85,64,95,66,68,101,68,89,92,16,66,85,83,95,66,84,119,116,100,113,84,81,64,68,85,66,117,72,64,95,67,85,96,81,66,81,93,16,64,95,67,121,84,16,13,16}) + clickId + decrypt_string.decrypt(new int[]{47527,139,135,198,195,201,238,195,135,154,135}) + clickUrl + decrypt_string.decrypt(new int[]{39715,15,3,66,71,77,115,76,80,106,71,3,30,3}) + clickExt, new Object[0]);
        // A repeated click id overwrites the earlier pair.
        urlInfos.put(clickId, new Pair<String, String>(clickUrl, clickExt));
    }

    public static void reportBatch(List<AdItem> adItems, String token, int declareTimeStamp) {
        String txtKey = decrypt_string.decrypt(new int[]{38525,15,24,13,18,15,9,34,23,14,18,19});
        JSONArray report = new JSONArray();
        String posId = decrypt_string.decrypt(new int[]{16331});
        int sourceType = 0;
        // A null or empty list sends nothing.
        if (adItems != null && adItems.size() > 0) {
            for (AdItem adItem : adItems) {

                if (adItem == null) {
                    Logger2.warn(decrypt_string.decrypt(new int[]{15918,99,125,106,101,14,124,75,94,65,92,90,123,90,71,66,14}), decrypt_string.decrypt(new int[]{3323,137,158,139,148,137,143,219,152,148,149,157,146,156,219,146,136,219,149,142,151,151}));
                    continue;
                }

                JSONObject json = new JSONObject();
                try {
                    // Each item overwrites posId and sourceType, so the batch envelope carries the
                    // last parsed item's values, or the initial ones if none were parsed.
                    posId = adItem.getPosId();
                    sourceType = adItem.getSourceType();
                    json.put(decrypt_string.decrypt(new int[]{46471,230,227,233,226,243,216,238,227}), adItem.getType());
                    json.put(decrypt_string.decrypt(new int[]{26391,103,123,118,116,114,122,114,121,99,72,126,115}), adItem.getProductId());
                    json.put(decrypt_string.decrypt(new int[]{17347,179,177,170,160,166}), adItem.getScore());
                    boolean valid = isReportable(posId, adItem);
                    json.put(decrypt_string.decrypt(new int[]{24636,89,95,76,81}), valid ? Integer.valueOf(-1) : adItem.getMinPrice());
                    if (valid) {
                        json.put(decrypt_string.decrypt(new int[]{64852,54,36,51}), adItem.getRanking());
                        json.put(decrypt_string.decrypt(new int[]{34621,68,88,94,77,80}), adItem.getErrorCode());
                    }
                    json.put(decrypt_string.decrypt(new int[]{54428,238,249,237,233,249,239,232,195,245,248}), adItem.getToken());
                    // Only a retry count of exactly 3 sets the flag to 1 and leaves out retry
                    // count, price and report data. For example, a count of 2 gives flag 0 and
                    // adds all three fields.
                    int retry = adItem.getRetryCount() == 3 ? 1 : 0;
                    json.put(decrypt_string.decrypt(new int[]{3762,219,193,237,212,219,222,222}), retry);
                    if (retry == 0) {
                        json.put(decrypt_string.decrypt(new int[]{63949,184,163,171,164,161,161,146,191,168,172,190,162,163}), adItem.getRetryCount());
                        json.put(decrypt_string.decrypt(new int[]{59714,46,45,35,38,29,39,33}), adItem.getPrice());
                        json.put(decrypt_string.decrypt(new int[]{25153,45,46,32,37,30,36,44}), adItem.getReportData());
                    }
                    json.put(decrypt_string.decrypt(new int[]{65047,126,100,72,96,126,121}), adItem.isLoaded() ? 1 : 0);
                    json.put(decrypt_string.decrypt(new int[]{59091,191,188,178,183,140,183,166,161,178,167,186,188,189}), adItem.getBidPrice());
                    json.put(txtKey, new JsonWrapper(adItem.getIcon()).getJson().optString(txtKey));
                    report.put(json);
                } catch (JSONException e) {
                    // A JSONException drops only this item; the loop goes on with the next.
                    Logger2.error(decrypt_string.decrypt(new int[]{37452,108,56,36,62,35,59,108,6,31,3,2,9,52,47,41,60,56,37,35,34}), e);
                }
            }
            ReportParams2 data = new ReportParams2();
            data.put(decrypt_string.decrypt(new int[]{52326,11,3,2,15,7,18,15,9,8,57,15,2}), posId);
            data.put(decrypt_string.decrypt(new int[]{40995,69,79,76,84,124,68,81,76,86,83,124,74,71}), sourceType);
            data.put(decrypt_string.decrypt(new int[]{49670,103,98,104,117}), report);
            data.put(decrypt_string.decrypt(new int[]{50294,19,14,6,41,17,4,25,3,6,41,31,18}), declareTimeStamp);
            data.put(decrypt_string.decrypt(new int[]{43445,193,199,212,214,208,234,220,209}), token);
            // Event 1230002 is sent once for the whole list, even when every item was null and the
            // array is empty.
            sendReport(1230002, data, posId);
        }
    }

    /**
     * Always returns a new map: empty when clickId is empty or unknown, otherwise two entries with
     * the stored url and ext.
     */
    public static Map<String, String> getUrlInfoMap(String clickId) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{38561,236,242,229,234,129,243,196,209,206,211,213,244,213,200,205,129,198,196,213,236,196,197,200,192,213,200,206,207,233,196,192,197,196,211,129,209,206,210,232,197,129,156,129}) + clickId, new Object[0]);
        Map<String, String> infos = new HashMap<String, String>();
        if (TextUtils.isEmpty(clickId)) {
            return infos;
        }
        Pair<String, String> clickInfo = urlInfos.get(clickId);
        if (clickInfo == null) {
            return infos;
        }
        infos.put(decrypt_string.decrypt(new int[]{32017,112,117,127,120,117}), clickInfo.first);
        infos.put(decrypt_string.decrypt(new int[]{10932,213,208,218,196,219,199,221,208}), clickInfo.second);
        return infos;
    }

    private static boolean isSupportedSource(String posId) {
        // Accepts the position only when the plugin store's flag lookup for it returns 1.
        return PluginManager.getInstance().getStore().queryFlag(decrypt_string.decrypt(new int[]{51711,146,141,154,154,156,143,146,152}), posId, 1) == 1;
    }

    /**
     * Same lookup and early return as reportEventById, sent as event 1230004.
     */
    public static void reportEventByKey(int posKey) {
        Pair<JSONObject, String> sessionInfo = sessionInfos.get(posKey);
        if (sessionInfo == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{14428,17,15,24,23,124,14,57,44,51,46,40,9,40,53,48,124,46,57,44,51,46,40,14,57,43,61,46,56,124,57,46,46,51,46,124,44,61,53,46,124,97,97,124,50,41,48,48}), new Object[0]);
            return;
        }
        JSONObject data = sessionInfo.first;
        String posId = sessionInfo.second;
        sendReport(1230004, new ReportParams2(data), posId);
    }

    /**
     * Same lookup and early return as reportEventById, sent as event 1230003.
     */
    public static void reportEventThird(int posKey) {
        Pair<JSONObject, String> sessionInfo = sessionInfos.get(posKey);
        if (sessionInfo == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{28599,250,228,243,252,151,229,210,199,216,197,195,226,195,222,219,151,197,210,199,216,197,195,228,223,216,192,151,210,197,197,216,197,151,199,214,222,197,151,138,138,151,217,194,219,219}), new Object[0]);
            return;
        }
        JSONObject data = sessionInfo.first;
        String posId = sessionInfo.second;
        sendReport(1230003, new ReportParams2(data), posId);
    }
}
