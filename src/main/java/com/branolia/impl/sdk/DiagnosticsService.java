package com.branolia.impl.sdk;

/**
 * The diagnostics part of the start report: memory and threads of the process.
 */
public class DiagnosticsService {

    public String getReport() {
        Runtime runtime = Runtime.getRuntime();
        return "memory used=" + (runtime.totalMemory() - runtime.freeMemory()) / 1024 + "KB max="
                + runtime.maxMemory() / 1024 + "KB threads=" + Thread.activeCount();
    }
}
