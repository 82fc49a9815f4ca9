package com.ralnevan.insight.report;

/** Flags found at run time. */
public final class RuntimeFlags {
    /** Set once the root / emulator check found something. */
    public static volatile boolean detected;
}
