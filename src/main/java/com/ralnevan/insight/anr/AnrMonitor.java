package com.ralnevan.insight.anr;

/** Types shared by the ANR watchers. */
public final class AnrMonitor {
    /** Reads the trace text once the trace file was written. */
    public interface TraceFileSource {
        String read();
    }
}
