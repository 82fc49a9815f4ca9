package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The vendor id providers, by lower-case manufacturer; currentKey is this device's. The last
 * answer is kept in lastResult.
 */
public final class Lyra {
    public static final Map<String, Entry> providers = new ConcurrentHashMap<String, Entry>();
    public static final String currentKey = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
    public static volatile Norma lastResult;

    private Lyra() {
    }

    public interface Source {
        Norma query(Context context);
    }

    public static class Entry {
        public final Source source;
        /** How many times the source has been queried. */
        public volatile int attempts;

        public Entry(Source source) {
            this.source = source;
        }
    }
}
