package com.ralnevan.insight.extra;

/** Handles the extra files left beside ensure reports (they are uploaded with their report). */
public final class ExtraCrashHandler {
    private static final ExtraCrashHandler instance = new ExtraCrashHandler();

    public static ExtraCrashHandler getInstance() {
        return instance;
    }
}
