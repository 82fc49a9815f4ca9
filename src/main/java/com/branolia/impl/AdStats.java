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

        AdStatsSnapshot(String identifier, boolean limitAdTracking, int count) {
            this.identifier = identifier;
            this.limitAdTracking = limitAdTracking;
            this.count = count;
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
        return new AdStatsSnapshot(id, limited, reads);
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
