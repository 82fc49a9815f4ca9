package com.ralnevan.insight.anr;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/** The states of the app's threads at a moment, for ANR and crash reports. */
public final class EventListBuilder {
    private static volatile EventListBuilder current;
    private final boolean withStacks;

    private EventListBuilder(boolean withStacks) {
        this.withStacks = withStacks;
    }

    /** A builder that also keeps the top frame of each thread. */
    public static EventListBuilder create() {
        return new EventListBuilder(true);
    }

    public static void apply(EventListBuilder builder) {
        current = builder;
    }

    public static JSONArray build(long uptimeMillis) {
        EventListBuilder builder = current;
        JSONArray states = new JSONArray();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            try {
                JSONObject item = new JSONObject();
                item.put("name", entry.getKey().getName());
                item.put("state", entry.getKey().getState().name());
                item.put("uptime", uptimeMillis);
                if (builder != null && builder.withStacks && entry.getValue().length > 0) {
                    item.put("top", entry.getValue()[0].toString());
                }
                states.put(item);
            } catch (Throwable ignored) {
            }
        }
        return states;
    }
}
