package com.zk.adengine.log;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

/** Keeps a local log of the renderer's events (load, show, clicks) next to the ad's files. */
public final class AdLogger {
    private static final AdLogger instance = new AdLogger();

    public static AdLogger getInstance() {
        return instance;
    }

    /** Appends one JSON line to the event log in cacheDir; failures are only logged. */
    public synchronized void report(Context context, String event, String cacheDir, String tag, String adId,
                                    String userId, int adIndex, long time, String cid, String eid, String extra,
                                    Map dataMap) {
        if (cacheDir == null) {
            return;
        }
        FileWriter writer = null;
        try {
            JSONObject line = new JSONObject();
            line.put("event", event);
            line.put("tag", tag);
            line.put("aid", adId);
            line.put("uid", userId);
            line.put("index", adIndex);
            line.put("time", time);
            line.put("cid", cid);
            line.put("eid", eid);
            line.put("extra", extra);
            line.put("at", System.currentTimeMillis());
            writer = new FileWriter(new File(cacheDir, "events.log"), true);
            writer.write(line.toString());
            writer.write('\n');
        } catch (Throwable e) {
            Log.w("AdLogger", "event not logged", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
