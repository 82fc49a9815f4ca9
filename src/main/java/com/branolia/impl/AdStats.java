package com.branolia.impl;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The device's advertising id facts, read from Google Play services when the app ships them: the
 * id and whether the user limited ad tracking. Each read is counted.
 */
public class AdStats {

    /** The advertising facts at one moment. */
    public static class AdStatsSnapshot {
        private final String identifier;
        private final boolean limitAdTracking;
        private final int count;
        private final String label;

        AdStatsSnapshot(String identifier, boolean limitAdTracking, int count, String label) {
            this.identifier = identifier;
            this.limitAdTracking = limitAdTracking;
            this.count = count;
            this.label = label;
        }

        /** Whether an id was read and whether its use is limited. */
        public enum State {
            UNAVAILABLE(0), AVAILABLE(1), LIMITED(2);

            private final int code;

            State(int code) {
                this.code = code;
            }

            public int getCode() {
                return code;
            }
        }

        public State getState() {
            if (identifier == null) return State.UNAVAILABLE;
            return limitAdTracking ? State.LIMITED : State.AVAILABLE;
        }

        /** The identifier facts; the snapshot holds them itself. */
        public AdStatsSnapshot getIdentifierInfo() {
            return this;
        }

        /** The class of the provider that answered, or null when none did. */
        public String getLabel() {
            return label;
        }

        public String getIdentifier() {
            return identifier;
        }

        public boolean isLimitAdTracking() {
            return limitAdTracking;
        }

        /** How many times the facts were read. */
        public int getCount() {
            return count;
        }
    }

    private final Context context;
    private int reads;
    private final java.util.Map<String, Object> stats = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<String, Object> taskStats = new java.util.concurrent.ConcurrentHashMap<>();

    /** A copy of the ad counters. */
    public java.util.Map<String, Object> getStats() {
        return new java.util.HashMap<>(stats);
    }

    /** A copy of the task counters. */
    public java.util.Map<String, Object> getTaskStats() {
        return new java.util.HashMap<>(taskStats);
    }

    public AdStats(Context context) {
        this.context = context;
    }

    public synchronized AdStatsSnapshot getSnapshot() {
        reads++;
        Object info = getAdvertisingInfo(context);
        String id = null;
        boolean limited = false;
        if (info != null) {
            try {
                id = (String) info.getClass().getMethod("getId").invoke(info);
                limited = (Boolean) info.getClass().getMethod("isLimitAdTrackingEnabled").invoke(info);
            } catch (Exception ignored) {
            }
        }
        return new AdStatsSnapshot(id, limited, reads, info != null ? info.getClass().getName() : null);
    }

    /**
     * Google Play services' advertising id info, or null when the app does not ship them or they
     * cannot answer. Must not be called on the main thread.
     */
    public static Object getAdvertisingInfo(Context context) {
        try {
            Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method method = client.getMethod("getAdvertisingIdInfo", Context.class);
            return method.invoke(null, context);
        } catch (Throwable t) {
            return null;
        }
    }
}
