package com.ralnevan.insight;

/** Lets the host drop a Java crash before callbacks run: false drops it. */
public interface ICrashFilter {
    boolean onJavaCrashFilter(Throwable throwable, Thread thread);
}
