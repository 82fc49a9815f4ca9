package com.galbetec;

import android.content.Context;

import com.vivo.mobilead.util.ReportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reports how the ad plugin loaded, and forwards the plugin loader's events; events that come
 * before the SDK's init succeeded wait in a queue until flushPendingReports.
 */
public class PluginReporter {
    private static final PluginReporter INSTANCE = new PluginReporter();

    private final List<Object[]> pending = new ArrayList<>();

    public static PluginReporter getInstance() {
        return INSTANCE;
    }

    /** One plugin-load report: the reason (or mode), the time since init started, the code and the fallback flag. */
    public void reportPluginLoad(Context context, String reason, long initTime, int code, boolean fallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("reason", String.valueOf(reason));
        params.put("cost", String.valueOf(System.currentTimeMillis() - initTime));
        params.put("code", String.valueOf(code));
        params.put("fallback", String.valueOf(fallback));
        sendReport(context, "plugin_load", params);
    }

    public void sendReport(Context context, String eventName, HashMap<String, String> eventParams) {
        ReportUtil.reportEvent(eventName, eventParams);
    }

    public void queueReport(String eventName, HashMap<String, String> eventParams) {
        synchronized (pending) {
            pending.add(new Object[]{eventName, eventParams});
        }
    }

    @SuppressWarnings("unchecked")
    public void flushPendingReports(Context context) {
        List<Object[]> queued;
        synchronized (pending) {
            queued = new ArrayList<>(pending);
            pending.clear();
        }
        for (Object[] event : queued) {
            sendReport(context, (String) event[0], (HashMap<String, String>) event[1]);
        }
    }
}
