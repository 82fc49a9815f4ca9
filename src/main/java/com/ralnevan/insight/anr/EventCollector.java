package com.ralnevan.insight.anr;

import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;

/** Recent app events (activity changes and the like) kept for reports. */
public final class EventCollector {
    static final int MAX_EVENTS = 30;
    private static final EventCollector instance = new EventCollector();
    private final LinkedList<JSONObject> events = new LinkedList<JSONObject>();

    /** What the collector held at a moment. */
    public static final class Snapshot {
        private final long uptime;
        private final int count;
        private final JSONObject last;

        Snapshot(long uptime, int count, JSONObject last) {
            this.uptime = uptime;
            this.count = count;
            this.last = last;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("uptime", uptime);
                json.put("count", count);
                json.put("last", last);
            } catch (Throwable ignored) {
            }
            return json;
        }
    }

    public static EventCollector getInstance() {
        return instance;
    }

    public synchronized void add(String event) {
        JSONObject item = new JSONObject();
        try {
            item.put("event", event);
            item.put("time", System.currentTimeMillis());
            item.put("uptime", SystemClock.uptimeMillis());
        } catch (Throwable ignored) {
        }
        events.add(item);
        if (events.size() > MAX_EVENTS) {
            events.removeFirst();
        }
    }

    public synchronized JSONArray getRecentEvents() {
        JSONArray array = new JSONArray();
        for (JSONObject item : events) {
            array.put(item);
        }
        return array;
    }

    public JSONArray getHistory() {
        return getRecentEvents();
    }

    public JSONArray getEventList() {
        return getRecentEvents();
    }

    public synchronized Snapshot snapshot(long uptimeMillis) {
        return new Snapshot(uptimeMillis, events.size(), events.isEmpty() ? null : events.getLast());
    }
}
