package com.bytedance.sdk.openadsdk.core.event;

import android.content.Context;

import com.bytedance.sdk.openadsdk.log.decorate.JsonDecorator;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.report.EventService;

import org.json.JSONObject;

import java.util.Map;

/**
 * The ad event front: every report builds one event (tag = where it happened, label = what
 * happened, the ad's id and log extra, the time, and any extra fields) and queues it through
 * EventService.logEvent, which buffers it and uploads it. Extra fields may come as a JSONObject,
 * a Map or an JsonDecorator; a null or other value adds nothing.
 */
public class AdEventReporter {

    /** 1 once an event has been queued in this process. */
    public static int status;

    private static void log(AdModel ad, String tag, String label, Object extra, boolean high) {
        JSONObject json = new JSONObject();
        try {
            json.put("tag", tag);
            json.put("label", label);
            json.put("timestamp", System.currentTimeMillis());
            if (ad != null) {
                json.put("ad_id", ad.getAdId());
                json.put("log_extra", ad.getLogExtra());
            }
            merge(json, extra);
        } catch (Exception e) {
            // a field that does not fit is left out
        }
        EventService.logEvent(new AdEvent(tag, json, high), label);
        status = 1;
    }

    private static void merge(JSONObject json, Object extra) throws Exception {
        if (extra instanceof JSONObject) {
            JSONObject src = (JSONObject) extra;
            java.util.Iterator<String> keys = src.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                json.put(k, src.opt(k));
            }
        } else if (extra instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) extra).entrySet()) {
                json.put(String.valueOf(e.getKey()), e.getValue());
            }
        } else if (extra instanceof JsonDecorator) {
            ((JsonDecorator) extra).decorate(json);
        }
    }

    private static JSONObject values(Object... pairs) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            try {
                json.put((String) pairs[i], pairs[i + 1]);
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    private static JSONObject with(Object extra, Object... pairs) {
        JSONObject json = values(pairs);
        try {
            merge(json, extra);
        } catch (Exception ignored) {
        }
        return json;
    }

    public static void report(AdModel ad, String tag, String label) {
        log(ad, tag, label, null, false);
    }

    public static void report(AdModel ad, String tag, String label, Object extra) {
        log(ad, tag, label, extra, false);
    }

    public static void report(AdModel ad, String tag, String label, int percent, long delay) {
        log(ad, tag, label, values("percent", percent, "delay", delay), false);
    }

    public static void report(AdModel ad, String tag, String style, int reportType, int amount, boolean skipConfirm) {
        log(ad, tag, style, values("report_type", reportType, "amount", amount, "skip_confirm", skipConfirm), false);
    }

    public static void reportEvent(AdModel ad, String tag, String label) {
        log(ad, tag, label, null, false);
    }

    public static void reportEvent(AdModel ad, String tag, Object extra) {
        log(ad, tag, tag, extra, false);
    }

    public static void reportEvent(AdModel ad, String tag, String label, Object extra) {
        log(ad, tag, label, extra, false);
    }

    public static void reportEvent(AdModel ad, String tag, String label, long duration, int percent, Object extra) {
        log(ad, tag, label, with(extra, "duration", duration, "percent", percent), false);
    }

    public static void reportEvent(Context context, AdModel ad, String tag, String label, Object extra) {
        log(ad, tag, label, extra, false);
    }

    /** The full form the ad views use: label first, then ad, slot, tag, whether to send now. */
    public static void reportEvent(String label, AdModel ad, Object slot, String tag, boolean toServer,
                                   Object extra, Object flag, boolean realtime) {
        log(ad, tag, label, with(extra, "flag", flag), toServer && realtime);
    }

    public static void reportShowEvent(String label, AdModel ad, Object slot, String tag, boolean toServer,
                                       Object extra, int flag, boolean realtime) {
        reportEvent(label, ad, slot, tag, toServer, extra, flag, realtime);
    }

    public static void reportClick(String label, AdModel ad, Object slot, String tag, boolean toServer,
                                   Object extra, int flag, boolean realtime) {
        reportEvent(label, ad, slot, tag, toServer, extra, flag, realtime);
    }

    public static void reportEventExtra(AdModel ad, String tag, String label, Object extra) {
        log(ad, tag, label, extra, false);
    }

    public static void reportEventWithParams(AdModel ad, String tag, String label, Object params) {
        log(ad, tag, label, params, false);
    }

    public static void reportClick(AdModel ad, String tag, String label) {
        log(ad, tag, label, null, true);
    }

    public static void reportClick(AdModel ad, String tag, String label, Object extra) {
        log(ad, tag, label, extra, true);
    }

    public static void reportShow(AdModel ad, String tag, long startTime) {
        log(ad, tag, "show", values("duration", System.currentTimeMillis() - startTime), true);
    }

    public static void reportShow(AdModel ad, String tag, Object trackParams, Object price) {
        log(ad, tag, "show", with(trackParams, "price", price), true);
    }

    public static void reportShowTime(long showTime, AdModel ad) {
        log(ad, "splash", "show_time", values("duration", showTime), false);
    }

    public static void reportClose(long showTime, AdModel ad) {
        log(ad, "splash", "close", values("duration", showTime), false);
    }

    public static void reportSkip(long showTime, AdModel ad) {
        log(ad, "splash", "skip", values("duration", showTime), false);
    }

    public static void reportAdEvent(AdModel ad, JSONObject extra, long startTime) {
        log(ad, "load", "load_ad", with(extra, "duration", System.currentTimeMillis() - startTime), false);
    }

    public static void reportAutoEvent(AdModel ad, String tag, String label) {
        log(ad, tag, label, null, false);
    }

    public static void reportDeepLink(AdModel ad, String tag, String label) {
        log(ad, tag, label, null, false);
    }

    public static void reportDeepLink(AdModel ad, String tag, String label, String deepLink) {
        log(ad, tag, label, values("deeplink", deepLink), false);
    }

    public static void reportDeepLinkResult(AdModel ad, String tag, String label) {
        log(ad, tag, label, null, false);
    }

    public static void reportWithScheme(AdModel ad, String tag, String label, String scheme) {
        log(ad, tag, label, values("scheme", scheme), false);
    }

    public static void reportDuration(AdModel ad, String label, long duration, Object extra) {
        log(ad, "video", label, with(extra, "duration", duration), false);
    }

    public static void reportLoadTime(AdModel ad, String label, long duration) {
        log(ad, "video", label, values("duration", duration), false);
    }

    public static void reportError(AdModel ad, String label, int code, String message) {
        log(ad, "video", label, values("error_code", code, "error_message", message), false);
    }

    public static void reportExtra(AdModel ad, String tag, Object extra, Object ratio) {
        log(ad, tag, "extra", with(extra, "ratio", ratio), false);
    }

    public static void reportJsonEvent(AdModel ad, String tag, String label, Object data, Object extra) {
        log(ad, tag, label, with(extra, "data", data), false);
    }

    public static void reportLabel(AdModel ad, String tag, String label, JsonDecorator decorator) {
        log(ad, tag, label, decorator, false);
    }

    public static void reportResult(AdModel ad, String tag, int type, int status, Object result, Object config) {
        log(ad, tag, "result", values("type", type, "status", status, "result", String.valueOf(result)), false);
    }

    public static void reportSimple(AdModel ad, String tag, String label) {
        log(ad, tag, label, null, false);
    }

    public static void reportStatus(int status, String url, AdModel ad) {
        log(ad, "live", "status", values("status", status, "url", url), false);
    }

    public static void reportTimedEvent(AdModel ad, String tag, String label, long time) {
        log(ad, tag, label, values("time", time), false);
    }

    public static void reportUrl(AdModel ad, String url) {
        log(ad, "video", "url", values("url", url), false);
    }

    public static void reportWithCallback(AdModel ad, String tag, String label, JsonDecorator decorator) {
        log(ad, tag, label, decorator, false);
    }

    public static void reportWithExtra(AdModel ad, String tag, String label, Object extra) {
        log(ad, tag, label, extra, false);
    }

    public static void reportWithExtras(AdModel ad, String tag, Object extras, Object decorator) {
        log(ad, tag, tag, with(decorator, "extras", extras), false);
    }

    public static void sendEvent(AdModel ad, String tag, String label) {
        log(ad, tag, label, null, false);
    }

    public static void sendEvent(AdModel ad, String tag, String label, Object extra) {
        log(ad, tag, label, extra, false);
    }

    public static void sendEventWithExtra(AdModel ad, String tag, String label, Object extra) {
        log(ad, tag, label, extra, false);
    }

    public static void sendEventWithValue(AdModel ad, String tag, String label, String value) {
        log(ad, tag, label, values("value", value), false);
    }

    public static void sendLabelEvent(AdModel ad, String tag, String label, Object extra) {
        log(ad, tag, label, extra, false);
    }

    public static void sendResultEvent(AdModel ad, String tag, String label) {
        log(ad, tag, label, null, false);
    }

    public static void logEvent(AdModel ad, String tag, String label) {
        log(ad, tag, label, null, false);
    }

    public static void logEventWithValue(AdModel ad, String tag, String label, String value) {
        log(ad, tag, label, values("value", value), false);
    }
}
