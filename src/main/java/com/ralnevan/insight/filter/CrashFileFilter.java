package com.ralnevan.insight.filter;

/** Crash folders the uploader leaves alone: temporary ones (".tmp" names). */
public final class CrashFileFilter {
    private static final CrashFileFilter instance = new CrashFileFilter();

    public static CrashFileFilter getInstance() {
        return instance;
    }

    public boolean shouldSkip(String name) {
        return name == null || name.endsWith(".tmp");
    }
}
